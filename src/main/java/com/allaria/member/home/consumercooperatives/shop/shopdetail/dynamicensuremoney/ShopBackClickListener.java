/*
 * Finishes the activity when btn_left is clicked. Clicks from any other view it is attached to,
 * such as the hidden right button, do nothing.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney;

import android.view.View;

import com.allaria.member.R;

class ShopBackClickListener implements View.OnClickListener {
	final DynamicensuremoneyActivity activity;

	ShopBackClickListener(DynamicensuremoneyActivity dynamicensuremoneyActivity) {
		activity = dynamicensuremoneyActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			activity.finish();
			break;
		}
	}
}
