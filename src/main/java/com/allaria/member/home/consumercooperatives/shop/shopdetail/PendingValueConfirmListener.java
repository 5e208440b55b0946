package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.content.DialogInterface;

/**
 * value is fixed when the dialog is built and is passed unchanged to openSendActivity.
 */
class PendingValueConfirmListener implements DialogInterface.OnClickListener {
	final ShopsDetailActivity activity;
	final String value;

	PendingValueConfirmListener(ShopsDetailActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openSendActivity(value);
	}
}
