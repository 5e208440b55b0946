/*
 * Turns the new-message broadcast into handler message 77, so the chat list reloads through the
 * activity's handler.
 */
package com.allaria.member.home.pubrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;

public class MessageReceiver extends BroadcastReceiver {
	final PubRestaurantActivity activity;

	private Handler handler;

	public MessageReceiver(PubRestaurantActivity activity,Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is ignored, and only the action the activity registered leads to a
		// message.
		if (intent != null) {
			LogCat.EChan("intent.getAction()=========" + intent.getAction());
			if (intent.getAction().equals("com.allaria.member.message.receiver")) {
				// 接收到新消息
				Message message = new Message();
				// 77 is the code that MessageHandler handles as a new message.
				message.what = 77;
				handler.sendMessage(message);
			}
		}
	}

}
