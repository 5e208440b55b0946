/*
 * Closes the download confirmation dialog when its negative button is pressed, so nothing is
 * downloaded.
 */
package com.allaria.member.home.more.browser;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final  BrowserActivity activity ;
	DialogDismissListener(BrowserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
