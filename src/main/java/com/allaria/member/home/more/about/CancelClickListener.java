/*
 * Closes the upgrade offer dialog when its cancel button is pressed, leaving the activity and its
 * state as they are.
 */
package com.allaria.member.home.more.about;

import android.content.DialogInterface;

/**
 * 取消监听
 *
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final  AboutActivity activity ;
	CancelClickListener(AboutActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
