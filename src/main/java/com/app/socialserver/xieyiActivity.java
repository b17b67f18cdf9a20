/*
 * Shows a web page whose address arrives in the intent extra named by URL. onCreate sets the
 * layout, configures the WebView, exposes a JavaScriptinterface to page scripts under the name
 * android, and then loads the address.
 */
package com.app.socialserver;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.app.socialserver.activity.ManagerCommonActivity;
import com.app.socialserver.net.api.JavaScriptinterface;
import com.app.socialserver.net.api.MyWebView;

public class xieyiActivity extends ManagerCommonActivity {

	/**
	 * Extra key under which callers put the page address. xieyidialog uses it to pass a bundled
	 * asset file.
	 */
	public final static String URL = "url";
	private MyWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);
		String url = getIntent().getStringExtra(URL);
		mWebView = findViewById(R.id.webView1);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		mWebView.addJavascriptInterface(new JavaScriptinterface(this, mWebView), "android");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// The cache limit is 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MiB.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		mWebView.loadUrl(url);
	}

}
