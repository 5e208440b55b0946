/*
 * Runs the new-number flow on the main thread. Messages 1 and 13 show the loading dialog and start
 * the send-code and change-number requests. Replies arrive as 2 and 14 with the body under
 * "webkey". The network-error, no-data, timeout and unstable cases close the dialog and show a
 * toast. Tick and end messages drive the send-code button's countdown text.
 */
package com.allaria.member.replacementmobile;

import android.os.Handler;
import android.os.Message;

import com.allaria.member.application.BaseNetObj;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

/**
 * Main-thread side of the new-number step: 1 sends the code, 2 is its reply, 13 submits the
 * change and 14 is its reply.
 */
class NewMobileHandler extends Handler {

	final ReplacementNewMoblie activity;

	NewMobileHandler(ReplacementNewMoblie activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String str = null;
		switch (msg.what) {
		case 1:
			// Dialog failures are swallowed, so the request or reply handling that follows always
			// runs.
			try {
				activity.loadingDialog.showDialog(R.string.auth_code_send);
			} catch (Exception e) {
			}
			activity.SendIdentitySMS();
			break;

		case 2:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			str = msg.getData().getString("webkey");
			// Interpreting the send-code reply is left to handleResult on the activity.
			activity.handleResult(str);
			break;
		// 网络错误
		case ReplacementNewMoblie.MSG_NETWORK_ERROR:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.msg_network_error));
			LogCat.EChan("网络不通");
			break;
		/* 没有数据 */
		case ReplacementNewMoblie.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.no_data));
			LogCat.EChan("没有数据");
			break;
		case 13:
			try {
				activity.loadingDialog.showDialog(R.string.auth_code_send);
			} catch (Exception e) {
			}
			// The loading dialog reuses the send-code text while the change request runs.
			activity.ResetPhoneNum();
			break;
		// arg1 holds the remaining seconds from NewMobileCountdownRunnable.
		case ReplacementNewMoblie.MSG_COUNTDOWN_TICK:
			// The button shows only the bare number, for example "57".
			activity.sendCodeButton.setText("" + msg.arg1);
			break;
		case ReplacementNewMoblie.MSG_COUNTDOWN_END:
			// Re-enables the button and restores the send-code label once the countdown ends.
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(activity.baseContext
					.getString(R.string.send_auth_code));
			break;
		case ReplacementNewMoblie.MSG_TIMEOUT:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.timeout_error));
			LogCat.EChan("连接超时");
			break;
		case ReplacementNewMoblie.MSG_UNSTABLE_NETWORK:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.network_error));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		case 14:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			str = msg.getData().getString("webkey");
			// On code 0 the new number becomes the user's bound phone and the screen closes.
			BaseNetObj bb = JsonToObjFactory.getBaseBean(str);
			// A reply that does not parse is reported as a network error.
			if (bb != null) {
				if (bb.getCode() == 0) {
					// The number saved is the trimmed text in the field when the reply arrives, so
					// an edit made after submitting would be saved instead.
					activity.app.getUserobj().setUserPhoneNum(
							activity.newPhoneEdit.getText().toString().trim());
					activity.app.saveUser();
					activity.toastHelper.showToast(bb.getHint());
					activity.finish();
				} else {
					activity.toastHelper.showToast(bb.getHint());
				}
			} else {
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.network_error));
			}
			break;
		default:
			break;
		}
	}
}
