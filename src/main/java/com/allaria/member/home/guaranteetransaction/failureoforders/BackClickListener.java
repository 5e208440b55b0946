/*
 * Title-bar click handler that finishes the activity only when the clicked view's id is
 * title_left_btn; any other id is ignored.
 */
package com.allaria.member.home.guaranteetransaction.failureoforders;

import android.view.View;

import com.allaria.member.R;

class BackClickListener implements View.OnClickListener {
	final FailureOfOrdersActivity activity;

	BackClickListener(FailureOfOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			activity.finish();
			break;

		}
	}
}
