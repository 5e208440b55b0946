/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button fired.
 */
package com.allaria.member.home.larbor.publishrewardtask;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final PublishRewardTaskActivity activity;
	
	DismissListener(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
