/*
 * Click listener for the confirm button. If CheckService reports that the app's package is not in
 * the foreground, it first starts WelcomeActivity. It then finishes the dialog activity in either
 * case.
 */
package com.allaria.member.customdialog;

import android.content.Intent;
import android.view.View;

import com.draravel.utils.base.CheckService;
import com.allaria.member.WelcomeActivity;

class CustomDialogConfirmListener implements View.OnClickListener{
	final CustomDialogActivity dialogActivity;

	CustomDialogConfirmListener(CustomDialogActivity activity){
		this.dialogActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!CheckService.isAppOnForeground(dialogActivity.getApplicationContext(), dialogActivity.getApplicationContext().getPackageName())){
			
			
			Intent intent = new Intent(dialogActivity,WelcomeActivity.class);
			dialogActivity.startActivity(intent);
		}
		dialogActivity.finish();
	}

}
