/*
 * Handles the OK button of the buy confirmation dialog by posting message 3 to the activity's
 * handler, which shows the loading dialog and submits the order.
 */
package com.allaria.member.home.guaranteetransaction.wantbuy;

import android.content.DialogInterface;

class ConfirmBuyListener implements DialogInterface.OnClickListener{
	
	final WantToBuyClickListener clickListener;
	ConfirmBuyListener(WantToBuyClickListener clickListener){
		this.clickListener=clickListener;;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 3: 提交交易申请
		clickListener.activity.handler.sendEmptyMessage(3);
	}
	
}
