/*
 * Handles the retry button of the error dialog by posting message 121, which ResultHandler answers
 * by resubmitting through SubmitToWeb.
 */
package com.allaria.member.home.pubrestaurant.fordetails;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final ForDetailsActivity activity;

	RetryClickListener(ForDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 重新提交
		activity.handler.sendEmptyMessage(121);
	}
}
