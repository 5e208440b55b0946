/*
 * Maps message codes to actions on MyWeblActivity, using the same codes as RewardTaskAdHandler
 * apart from 3. Codes 8, 9, 10 and 15 close the loading dialog, toast a data or network message
 * and log it. Code 1 shows the dialog and calls SubmitToWeb. Code 2 closes the dialog and hands
 * the "webkey" string to handleResponse with type 2.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class RewardTaskAdWebHandler extends Handler {
	final MyWeblActivity activity;

	RewardTaskAdWebHandler(MyWeblActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:
			// The swallowed exception keeps a failing dialog call from skipping the toast and log.
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception ex) {
			}
			
			activity.toaster.showToast(activity.getResources().getString(R.string.nodate));
			LogCat.EChan("没有数据");
			break;

		case 9:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception ex) {
			}
			
			activity.toaster.showToast(activity.getResources().getString(R.string.networkdown));
			LogCat.EChan("网络不通");
			break;

			
		case 10:
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception ex) {
			}
			
			activity.toaster.showToast(activity.getResources().getString(R.string.timeout));
			LogCat.EChan("连接超时");
			break;


		case 15:
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception ex) {
			}
			
			activity.toaster.showToast(activity.getResources().getString(R.string.unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;

		case 1:
			
			
			try {
				activity.dialogHelper.showDialog(R.string.loaddata_ing);
			} catch (Exception ex) {
			}
			// Both arguments are empty strings, and message 1 carries no data.
			activity.SubmitToWeb("", "");
			
			break;
		case 2:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception ex) {
			}
			
			// A missing key yields null, which goes to handleResponse unchanged.
			String temp = msg.getData().getString("webkey");
			activity.handleResponse(temp,2);
			
			break;
		default:
			break;
		}
	}

}
