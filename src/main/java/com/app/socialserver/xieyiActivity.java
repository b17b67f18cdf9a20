package com.app.socialserver;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.app.socialserver.activity.ManagerCommonActivity;
import com.app.socialserver.net.api.JavaScriptinterface;
import com.app.socialserver.net.api.MyWebView;

public class xieyiActivity extends ManagerCommonActivity {

	public final static String URL = "url";
	private MyWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);
		String url = getIntent().getStringExtra(URL);
		mWebView = (MyWebView) findViewById(R.id.webView1);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		mWebView.addJavascriptInterface(new JavaScriptinterface(this, mWebView), "android");
		WebSettings webSettings2 = mWebView.getSettings();
		webSettings2.setJavaScriptEnabled(true);
		webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings2.setLoadWithOverviewMode(true);
		webSettings2.setSupportZoom(false);
		webSettings2.setUseWideViewPort(true);
		webSettings2.setBuiltInZoomControls(true);
		webSettings2.setDomStorageEnabled(true);
		webSettings2.setAllowUniversalAccessFromFileURLs(false);
		webSettings2.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings2.setAllowFileAccess(true);
		webSettings2.setAppCacheEnabled(true);
		mWebView.loadUrl(url);
	}

}
