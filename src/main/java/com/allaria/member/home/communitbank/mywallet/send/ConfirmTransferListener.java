/*
 * Dialog button handler that opens the pay screen for the activity's current bean, so
 * activity.bean must be set before this dialog is shown.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.DialogInterface;

class ConfirmTransferListener implements DialogInterface.OnClickListener {
	final SendActivity activity;

	ConfirmTransferListener(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openPayActivity(activity.bean);
	}
}
