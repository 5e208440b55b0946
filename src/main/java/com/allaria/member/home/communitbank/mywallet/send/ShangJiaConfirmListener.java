/*
 * Handles the conversion dialog's confirm button. It reads the entered code into the activity's
 * conversionCode and posts message 16 when that code is non-empty. It also sets the dialog's
 * private mShowing flag, which decides whether the dialog closes or stays open.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.allaria.member.R;

import java.lang.reflect.Field;

class ShangJiaConfirmListener implements DialogInterface.OnClickListener{
	final ShangJiaSendActivity activity;

	ShangJiaConfirmListener( ShangJiaSendActivity activity){
		this.activity= activity;
	}
	// Keeps the dialog open (via its mShowing field) while the code is empty
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.conversionCode = activity.conversionEdit.getText().toString();
		if (!TextUtils.isEmpty(activity.conversionCode)) {
			activity.messageHandler.sendEmptyMessage(16);
			try {
				// Setting the flag to true lets the automatic dismiss after the click go ahead.
				// The field is looked up on the dialog class's direct superclass, and a lookup
				// failure is only printed.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
				// The toast sits inside the try, so when reflection fails the sys_62 message is
				// not shown either.
				Toast.makeText(activity.context, activity.getString(R.string.sys_62), Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
