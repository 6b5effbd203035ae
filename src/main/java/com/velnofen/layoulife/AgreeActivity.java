/*
 * Shows the registration agreement: initDisplay sets up the injected WebView and then loads an
 * HTML page bundled in the app assets, and the title bar gets its caption in setOnHeaderClick.
 */
package com.velnofen.layoulife;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnofen.layoulife.base.ActivityBase;

public class AgreeActivity extends ActivityBase{

	@ViewInject(R.id.webview)
	private WebView webView;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_agree);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initDisplay() {
		initWebView();
		webView.loadUrl("file:///android_asset/agree.html");
	}

	@Override
	public void refresh() {
	}

	@Override
	public void setOnHeaderClick() {
		mHeader.initTitleBar("注册协议");
	}
	
	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Fits the page into one column with zooming turned off, over a transparent background so
		// the layout behind shows through.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webView.setBackgroundResource(R.color.transparent);
	}
}
