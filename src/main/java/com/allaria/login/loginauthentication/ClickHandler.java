/*
 * Routes button taps on the verification screen. A send-code tap posts message 1 to the activity's
 * handler, but only when the phone field is not blank. A confirm tap posts CHANGE_TOKEN_MSG only
 * when validateInput returns "ok"; otherwise it toasts the returned text. The title back button
 * reopens LoginActivity and closes this screen.
 */
package com.allaria.login.loginauthentication;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.allaria.member.R;
import com.allaria.member.login.LoginActivity;

/**
 * One instance is bound to each button; it holds no state other than the activity it acts on.
 */
class ClickHandler implements OnClickListener {

	final LoginAuthenticationActivity activity;
	ClickHandler(LoginAuthenticationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_sendcode:
			// Blank or whitespace-only input shows the nophone toast and sends nothing.
			if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())) {
				// 1: 发送验证码
				activity. handler.sendEmptyMessage(1);
			} else {
				activity.toastHelper.showToast(activity.getString(R.string.nophone));
			}
			break;

		case R.id.btn_confirm:
			String msg = activity.validateInput();
			if ("ok".equals(msg)) {
				activity.handler.sendEmptyMessage(LoginAuthenticationActivity.CHANGE_TOKEN_MSG);
			} else {
				activity.toastHelper.showToast(msg);
			}
			break;

		case R.id.btn_title_left:
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		// The hidden title right button lands here, so its taps do nothing.
		default:
			break;
		}

	}
}
