package com.draravel.chatroom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

/**
 * Inserts the tapped face from the page 3 grid.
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
						owner.activity.faceImages3[arg2 % owner.activity.faceImages3.length]);
		// faceImages3 wraps by its length but faceNames3 does not, so faceNames3 needs every grid
		// position.
		owner.activity.insertFace(owner.activity.faceNames3[arg2], bitmap, arg2);
	}
	
}
