/*
 * Handles taps in the first emoji grid by decoding the tapped icon and passing its name, bitmap
 * and position to insertEmoji.
 */
package com.draravel.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/**
 * description:点击通用表情按钮的监听器
 */
class EmojiGridClickListener implements AdapterView.OnItemClickListener
{
	final ChatRoomActivity activity;

	EmojiGridClickListener(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Bitmap bitmap = null;
		// The modulo keeps the icon index in range, but emojiNames1 is indexed directly and must
		// cover every grid position.
		bitmap = BitmapFactory.decodeResource(activity.getResources(),
				activity.emojiIcons1[position % activity.emojiIcons1.length]);
		activity.insertEmoji(activity.emojiNames1[position], bitmap, position);
	}
}
