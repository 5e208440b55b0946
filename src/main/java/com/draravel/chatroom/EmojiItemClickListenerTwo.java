package com.draravel.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/**
 * Inserts the tapped face from the page 2 grid.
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
						owner.activity.faceImages2[arg2 % owner.activity.faceImages2.length]);
		// faceImages2 wraps by its length but faceNames2 does not, so faceNames2 needs every grid
		// position.
		owner.activity.insertFace(owner.activity.faceNames2[arg2], bitmap, arg2);
	}
	
}
