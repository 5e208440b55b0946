/*
 * Opens ImagePagerActivity when an image in the shop grid is tapped, passing the activity's
 * imageUrls array and the tapped position as the starting index, with the window transition
 * animations turned off.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.imageviewer.ImagePagerActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final ShopsDetailActivity activity;

	ImageItemClickListener(ShopsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("images", activity.imageUrls);
		intent.putExtra("image_index", position);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}
