/*
 * Routes title-bar clicks for RewardTaskAdActivity by view id: the back arrow finishes the
 * activity, and the confirm button posts message 1 to the activity's handler, the code that
 * RewardTaskAdHandler answers by showing the loading dialog and calling SubmitToWeb.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class RewardTaskAdButtonClickListener implements View.OnClickListener {
	final RewardTaskAdActivity activity;

	RewardTaskAdButtonClickListener(RewardTaskAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_back_arrow:
			activity.finish();
			break;
		case R.id.task_confirm:
			// Only the what field is set because the receiving code switches on it and reads no
			// data for code 1.
			Message msg = Message.obtain();
			msg.what=1;
			activity.handler.sendMessage(msg);
			break;
		
		
		}
	}
}
