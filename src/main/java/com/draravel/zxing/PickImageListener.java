/*
 * Opens a system chooser for any image type when the pick button is tapped, so the chosen image
 * comes back to the activity's onActivityResult.
 */
package com.draravel.zxing;

import com.allaria.member.R;
import android.content.Intent;
import android.view.View;

class PickImageListener implements View.OnClickListener {

	final ImageScanActivity activity;

	PickImageListener(ImageScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the pick button's id is handled; clicks from other views do nothing.
		case R.id.button_pick_image: {
			Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
			innerIntent.setType("image/*");// 查看类型
			Intent wrapperIntent = Intent.createChooser(innerIntent, activity.getString(R.string.msg_imgintent_title));
			// Uses the activity's request code so onActivityResult can recognise this result.
			activity.startActivityForResult(wrapperIntent, ImageScanActivity.requestPickImage);
		}
			break;
		}
	}
}
