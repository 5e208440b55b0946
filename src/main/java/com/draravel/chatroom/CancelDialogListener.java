/*
 * Dialog button listener that dismisses its dialog, whatever button index it receives.
 */
package com.draravel.chatroom;

import android.content.DialogInterface;

/**
 * description:点击后关闭对话框的监听器
 */
class CancelDialogListener implements DialogInterface.OnClickListener
{
	final ChatRoomActivity activity;

	CancelDialogListener(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
