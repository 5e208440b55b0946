/*
 * Routes clicks on the old-phone screen by view id. Back finishes the activity, send-code asks the
 * handler for an SMS, and next validates the typed code before asking the handler to verify the
 * old phone.
 */
package com.allaria.member.replacementmobile;

import android.view.View;

import com.allaria.member.R;

class ReplacementClickListener implements View.OnClickListener {
	final ReplacementMobileActivity activity;

	ReplacementClickListener(ReplacementMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_back_button:
			activity.finish();
			break;
		// 发送验证码点击事件
		case R.id.send_code_button:
			// 1 is MSG_SEND_CODE in ReplacementMobileActivity; ReplacementHandler's case 1 shows
			// the dialog and calls SendIdentitySMS.
			activity.handler.sendEmptyMessage(1);
			break;

		case R.id.next_button:
			String msg = activity.checkInput();
			// checkInput returns "ok" on success and otherwise the message to show; it also stores
			// the trimmed code in authCode.
			if ("ok".equals(msg)) {
				activity.handler.sendEmptyMessage(ReplacementMobileActivity.MSG_VERIFY_OLD);
			} else {
				activity.toastHelper.showToast(msg);
			}
			break;
		default:
			break;
		}
	}

}
