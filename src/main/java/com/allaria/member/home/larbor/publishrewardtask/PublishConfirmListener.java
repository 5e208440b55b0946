/*
 * Handles the confirm button of the publish dialog. Task types 1, 2 and 3 go to publishNormalTask;
 * every other type goes to publishQandA.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.content.DialogInterface;

import com.allaria.member.R;

class PublishConfirmListener implements DialogInterface.OnClickListener {

	final PublishRewardTaskActivity activity;
	
	PublishConfirmListener(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.taskType == 1 ||
				activity.taskType == 2 ||
				activity.taskType == 3) {
            // Each branch shows the submitting dialog and publishes only when demoDialog() returns
            // true.
            if (activity.demoDialog()) {
                activity.loadingDialog2.showDialog(R.string.submitting);
                activity.publishNormalTask();
            }
		}
		else {
			if (activity.demoDialog()) {
				activity.loadingDialog2.showDialog(R.string.submitting);
				activity.publishQandA();
			} else {
				// For other types a false demoDialog() empties the answer buffer from index 0 to
				// its full length.
				activity.answer.delete(0, activity.answer.toString().length());
			}
		}
		// The dialog is dismissed on every path.
		dialog.dismiss();
	}

}
