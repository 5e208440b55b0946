package com.allaria.member.replacementmobile;

import android.view.View;

import com.allaria.member.R;

class NewMobileClickListener implements View.OnClickListener {
	final ReplacementNewMoblie activity;

	NewMobileClickListener(ReplacementNewMoblie activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Literal 1 is the send-code message; 13 submits the new number, only on the exact "ok"
		// string from checkInput.
		switch (v.getId()) {
		case R.id.titlebar_left_back_button:
			activity.finish();
			break;
		// 发送验证码点击事件
		case R.id.new_send_code_button:
			activity.handler.sendEmptyMessage(1);
			break;

		case R.id.ok_button:
			String msg = activity.checkInput();
			if ("ok".equals(msg)) {
				activity.handler.sendEmptyMessage(13);
			} else {
				activity.toastHelper.showToast(msg);
			}
			break;
		default:
			break;
		}
	}

}
