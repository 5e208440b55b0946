package com.allaria.member.home.larbor.rewardtaskad;

import android.view.View;

import com.allaria.member.application.LoadingDialog;

/**
 * Only closes the loading dialog it was built with. Nothing on the activity is touched.
 */
class RewardTaskAdCancelClickListener implements View.OnClickListener {
	final RewardTaskAdActivity activity;
	final LoadingDialog dialog;

	RewardTaskAdCancelClickListener(RewardTaskAdActivity activity,
			LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
