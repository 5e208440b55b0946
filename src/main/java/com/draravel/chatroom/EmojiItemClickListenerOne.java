package com.draravel.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/**
 * Inserts the tapped face from the page 1 grid (emojiGrid2).
 */
class EmojiItemClickListenerOne implements AdapterView.OnItemClickListener{

	final EmojiPageChangeListener owner;
	EmojiItemClickListenerOne(EmojiPageChangeListener owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		Bitmap bitmap = null;
				bitmap = BitmapFactory.decodeResource(owner.activity.getResources(),
						owner.activity.emojiIcons2[arg2 % owner.activity.emojiIcons2.length]);
		// emojiIcons2 wraps by its length but emojiNames2 does not, so emojiNames2 needs every grid
		// position.
		owner.activity.insertEmoji(owner.activity.emojiNames2[arg2], bitmap, arg2);
	}
	
}
