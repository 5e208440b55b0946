/*
 * Button handler that only dismisses the clicked dialog; the stored activity is not read here.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final SendActivity activity;

	DismissClickListener(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
