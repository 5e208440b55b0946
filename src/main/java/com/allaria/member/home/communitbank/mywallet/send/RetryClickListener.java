/*
 * Button handler that posts empty message 1 to the activity's handler; it does not touch the
 * dialog itself.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final SendActivity activity;

	RetryClickListener(SendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handler.sendEmptyMessage(1);
	}
}
