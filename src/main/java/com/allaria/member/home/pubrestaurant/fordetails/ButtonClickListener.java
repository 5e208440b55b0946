/*
 * Routes clicks from the top-bar close and home buttons and the submit button of the transfer
 * detail screen. Close finishes the activity and home returns to the home screen. Submit checks
 * the signed-in user's second password: with none set it opens PWTActivity, otherwise it builds a
 * dialog through the library factory.
 */
package com.allaria.member.home.pubrestaurant.fordetails;

import android.content.Intent;
import android.view.View;

import com.draravel.utils.base.LogCat;
import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.R;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.more.pwt.PWTActivity;

/**
 * 点击的事件监听器
 */
class ButtonClickListener implements View.OnClickListener {
	final ForDetailsActivity activity;

	ButtonClickListener(ForDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_close_btn:
			activity.finish();
			break;
		case R.id.topbar_home:
			HomeActivity.backHome();
			break;
		case R.id.submitButton:
			String pwTwo = activity.app.getUserobj().getUserSecondPwd();
			// The log masks the password and only shows whether one is present.
			LogCat.test("------pwTwo=" + (pwTwo == null || pwTwo.equals("") ? "" : "******"));
			if (pwTwo.equals("")) {
				Intent intent = new Intent(activity.getApplicationContext(),PWTActivity.class);
				activity.startActivity(intent);
			} else {
				CustumDialogFactory.buildCustumDialog(activity, null, 30, "", -1);
			}
			break;
		
		}

	}
}
