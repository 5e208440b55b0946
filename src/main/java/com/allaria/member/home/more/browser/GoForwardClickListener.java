/*
 * Moves the browser's WebView one step forward in its history when the top bar's forward button is
 * clicked.
 */
package com.allaria.member.home.more.browser;

import android.view.View;

class GoForwardClickListener implements View.OnClickListener {
	final  BrowserActivity activity ;
	GoForwardClickListener(BrowserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.webView.goForward();
	}
}
