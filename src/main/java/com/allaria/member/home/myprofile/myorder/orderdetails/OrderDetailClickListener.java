/*
 * Handles clicks for OrderDetailsActivity by view id. The back button finishes the activity, and
 * the submit view sends empty message 1 to the activity's handler. Any other id, including the
 * hidden right button, does nothing.
 */
package com.allaria.member.home.myprofile.myorder.orderdetails;

import android.view.View;

import com.allaria.member.R;

class OrderDetailClickListener implements View.OnClickListener {

	final OrderDetailsActivity activity;

	OrderDetailClickListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// 销毁
			activity.finish();
			break;
		case R.id.submit_TextView:
			// 确认收货
			activity.handler.sendEmptyMessage(1);
			break;
		
			
		}
	}

}
