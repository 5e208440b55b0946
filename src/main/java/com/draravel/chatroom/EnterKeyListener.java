/*
 * Editor action listener that claims hardware Enter key events and leaves other editor actions
 * alone.
 */
package com.draravel.chatroom;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * description:监听键盘点击的监听器
 */
class EnterKeyListener implements TextView.OnEditorActionListener
{
	final ChatRoomActivity activity;

	EnterKeyListener(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// 监听输入法 回车事件
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
			// true marks the Enter key as handled; IME actions arriving with a null event return
			// false.
			return true;
		}
		return false;
	}
}
