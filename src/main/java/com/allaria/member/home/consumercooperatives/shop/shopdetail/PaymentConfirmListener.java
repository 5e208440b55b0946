package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.content.DialogInterface;

class PaymentConfirmListener implements DialogInterface.OnClickListener {
	final ShopsDetailActivity activity;

	PaymentConfirmListener(ShopsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// payBean is read at click time, so a scan made after the dialog opened changes what
		// is paid.
		activity.openConsumePoundPay(activity.payBean);
	}
}
