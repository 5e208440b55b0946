/*
 * Turns a set-default button click into a message with what 5 and arg1 holding the row position,
 * posted through the adapter's handler. BankCardHandler then shows the loading dialog and calls
 * SetCardItemToWeb.
 */
package com.allaria.member.home.myprofile.bankcard;

import android.os.Message;
import android.view.View;

class BankCardSetDefaultListener implements View.OnClickListener {
	final BankCardAdapter adapter;
	final int position;

	BankCardSetDefaultListener(BankCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 5;// 设置默认
		adapter.handler.sendMessage(msg);
		
	}

}
