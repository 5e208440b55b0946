/*
 * Turns a delete-button click into a message with what 3 and arg1 set to the row position, posted
 * through the adapter's handler. BankCardHandler then shows the loading dialog and calls
 * DeleteCardItemToWeb.
 */
package com.allaria.member.home.myprofile.bankcard;

import android.os.Message;
import android.view.View;

class BankCardDeleteListener implements View.OnClickListener {
	final BankCardAdapter adapter;
	final int position;

	BankCardDeleteListener(BankCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 3;// 删除
		adapter.handler.sendMessage(msg);

	}

}
