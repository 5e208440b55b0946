/*
 * Dialog listener that only dismisses the dialog; showdialog attaches it to the positive button.
 */
package com.allaria.login.forward;

import android.content.DialogInterface;

class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final ForwardrActivity activity;

	DismissDialogListener(ForwardrActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
