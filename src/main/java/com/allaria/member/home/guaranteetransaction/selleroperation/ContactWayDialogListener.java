/*
 * Handles the positive button of the seller tip dialog: it dismisses the dialog, then opens
 * ContactWayActivity with type 2, the order id under "oderid" and the "beizhu" flag set to 1.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.content.DialogInterface;
import android.content.Intent;

import com.allaria.member.home.guaranteetransaction.contactway.ContactWayActivity;

class ContactWayDialogListener
		implements
			android.content.DialogInterface.OnClickListener {
	final SellerOperationActivity1 activity;

	ContactWayDialogListener(SellerOperationActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ContactWayActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("oderid", activity.orderInfo.getId());
		// 添加备注字段
		intent.putExtra("beizhu", 1);
		activity.startActivity(intent);
	}
}
