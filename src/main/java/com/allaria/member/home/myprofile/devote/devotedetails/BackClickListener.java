/*
 * Click handler for the title bar that closes the owning activity when the clicked view has the
 * left_button id and ignores any other view.
 */
package com.allaria.member.home.myprofile.devote.devotedetails;

import android.view.View;

import com.allaria.member.R;

class BackClickListener implements View.OnClickListener {
	final DevoteDetailsActivity activity;

	BackClickListener(DevoteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
