package com.allaria.member.home.larbor.publishrewardtask;

import android.view.View;

import com.allaria.member.R;

class ToolbarClickListener implements View.OnClickListener {

	final PublishRewardTaskActivity activity;
	
	ToolbarClickListener(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_answer_btn:
            activity.answerListLayout.addView(activity.createAnswerRow());
            activity.addAnswerButton.setVisibility(View.INVISIBLE);
            break;
        case R.id.task_back_arrow:
            activity.finish();
            break;
        case R.id.task_confirm:
            activity.showConfirmDialog();
            break;
		}
	}

}
