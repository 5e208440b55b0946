/*
 * Drives the voice playback animation from a background thread. It posts what 102 messages
 * carrying a frame index to the activity's handler, then one with arg1 -1 when the clip's length
 * has passed.
 */
package com.draravel.chatroom;

import android.os.Message;

/**
 * description:播放录音的进度条的动画的线程
 */
class PlaybackProgressRunnable implements Runnable
{
	final ChatRoomActivity activity;

	PlaybackProgressRunnable(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		while (activity.isPlaying)
		{
			// For example, a 7 second clip gives 7000 / 350 = 20 frames.
			int valueInt = ((ChatRoomObj) activity.chatList
					.get(activity.pendingIndex)).getSoundtime() * 1000;
			// 每帧350毫秒
			activity.progressCount = valueInt / 350;
			for (int i = 0; i < activity.progressCount; i++)
			{
				// 动画帧在0、1、2之间循环
				int position = i - (i / 3) * 3;
				Message message = new Message();
				message.what = 102;
				message.arg1 = position;
				activity.handler.sendMessage(message);
				try
				{
					Thread.sleep(350L);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// Clearing isPlaying ends the while loop after a single pass.
			activity.isPlaying = false;
			Message message = new Message();
			message.what = 102;
			message.arg1 = -1;
			activity.handler.sendMessage(message);
		}
	}
}
