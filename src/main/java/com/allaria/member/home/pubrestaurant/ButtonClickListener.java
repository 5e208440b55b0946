/*
 * Routes title-bar taps: back finishes the activity, the no-network button opens
 * NoNetWorkActivity, and any other view id falls through the switch and does nothing.
 */
package com.allaria.member.home.pubrestaurant;

import android.content.Intent;
import android.view.View;

import com.draravel.nonetwork.NoNetWorkActivity;
import com.allaria.member.R;

class ButtonClickListener implements View.OnClickListener {
	final PubRestaurantActivity activity;

	ButtonClickListener(PubRestaurantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			activity.finish();
			break;
		case R.id.nonetButton:
			Intent intent = new Intent(activity, NoNetWorkActivity.class);
			activity.startActivity(intent);
			// Zero for both animations makes the no-network screen appear with no transition.
			activity.overridePendingTransition(0, 0);
			break;
		}
	}

}
