/*
 * Handles the title bar buttons: the left one closes the activity, the right one posts message 1,
 * MSG_REFRESH's value, to its handler; other view ids do nothing.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class RewardTaskListClickListener implements View.OnClickListener {
	final RewardTaskListActivity activity;

	RewardTaskListClickListener(RewardTaskListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.public_title_bar_leftbutton:
			this.activity.finish();
			break;
		case R.id.public_title_bar_rightbutton:
			Message message = Message.obtain();
			message.what = 1;
			this.activity.handler.sendMessage(message);
			break;
		}
	}
}
