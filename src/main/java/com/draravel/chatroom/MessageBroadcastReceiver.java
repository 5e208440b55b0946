/*
 * Broadcast receiver that turns the new-message broadcast into a handler message, so the work runs
 * on the handler's own thread instead of in the receiver.
 */
package com.draravel.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;

/**
 * description:接收新消息广播的监听器类
 */
public class MessageBroadcastReceiver extends BroadcastReceiver
{
	final ChatRoomActivity activity;
	/** 定义handler */
	private Handler handler;

	public MessageBroadcastReceiver(ChatRoomActivity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogCat.EChan("接收到广播");
		if (intent != null)
		{
			LogCat.EChan("intent.getAction()=========" + intent.getAction());
			// Only the action com.allaria.member.message.receiver produces a message; its what
			// value 77 is all the handler receives.
			if (intent.getAction().equals("com.allaria.member.message.receiver"))
			{
				Message message = new Message();
				message.what = 77;
				handler.sendMessage(message);
			}
		}
	}
}
