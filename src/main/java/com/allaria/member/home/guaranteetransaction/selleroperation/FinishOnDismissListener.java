/*
 * Handles the tip dialog's negative button: it always dismisses the dialog, and it finishes the
 * owning activity only when finishOnDismiss was true at construction, as showTipDialog passes for
 * statuses 7 and 8.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnClickListener {
	final SellerOperationActivity1 activity;
	final boolean finishOnDismiss;

	FinishOnDismissListener(SellerOperationActivity1 activity,
			boolean finishOnDismiss) {
		this.activity = activity;
		this.finishOnDismiss = finishOnDismiss;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (finishOnDismiss) {
			activity.finish();
		}
	}
}
