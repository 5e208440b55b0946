/*
 * Routes clicks on the feedback screen by view id. The back button finishes the activity. The
 * submit button sends message 1 to the activity's handler, but only when checkInput passes. Any
 * other id is ignored.
 */
package com.allaria.member.more.feedback;

import android.view.View;

import com.allaria.member.R;

class FeedbackClickListener implements View.OnClickListener{

	final FeedbackActivity activity;
	
	FeedbackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.titlebar_left_back_button:
			activity.finish();
			break;
		case R.id.submit_feedback_btn:
			if (activity.checkInput()) {
				activity.handler.sendEmptyMessage(1);
			}
			break;

		default:
			break;
		}
	}

}
