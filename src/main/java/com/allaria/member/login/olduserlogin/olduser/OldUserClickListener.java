/*
 * Routes clicks on the completion screen. Submit validates the trimmed fields and sends message 1
 * to the activity's handler to start the request. The recommend button opens HonorHallActivity to
 * get an inviter result, and back closes the screen.
 */
package com.allaria.member.login.olduserlogin.olduser;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.honorhall.HonorHallActivity;

class OldUserClickListener implements View.OnClickListener {

	final OldUserActivity activity;

	OldUserClickListener(OldUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String emailInput2=null;
		String nameInput2=null;
		String inviterInput2=null;

		
		switch (view.getId()) {
		case R.id.oldUser_submit:
			emailInput2 = activity.emailInput.getText().toString().trim();
			nameInput2 = activity.nameInput.getText().toString().trim();
			inviterInput2 = activity.inviterInput.getText().toString().trim();

			String goInput = activity.validateInput(emailInput2, nameInput2,
					inviterInput2);
			// A failed check shows validateInput's prompt instead of submitting.
			if ("ok".equals(goInput)) {
				activity.handler.sendEmptyMessage(1);
			} else {
				activity.toastHelper.showToast(goInput);
			}
			break;
		case R.id.oldUser_recommand:
			/**
			 * 推荐按钮
			 */
			Intent intent = new Intent(activity,HonorHallActivity.class);
			// Request code 10 must equal OldUserActivity.REQUEST_INVITOR so the returned result
			// fills the inviter field.
			intent.putExtra("isExchange", true);
			activity.startActivityForResult(intent, 10);
			break;
		case R.id.title_btn_back:
			activity.finish();
			break;
		default:
			break;

		}

	}
}
