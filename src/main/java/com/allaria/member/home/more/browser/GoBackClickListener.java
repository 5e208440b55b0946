/*
 * Moves the browser's WebView one step back in its history when the top bar's back button is
 * clicked.
 */
package com.allaria.member.home.more.browser;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
	final  BrowserActivity activity ;
	GoBackClickListener(BrowserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.webView.goBack();
	}
}
