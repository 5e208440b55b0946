/*
 * Confirms a message delete: flags the message at the stored position as deleted in the database,
 * reloads chatList from it and redraws the list scrolled to the bottom.
 */
package com.draravel.chatroom;

import android.content.DialogInterface;

import com.draravel.utils.base.LogCat;

/**
 * description:删除聊天信息操作的监听器
 */
class DeleteMessageListener implements DialogInterface.OnClickListener
{
	final ChatRoomActivity activity;

	DeleteMessageListener(ChatRoomActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	final int position;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// position indexes chatList as it stood when the dialog was built, and the flag value 1 is
		// written for that row's msgid.
		activity.dbTool.updateMsgIsDel(activity.friendName, ((ChatRoomObj) activity.chatList.get(position)).getMsgid(), 1);
		// chatList is then rebuilt from the database, capped at pageSize, so the view follows
		// stored state.
		activity.chatList.clear();
		activity.chatList.addAll(activity.dbTool.getFriendChatInfo(activity.friendName, ChatRoomActivity.pageSize));
		LogCat.EChan("showdialogs");
		activity.messageAdapter.setValues(activity.chatList);
		activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
		activity.messageAdapter.notifyDataSetChanged();
	}
}
