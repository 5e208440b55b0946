/*
 * Handles the error dialog's cancel choice: onClick only dismisses the dialog and does not use the
 * held activity.
 */
package com.allaria.member.home.pubrestaurant.fordetails;

import android.content.DialogInterface;

/** Dismiss Dialog **/
class DismissClickListener implements DialogInterface.OnClickListener {
	final ForDetailsActivity activity;
	
	DismissClickListener(ForDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
