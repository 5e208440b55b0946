/*
 * Positive-button handler for the blacklist dialog. It reaches the details screen through the
 * stored DetailsClickListener, clears the viewed user's blacklist flag, and then opens a chat with
 * that same user.
 */
package com.allaria.member.home.myprofile.devote.devotedetails.details;

import android.content.DialogInterface;
import android.content.Intent;

import com.draravel.chatroom.ChatRoomActivity;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final DetailsClickListener listener;

	ConfirmClickListener(DetailsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 移除黑名单
		listener.activity.dbTool
				.updateUserBlackList(listener.activity.intent
						.getStringExtra("username"), 0);
		final Intent intent = new Intent(listener.activity,
				ChatRoomActivity.class);
		// friendName carries the same username extra that was just passed to updateUserBlackList,
		// so the chat targets the user who was unblocked.
		intent.putExtra("friendName",
				listener.activity.intent.getStringExtra("username"));
		listener.activity.startActivity(intent);
	}

}
