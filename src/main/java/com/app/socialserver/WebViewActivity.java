/*
 * Shows a page from the app's server in a WebView with JavaScript and DOM storage turned on and a
 * JavaScript bridge named "android". The page path comes from the launching intent. On every
 * resume the activity looks up the device's current city and stores it in the shared App object.
 */
package com.app.socialserver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.app.socialserver.activity.ManagerCommonActivity;
import com.app.socialserver.location.MyLocationUtil;
import com.app.socialserver.net.api.JavaScriptinterface;
import com.app.socialserver.net.api.MyWebView;
import com.app.socialserver.net.api.NetUtil;

import java.io.IOException;
import java.util.List;

/**
 * 网页容器：加载 NetUtil.BaseUrl2 + urlv，并注册 JS 桥 "android"
 */
public class WebViewActivity extends ManagerCommonActivity {
	private MyWebView mWebView;
	private Geocoder mGeocoder;

	/**
	 * The page path travels as the "urlv" extra and is appended to NetUtil.BaseUrl2 in onCreate,
	 * for example "myMission.html?userId=10001".
	 */
	public static void startAction(Context context, String page) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("urlv", page);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);
		mWebView = findViewById(R.id.webView1);
		mGeocoder = new Geocoder(this);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// The bridge is registered before loadUrl, so it is already in place when the page's
		// scripts first run.
		mWebView.addJavascriptInterface(new JavaScriptinterface(this, mWebView), "android");
		mWebView.loadUrl(NetUtil.BaseUrl2 + getIntent().getStringExtra("urlv"));
		// Only fine location is checked. When it is missing, fine and coarse are requested
		// together with request code 1, and the page load does not wait for the answer.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 当前城市，供 JS 的 getAddress 读取
		Location location = new MyLocationUtil().getMyLocation(this);
		if (location != null) {
			try {
				// Asks the Geocoder for at most one address. If none comes back, or an IOException
				// is thrown, the stored city keeps its previous value.
				List<Address> addresses = mGeocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					App.getApp().currentcity = addresses.get(0).getLocality();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
