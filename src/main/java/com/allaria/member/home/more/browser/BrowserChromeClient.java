/*
 * Receives page titles from the WebView and shows each on the bottom bar's title view, replacing
 * the fixed title set in initBottomBar.
 */
package com.allaria.member.home.more.browser;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draravel.utils.base.LogCat;

public class BrowserChromeClient extends WebChromeClient {
	final  BrowserActivity activity ;
	public BrowserChromeClient(BrowserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		LogCat.Kyla("title="+title);
		// Runs for every new title, so the bar follows each page the user moves to.
		activity.titleView.setText(title);
	}
	
	public boolean shouldOverviewUrlLoading(WebView view, String urlString) {
		view.loadUrl(urlString);
		return true;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

}
