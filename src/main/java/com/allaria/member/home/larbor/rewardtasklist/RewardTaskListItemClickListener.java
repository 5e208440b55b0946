/*
 * Opens the detail screen for a tapped task, choosing the screen by the activity's taskType. Type
 * 1 opens RewardTaskShareActivity, 2 opens RewardTaskTakepiclActivity and 3 opens
 * RewardTaskReadlActivity. Each gets the tapped element of taskList as the Serializable "taskInfo"
 * extra, and any other number opens nothing.
 */
package com.allaria.member.home.larbor.rewardtasklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.larbor.rewardtaskread.RewardTaskReadlActivity;
import com.allaria.member.home.larbor.rewardtaskshare.RewardTaskShareActivity;
import com.allaria.member.home.larbor.rewardtasktakepic.RewardTaskTakepiclActivity;

import java.io.Serializable;

class RewardTaskListItemClickListener implements AdapterView.OnItemClickListener {
	final RewardTaskListlActivity activity;

	RewardTaskListItemClickListener(RewardTaskListlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		
		// taskType is parsed on every tap; a null or non-numeric value throws
		// NumberFormatException.
		switch(Integer.parseInt(activity.taskType)){
		case 1:
			
			Intent intent=new Intent(activity, RewardTaskShareActivity.class);
			// The cast requires every list element to be Serializable. index is used directly as a
			// list index, so rows and list positions must line up one to one.
			intent.putExtra("taskInfo", (Serializable)activity.taskList.get(index));
			activity.startActivity(intent);
			
			break;
		case 2:
			
			Intent intent2=new Intent(activity, RewardTaskTakepiclActivity.class);
			intent2.putExtra("taskInfo", (Serializable)activity.taskList.get(index));
			activity.startActivity(intent2);
			
			break;
		case 3:
			Intent intent3=new Intent(activity, RewardTaskReadlActivity.class);
			intent3.putExtra("taskInfo", (Serializable)activity.taskList.get(index));
			activity.startActivity(intent3);
			
			break;
		
		}

		

	}
}
