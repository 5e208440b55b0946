/*
 * Opens a detail screen for a tapped task, chosen by the activity's numeric taskType: 1 opens the
 * share screen, 2 the take-picture screen and 3 the read screen, each given that row's item under
 * "taskInfo"; any other number does nothing.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.larbor.rewardtaskread.RewardTaskReadlActivity;
import com.allaria.member.home.larbor.rewardtaskshare.RewardTaskShareActivity;
import com.allaria.member.home.larbor.rewardtasktakepic.RewardTaskTakepiclActivity;

import java.io.Serializable;

class RewardTaskListItemClickListener implements AdapterView.OnItemClickListener
{
	final RewardTaskListActivity activity;

	RewardTaskListItemClickListener(RewardTaskListActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view,
			int position, long id)
	{
		// Integer.parseInt throws NumberFormatException when taskType is null or not a number.
		switch (Integer.parseInt(this.activity.taskType))
		{
		case 1:
			Intent taskinfo = new Intent(this.activity,
					RewardTaskShareActivity.class);
			// The item must be Serializable to go into the intent; position indexes items
			// directly.
			taskinfo.putExtra("taskInfo", (Serializable) this.activity.items
					.get(position));
			this.activity.startActivity(taskinfo);
			break;
		case 3:
			Intent taskinfo1 = new Intent(this.activity,
					RewardTaskReadlActivity.class);
			taskinfo1.putExtra("taskInfo", (Serializable) this.activity.items
					.get(position));
			this.activity.startActivity(taskinfo1);
			break;
		case 2:
			Intent taskinfo2 = new Intent(this.activity,
					RewardTaskTakepiclActivity.class);
			taskinfo2.putExtra("taskInfo", (Serializable) this.activity.items
					.get(position));
			this.activity.startActivity(taskinfo2);
			break;

		}
	}

}
