/*
 * Turns message codes into actions on RewardTaskAdActivity, running on the looper of the thread
 * that created it. Codes 8, 9, 10 and 15 close the loading dialog, toast a matching string and
 * write a log line. Code 1 opens the loading dialog and calls SubmitToWeb. Codes 2 and 3 close the
 * dialog and pass the "webkey" string from the message data to handleResponse with the code as its
 * type.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class RewardTaskAdHandler extends Handler {
	final RewardTaskAdActivity activity;

	RewardTaskAdHandler(RewardTaskAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:
			// Each dialog call has its own try, so an exception from the dialog helper is
			// swallowed and the toast after it still shows.
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception ex) {
			}
			
			activity.toaster.showToast(activity.context.getString(R.string.nodate));
			LogCat.EChan("没有数据");
			break;

		case 9:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception ex) {
			}
			
			activity.toaster.showToast(activity.context.getString(R.string.networkdown));
			LogCat.EChan("网络不通");
			break;

			
		case 10:
			try {
				// Codes 10 and 15 call dismiss, while 8, 9, 2 and 3 call cancelDialog on the same
				// helper.
				activity.dialogHelper.dismiss();
			} catch (Exception ex) {
			}
			
			activity.toaster.showToast(activity.context.getString(R.string.timeout));
			LogCat.EChan("连接超时");
			break;


		case 15:
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception ex) {
			}
			
			activity.toaster.showToast(activity.context.getString(R.string.unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;

		case 3:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception ex) {
			}
			
			// Bundle.getString returns null when the key is absent, and handleResponse receives
			// that null as it is.
			String temp1 = msg.getData().getString("webkey");
			activity.handleResponse(temp1,3);
			
			break;
		case 1:
		
			
			try {
				activity.dialogHelper.showDialog(R.string.loaddata_ing);
			} catch (Exception ex) {
			}
			activity.SubmitToWeb("", "");
			
			
			break;
		case 2:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception ex) {
			}
			
			String temp = msg.getData().getString("webkey");
			
			
			activity.handleResponse(temp,2);
			
			break;
		default:
			break;
		}
	}

}
