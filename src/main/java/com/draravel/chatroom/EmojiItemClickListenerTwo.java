package com.draravel.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/**
 * Inserts the tapped face from the page 2 grid (emojiGrid3).
 */
class EmojiItemClickListenerTwo implements AdapterView.OnItemClickListener{

	final EmojiPageChangeListener owner;
	EmojiItemClickListenerTwo(EmojiPageChangeListener owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		Bitmap bitmap = null;
				bitmap = BitmapFactory.decodeResource(owner.activity.getResources(),
						owner.activity.emojiIcons3[arg2 % owner.activity.emojiIcons3.length]);
		// emojiIcons3 wraps by its length but emojiNames3 does not, so emojiNames3 needs every grid
		// position.
		owner.activity.insertEmoji(owner.activity.emojiNames3[arg2], bitmap, arg2);
	}
	
}
