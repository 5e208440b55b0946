/*
 * Dialog button handler that only dismisses the dialog it was clicked on and leaves the screen's
 * state untouched.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.DialogInterface;

class ShangJiaCancelListener implements DialogInterface.OnClickListener{

	final ShangJiaSendActivity activity;

	ShangJiaCancelListener(ShangJiaSendActivity activity){
		this.activity= activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
