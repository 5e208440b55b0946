/*
 * Passes the activity's current shopBean to openConsumePoundPay; the bean is read at click time,
 * and the dialog is not dismissed here.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.DialogInterface;

class ShangJiaPayConfirmListener implements DialogInterface.OnClickListener {
	final ShangJiaSendActivity activity;

	ShangJiaPayConfirmListener(ShangJiaSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openConsumePoundPay(activity.shopBean);

	}
	
}
