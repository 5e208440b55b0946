/*
 * Shows a short toast for each broadcast it receives; ChatActivity registers it for its
 * new-message action.
 */
package com.draravel.openfiretest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class MessageReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	MessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "接收到广播消息", Toast.LENGTH_SHORT).show();

	}
}
