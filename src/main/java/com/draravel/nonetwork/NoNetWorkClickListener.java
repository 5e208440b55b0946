/*
 * Handles clicks on NoNetWorkActivity's buttons: retry closes the activity without an exit
 * animation, and any other view is ignored.
 */
package com.draravel.nonetwork;

import com.allaria.member.R;
import android.view.View;

class NoNetWorkClickListener implements View.OnClickListener{

	final NoNetWorkActivity activity;
	
	
	NoNetWorkClickListener(NoNetWorkActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_Button:
			activity.finish();
			// Called right after finish so the closing screen uses no transition animation.
			activity.overridePendingTransition(0, 0);
			break;

		default:
			break;
		}
	}

	
}
