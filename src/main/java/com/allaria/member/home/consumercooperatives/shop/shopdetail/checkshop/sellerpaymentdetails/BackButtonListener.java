/*
 * Finishes the owning screen when the title bar's left button is clicked; clicks from any other
 * view id, including the right button it is also attached to, do nothing.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails;

import android.view.View;

import com.allaria.member.R;

/** * 描述:点击监听器<br> */
class BackButtonListener implements View.OnClickListener {

	final CheckshopSellerPaymentDetailsActivity instance;

	BackButtonListener(CheckshopSellerPaymentDetailsActivity instance) {
		this.instance = instance;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			instance.finish();
			break;
		}

	}
}
