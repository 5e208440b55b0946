/*
 * Handles LoginActivity2's two buttons by view id: back finishes the activity, and submit posts a
 * pooled Message with what 1 to the activity's handler.
 */
package com.allaria.member.login;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class ModelClickListener implements View.OnClickListener {

	final LoginActivity2 activity;

	ModelClickListener(LoginActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.create_back:
			activity.finish();
			break;
		case R.id.create_ok:
			Message msg = Message.obtain();
			msg.what = 1;
			// Sending the message
			
			activity.handler.sendMessage(msg);

			break;

		default:
			break;
		}
	}
}
