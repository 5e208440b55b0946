package com.draravel.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/**
 * Inserts the tapped face from the page 3 grid (emojiGrid4).
 */
class EmojiItemClickListenerThree implements AdapterView.OnItemClickListener{

	final EmojiPageChangeListener owner;
	EmojiItemClickListenerThree(EmojiPageChangeListener owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView arg0, View arg1,
			int arg2, long arg3) {
		Bitmap bitmap = null;
				bitmap = BitmapFactory.decodeResource(owner.activity.getResources(),
						owner.activity.emojiIcons4[arg2 % owner.activity.emojiIcons4.length]);
		// emojiIcons4 wraps by its length but emojiNames4 does not, so emojiNames4 needs every grid
		// position.
		owner.activity.insertEmoji(owner.activity.emojiNames4[arg2], bitmap, arg2);
	}
	
}
