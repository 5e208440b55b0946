/*
 * Dialog button handler that posts an empty message 1 to the activity's messageHandler, leaving
 * the submit itself to that handler.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.DialogInterface;

class ShangJiaSubmitListener implements DialogInterface.OnClickListener{
	final ShangJiaSendActivity activity;

	
	ShangJiaSubmitListener(ShangJiaSendActivity activity){
		this.activity= activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.messageHandler.sendEmptyMessage(1);
	}
	
}
