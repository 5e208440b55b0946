/*
 * Runs on the looper of the thread that creates OldUserActivity and turns messages into its UI
 * steps. Message 1 shows the dialog and calls SubmitToWeb. Message 2 reads the reply under
 * "webkey", extracts its numeric code and passes only the code to GETCODE_DATA. The failure ids
 * shared with the activity close the dialog and show a toast.
 */
package com.allaria.member.login.olduserlogin.olduser;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

class OldUserHandler extends Handler {

	final OldUserActivity activity;
	OldUserHandler(OldUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		String webResult;
		int codeData;
		switch (msg.what) {
		case 1:

			// Exceptions from the dialog are swallowed so the request still starts.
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
			webResult = msg.getData().getString("webkey");
			codeData = JsonToObjFactory.getJsonCode(webResult);
			activity.GETCODE_DATA(codeData);
			break;

		case OldUserActivity.MSG_NO_DATA:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(R.string.No_data));
			LogCat.EChan("没有数据");
			break;
		case OldUserActivity.MSG_NETWORK_DOWN:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(R.string.Network_Anomaly));
			LogCat.EChan("网络不通");
			break;
		case OldUserActivity.MSG_TIMEOUT:
			// The timeout and unstable-network cases close the dialog with dismiss() instead of
			// cancelDialog().
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.context.getString(R.string.Connection_timeout));
			LogCat.EChan("连接超时");
			break;
		case OldUserActivity.MSG_NETWORK_UNSTABLE:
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
