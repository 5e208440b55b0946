/*
 * Confirm button listener: it dismisses the dialog, then forwards the intent's message to the
 * chosen friend with its type, content and sound time.
 */
package com.allaria.login.forward;

import android.content.DialogInterface;

class SendConfirmListener implements
		DialogInterface.OnClickListener {
	final ForwardrActivity activity;

	SendConfirmListener(ForwardrActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

		dialog.dismiss();
		activity.sendForwardMessage(activity.obj.getMsgtype(), activity.obj.getMsgcontent(), activity.obj.getSoundtime());

	}

}
