/*
 * Runs on the looper of the thread that creates it and turns messages into UI steps for
 * OlduserLoginActivity. Message 1 shows the progress dialog and starts SubmitToWeb. Message 2
 * reads the reply stored under "webkey", extracts its numeric code and passes both to
 * GETCODE_DATA. The remaining ids, shared as constants with the activity, close the dialog and
 * show a network-error toast.
 */
package com.allaria.member.login.olduserlogin;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

class OldUserLoginHandler extends Handler {

	final OlduserLoginActivity activity;
	
	OldUserLoginHandler(OlduserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		case 1:

			// Dialog failures are swallowed so the request or toast that follows still happens.
			try {
				activity.dialogHelper.showDialog(R.string.recommend_dialog_hint);
			} catch (Exception e) {
			}

			activity.SubmitToWeb();
			break;
		case 2:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			String webResult = msg.getData().getString("webkey");
			int codeData = JsonToObjFactory.getJsonCode(webResult);
			activity.GETCODE_DATA(codeData, webResult);
			break;

		case OlduserLoginActivity.MSG_NO_DATA:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(R.string.No_data));
			LogCat.EChan("没有数据");
			break;
		case OlduserLoginActivity.MSG_NETWORK_DOWN:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(R.string.Network_Anomaly));
			LogCat.EChan("网络不通");
			break;
		case OlduserLoginActivity.MSG_TIMEOUT:
			try {
				// The timeout and unstable-network cases close the dialog with dismiss() rather
				// than cancelDialog().
				activity.dialogHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(R.string.Connection_timeout));
			LogCat.EChan("连接超时");
			break;
		case OlduserLoginActivity.MSG_NETWORK_UNSTABLE:
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(R.string.network_unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		}

	}

}
