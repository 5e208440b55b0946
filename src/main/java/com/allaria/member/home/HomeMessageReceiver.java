package com.allaria.member.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;

/**
 * Turns the new-message broadcast into handler message 1, which recounts the unread messages and
 * updates the badge on the main thread.
 */
class HomeMessageReceiver extends BroadcastReceiver {
	private Handler handler;

	HomeMessageReceiver(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			LogCat.EChan("intent.getAction()=========" + intent.getAction());
			if ("com.allaria.member.message.receiver".equals(intent.getAction())) {
				// 接收到新消息
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}
}
