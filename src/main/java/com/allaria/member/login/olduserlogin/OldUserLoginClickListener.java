/*
 * Handles clicks on the old-user login screen. The login button checks the captcha when its row is
 * shown, then checks the credentials; if both pass, it sends message 1 to the activity's handler,
 * which starts the request. The back button closes the screen, and any other view id does nothing.
 */
package com.allaria.member.login.olduserlogin;

import android.view.View;
import android.widget.Toast;

import com.allaria.member.R;

class OldUserLoginClickListener implements View.OnClickListener {
	final OlduserLoginActivity activity;

	OldUserLoginClickListener(OlduserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String username=null;
		String password=null;
		
		
		switch (v.getId()) {
		case R.id.oldLogin_login:
			username = activity.usernameInput.getText().toString()
					.trim();
			password = activity.passwordInput.getText().toString()
					.trim();
			
			// The captcha is compared only while its row is visible. captchaCode is stored
			// lowercase, so lowercasing the typed text makes the check case-insensitive.
			if (activity.captchaLayout.getVisibility() == View.VISIBLE) {
				if (activity.captchaCode
						.equals(activity.captchaInput.getText()
								.toString().trim().toLowerCase())) {

					String goInput = activity.validateInput(username,
							password);
					if ("ok".equals(goInput)) {
						activity.handler.sendEmptyMessage(1);
					} else {
						activity.toastHelper.showToast(goInput);
					}
				} else {
					// A wrong answer gets a new image and an empty captcha field, so the next try
					// must match the new code.
					activity.refreshCaptcha();
					activity.captchaLayout.setVisibility(View.VISIBLE);
					Toast.makeText(
							activity.getApplicationContext(),
							activity.getResources().getString(
									R.string.hint_check),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				String goInput = activity.validateInput(username,
						password);
				if ("ok".equals(goInput)) {
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.toastHelper.showToast(goInput);
				}
			}
			break;
		case R.id.title_btn_back:
			activity.finish();
			break;
			
		default:
			break;
		}

	}
}
