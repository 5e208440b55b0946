/*
 * Dialog button listener that dismisses its dialog on click, like CloseDialogListener; its
 * activity field is unused here.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final ShopsDetailActivity activity;

	DismissListener(ShopsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
