/*
 * Carries out the old-phone screen's steps on the UI thread by message code. Codes 1 and 16 show
 * the loading dialog and start the SMS request or the code check, and codes 2 and 17 receive their
 * replies under "webkey". Reply 2 goes to handleResult, which may post back 8, 9, 12 or 15 for
 * error toasts. On success it starts the countdown, whose 10 and 11 messages drive the send
 * button. Reply 17 with code 0 moves on to ReplacementNewMoblie.
 */
package com.allaria.member.replacementmobile;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.allaria.member.application.BaseNetObj;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

class ReplacementHandler extends Handler {

	final ReplacementMobileActivity activity;

	ReplacementHandler(ReplacementMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String str = null;
		switch (msg.what) {
		case 1:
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
			// handleResult may post an error code back to this handler, so the dialog is already
			// closed when that case runs.
			activity.handleResult(str);

			break;
		// 网络错误
		case ReplacementMobileActivity.MSG_NETWORK_ERROR:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.msg_network_error));
			LogCat.EChan("网络不通");
			break;
		/* 没有数据 */
		case ReplacementMobileActivity.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.no_data));
			LogCat.EChan("没有数据");
			break;

		case ReplacementMobileActivity.MSG_VERIFY_OLD:
			try {
				activity.loadingDialog.showDialog(R.string.auth_code_send);
			} catch (Exception e) {
			}
			activity.checkoldphonenum();
			break;
		case ReplacementMobileActivity.MSG_COUNTDOWN_TICK:
			// Shows the remaining seconds as the button label; for example, arg1 of 120 shows
			// "120".
			activity.sendCodeButton.setText("" + msg.arg1);
			break;
		case ReplacementMobileActivity.MSG_COUNTDOWN_END:
			// Re-enables the button that handleResult disabled when the code was sent.
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(activity.baseContext
					.getString(R.string.send_auth_code));
			break;
		case ReplacementMobileActivity.MSG_TIMEOUT:
			try {
				// When this arrives from handleResult, the dialog was already cancelled in case 2;
				// any exception from closing it again is swallowed.
				activity.loadingDialog.dismiss();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.timeout_error));
			LogCat.EChan("连接超时");
			break;
		case ReplacementMobileActivity.MSG_UNSTABLE_NETWORK:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.network_error));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		case ReplacementMobileActivity.MSG_CHECK_OLD_RESULT:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {

			}
			str = msg.getData().getString("webkey");
			BaseNetObj bb = JsonToObjFactory.getBaseBean(str);
			if (bb != null) {
				// authCode was set by checkInput before message 16 was sent, and it is passed on
				// as the "code" extra; this screen then finishes.
				if (bb.getCode() == 0) {
					Intent i = new Intent(activity,
							ReplacementNewMoblie.class);
					i.putExtra("code", activity.authCode);
					activity.startActivity(i);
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
