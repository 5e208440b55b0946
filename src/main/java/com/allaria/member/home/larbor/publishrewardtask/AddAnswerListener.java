/*
 * Click handler for the add button on the newest answer row: it asks the activity for a new row
 * and appends it to the details container, up to a fixed limit.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.view.View;

import com.allaria.member.R;

/**
 * 答案添加列表监听器
 */
class AddAnswerListener implements View.OnClickListener {

	final PublishRewardTaskActivity activity;

	AddAnswerListener(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 最多添加3个答案
		if (activity.listRow.size() < 3) {
			// listRow counts only the added rows, not the top answer field, so three added rows
			// (B, C, D) plus field A give four answers at most.
			activity.details.addView(activity.createTask());
		} else {
			activity.c.showToast(R.string.task_answer_only_for_3_hint);
		}

	}

}
