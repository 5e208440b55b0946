/*
 * Click listener for the 2D screen's title bar. The back button and the right button both finish
 * the activity. Passing 0 and 0 to overridePendingTransition turns off the exit animation.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes;

import android.view.View;

import com.allaria.member.R;

class GenerateBackClickListener implements View.OnClickListener {
	// 单击事件
	final Generatge2DActivity activity;

	GenerateBackClickListener(Generatge2DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_store_backbutton:
			// 关闭界面
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.goods_store_btnRight:
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
		default:
			break;
		}
	}
}
