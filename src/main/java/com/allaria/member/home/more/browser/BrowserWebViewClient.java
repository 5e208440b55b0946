/*
 * WebViewClient set on the browser's WebView. It keeps a reference to the activity, and its
 * page-start, page-finish and error callbacks do nothing. Its shouldOverviewUrlLoading loads the
 * given URL into the view and returns true.
 */
package com.allaria.member.home.more.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient主要帮助WebView处理各种通知、请求事件的
 * 
 */
public class BrowserWebViewClient extends WebViewClient {
	final  BrowserActivity activity ;
	public BrowserWebViewClient(BrowserActivity activity){
		this.activity = activity;
	}
	public void onReceivedTitle(WebView view, String title) {

	}
	
	public boolean shouldOverviewUrlLoading(WebView view, String urlString) {
		view.loadUrl(urlString);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

}
