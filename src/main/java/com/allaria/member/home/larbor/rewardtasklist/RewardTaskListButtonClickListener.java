/*
 * Handles the list screen's title-bar buttons by view id. Back finishes the activity. Publish
 * starts PublishRewardTaskActivity with the activity's taskType under the "taskType" extra. Clicks
 * from any other view id are ignored.
 */
package com.allaria.member.home.larbor.rewardtasklist;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.larbor.publishrewardtask.PublishRewardTaskActivity;

class RewardTaskListButtonClickListener implements View.OnClickListener {
	final RewardTaskListlActivity activity;

	RewardTaskListButtonClickListener(RewardTaskListlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			activity.finish();
			break;
		case R.id.titlebar_publish_btn:
			
			Intent publicIntent2=new Intent(activity,PublishRewardTaskActivity.class);
			// The type is read when the button is clicked, so it matches the type this list screen
			// was opened with.
			publicIntent2.putExtra("taskType",activity.taskType);
			activity.startActivity(publicIntent2);
			
			
			break;
		}
	}
}
