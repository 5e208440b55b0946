/*
 * Runs on the looper of the thread that creates it and drives one login round for LoginActivity2.
 * Message 1 shows the loading dialog and submits; message 2 closes the dialog and passes the
 * string stored under "webkey" to parseResponse.
 */
package com.allaria.member.login;

import android.os.Handler;
import android.os.Message;

import com.allaria.member.R;

class LoginActivityHandler extends Handler {

	final LoginActivity2 loginActivity;
	
	LoginActivityHandler(LoginActivity2 loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			// Dialog errors are swallowed so the submit below still runs.
			try {
				loginActivity.dataHelper
						.showDialog(R.string.loading_login);
			} catch (Exception e) {
			}
			loginActivity.SubmitToWeb("","");
			break;
		case 2:
			try {
				loginActivity.dataHelper.cancelDialog();
			} catch (Exception e) {
			}
			String webResult = msg.getData().getString("webkey");
			loginActivity.parseResponse(webResult, 2);
			break;

		}

	}
}
