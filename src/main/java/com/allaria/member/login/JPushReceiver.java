/*
 * Broadcast receiver that reacts to one custom message-received action. It builds a text from the
 * "message" extra, adds the "extras" extra when ExampleUtil reports it non-empty, and hands the
 * text to the LoginActivity's onEmptyResponse.
 */
package com.allaria.member.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draravel.utils.jpush.ExampleUtil;

public class JPushReceiver extends BroadcastReceiver {

	final LoginActivity activity;
	
	public JPushReceiver(LoginActivity activity){
		this.activity = activity; 
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the literal keeps a null action from throwing; any other action is
		// ignored.
		if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String messge = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + messge + "\n");
			// A null message still prints as "message : null", while empty extras add no second
			// line.
			if (!ExampleUtil.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
			activity.onEmptyResponse(showMsg.toString());
		}
	}

}
