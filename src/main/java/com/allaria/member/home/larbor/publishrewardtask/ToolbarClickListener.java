/*
 * Routes title-bar clicks by view id. The add button appends a createTask() row to details and
 * hides itself; the left menu closes the screen; the right menu opens demoDialog1().
 */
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
		case R.id.ShadowActivity_Add:
            activity.details.addView(activity.createTask());
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            activity.add2.setVisibility(View.INVISIBLE);
            break;
        case R.id.title_bar_left_menu:
            activity.finish();
            break;
        case R.id.title_bar_right_menu:
            activity.demoDialog1();
            break;
		}
	}

}
