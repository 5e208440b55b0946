/*
 * Finishes ShopClassActivity when the left title button is clicked. Clicks from any other view,
 * including the hidden right button, are ignored.
 */
package com.allaria.member.home.consumercooperatives.shopclass;

import android.view.View;

import com.allaria.member.R;

class ShopClassBackClickListener implements View.OnClickListener {
	// 单击事件
	final ShopClassActivity activity;
	
	ShopClassBackClickListener(ShopClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_btnLeft:
			// 关闭界面
			activity.finish();
			break;
		default:
			break;
		}
	}
}
