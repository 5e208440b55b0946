/*
 * Handles taps on the proof-image grid of TradeBuyUpInfoActivity: a tap on the last cell opens the
 * photo menu, and a tap on any other cell opens ImagePagerActivity over every entry in the image
 * list.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.imageviewer.ImagePagerActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener{

	final TradeBuyUpInfoActivity activity;
	
	ImageItemClickListener(TradeBuyUpInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last position acts as the add cell, so tapping it opens the camera and gallery menu
		// instead of the viewer.
		if (position != activity.imageList.size()-1) {
			activity.imageUrls = new String[activity.imageList.size()];
			for (int i = 0; i < activity.imageList.size(); i++) {
				// Entries containing "_s." are rewritten before viewing, e.g. "p_s.jpg" becomes
				// "p.jpg"; other entries are copied as they are.
				if (((String) activity.imageList.get(i)).contains("_s.")) {
					activity.imageUrls[i] = ((String) activity.imageList.get(i)).replace(
							"_s.", ".");
				} else {
					activity.imageUrls[i] = (String) activity.imageList.get(i);
				}
			}
			Intent intent = new Intent(activity, ImagePagerActivity.class);
			intent.putExtra("images", activity.imageUrls);
			activity.startActivity(intent);
		} else {
			activity.showMenuDialog();
		}
	}

}
