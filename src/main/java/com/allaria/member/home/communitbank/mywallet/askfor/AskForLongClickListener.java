/*
 * Opens the activity's save-and-share menu on any long click and returns true, consuming the press
 * so no click follows.
 */
package com.allaria.member.home.communitbank.mywallet.askfor;

import android.view.View;

class AskForLongClickListener implements View.OnLongClickListener {
	final AskForActivity activity;

	AskForLongClickListener(AskForActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showMenu();
		return true;
	}

}
