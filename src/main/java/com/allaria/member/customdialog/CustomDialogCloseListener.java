/*
 * Click listener for the dialog activity's close button that only finishes that activity.
 */
package com.allaria.member.customdialog;

import android.view.View;

class CustomDialogCloseListener implements View.OnClickListener{
	final CustomDialogActivity dialogActivity;

	CustomDialogCloseListener(CustomDialogActivity activity){
		this.dialogActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		dialogActivity.finish();
	}

}
