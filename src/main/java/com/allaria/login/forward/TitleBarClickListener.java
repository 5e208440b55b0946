/*
 * Handles title bar clicks. The back button finishes the activity with a slide-in animation, and
 * the network button opens the system data roaming settings. Other ids, such as the hidden
 * button's, do nothing.
 */
package com.allaria.login.forward;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.allaria.member.R;

class TitleBarClickListener implements View.OnClickListener {
final ForwardrActivity activity;

TitleBarClickListener(ForwardrActivity activity2) {
	activity = activity2;
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn1:
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in, 0);
		break;
		
	case R.id.networkSettingsButton:
		Intent settings = new Intent(
				Settings.ACTION_DATA_ROAMING_SETTINGS);
		activity.startActivity(settings);
		break;
	}

}
}
