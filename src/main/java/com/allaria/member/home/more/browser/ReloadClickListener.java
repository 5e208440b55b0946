/*
 * Reloads the current page of the browser's WebView when the top bar's reload button is clicked.
 */
package com.allaria.member.home.more.browser;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final  BrowserActivity activity ;
	ReloadClickListener(BrowserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}
}
