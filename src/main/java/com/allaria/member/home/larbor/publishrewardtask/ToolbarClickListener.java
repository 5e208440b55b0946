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
            activity.details.addView(activity.createTask());
            activity.add2.setVisibility(View.INVISIBLE);
            break;
        case R.id.task_back_arrow:
            activity.finish();
            break;
        case R.id.task_confirm:
            activity.demoDialog1();
            break;
		}
	}

}
