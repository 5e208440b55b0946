/*
 * Opens ImagePagerActivity with every proof image URL whenever any grid cell is tapped; the tapped
 * position is not passed along.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.imageviewer.ImagePagerActivity;

/**
 * 点击图片查看大图
 */
class ProveImageClickListener implements AdapterView.OnItemClickListener {
	final SellerOperationActivity1 activity;

	ProveImageClickListener(SellerOperationActivity1 sellerOperationActivity) {
		this.activity = sellerOperationActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 使用ImagePagerActivity 打开

		Intent intent = new Intent(activity, ImagePagerActivity.class);
		for (int i = 0; i < activity.proveUrls.length; i++) {
			// Rewrites the activity's shared array in place, e.g. "p_s.jpg" becomes "p.jpg"; a
			// later tap finds no "_s." left, and showOrder rebuilds the array on each refresh.
			if (activity.proveUrls[i].contains("_s.")) {
				activity.proveUrls[i] = activity.proveUrls[i].replace("_s.", ".");
			} else {
				activity.proveUrls[i] = activity.proveUrls[i];
			}
		}

		intent.putExtra("images", activity.proveUrls);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}
