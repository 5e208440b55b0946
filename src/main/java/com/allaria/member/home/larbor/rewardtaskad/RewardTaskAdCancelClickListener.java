/*
 * Closes the CoinToJiFenDialog handed to the constructor whenever the bound view is clicked, by
 * calling cancel on that dialog.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.view.View;

import com.google.zxing.client.android.utils.CoinToJiFenDialog;

class RewardTaskAdCancelClickListener implements View.OnClickListener {
	final RewardTaskAdActivity activity;
	final CoinToJiFenDialog dialog;

	RewardTaskAdCancelClickListener(RewardTaskAdActivity activity,
			CoinToJiFenDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
