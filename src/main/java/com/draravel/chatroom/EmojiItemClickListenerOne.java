package com.draravel.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/**
 * Inserts the tapped face from the page 1 grid.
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
						owner.activity.faceImages1[arg2 % owner.activity.faceImages1.length]);
		// faceImages1 wraps by its length but faceNames1 does not, so faceNames1 needs every grid
		// position.
		owner.activity.insertFace(owner.activity.faceNames1[arg2], bitmap, arg2);
	}
	
}
