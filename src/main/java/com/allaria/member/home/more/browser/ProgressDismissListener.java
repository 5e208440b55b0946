/*
 * Clears the activity's progressDialog field whenever the dialog closes, including a user cancel,
 * so showProgress can build a new one next time.
 */
package com.allaria.member.home.more.browser;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
	final  BrowserActivity activity ;
	ProgressDismissListener(BrowserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.progressDialog = null;
	}
}
