/*
 * Runs on the looper of the thread that built the activity's handler field and turns posted
 * messages into UI work. It shows or closes the progress dialog, shows toasts for network errors
 * and passes reply strings to handleResult. Messages come from the click listener,
 * HttpHelperPostThread and handleResult itself. Cases 1, 2 and 4 are literals mirroring the
 * activity's private MSG_SUBMIT, MSG_LOGIN_RESULT and MSG_COMPLETE_RESULT. Any other what value,
 * including 3, is ignored.
 */
package com.allaria.member.home.larbor.rewardtasktakepic;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class TakePicHandler extends Handler {

	TakePicHandler(RewardTaskTakepiclActivity activity) {
		this.activity = activity;
	}

	final RewardTaskTakepiclActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// 显示等待进度并提交请求
		case 1:

			// Dialog calls are wrapped so that an exception from the dialog never stops the
			// request or toast that follows.
			try {
				activity.progressHelper
						.showDialog(R.string.tip_is_logining);
			} catch (Exception e) {
			}
			activity.SubmitToWeb("", "");
			break;

		// 提交请求的返回结果
		case 2:
			try {
				activity.progressHelper.cancelDialog();
			} catch (Exception e) {
			}
			// "webkey" must match the activity's WEB_KEY, the key the post thread stores its reply
			// under.
			String result = msg.getData().getString("webkey");
			activity.handleResult(result, 2);
			break;
		// 没有数据
		case RewardTaskTakepiclActivity.MSG_NO_DATA:
			try {
				activity.progressHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
			R.string.info_wrong_no_data));
			LogCat.EChan("\u6ca1\u6709\u6570\u636e");
			break;
		// 网络不通
		case RewardTaskTakepiclActivity.MSG_NETWORK_DOWN:
			try {
				activity.progressHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
			R.string.network_unavailable));
			LogCat.EChan("\u7f51\u7edc\u4e0d\u901a");
			break;
		// 连接超时

		case RewardTaskTakepiclActivity.MSG_TIMEOUT:
			try {
				// These two cases call dismiss instead of cancelDialog to close the same dialog.
				activity.progressHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.info_wrong_msg));
			LogCat.EChan("\u8fde\u63a5\u8d85\u65f6");

			break;

		// 网络环境不稳定提示

		case RewardTaskTakepiclActivity.MSG_UNSTABLE_NETWORK:
			try {
				activity.progressHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.info_wrong_unstable_network));
			LogCat.EChan("\u7f51\u7edc\u73af\u5883\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");

			break;

		// 完成任务的返回结果

		case 4:
			// 关闭等待的dialog
			try {
				activity.progressHelper.cancelDialog();
			} catch (Exception e) {
			}
			String photostr = msg.getData().getString("webkey");
			// Passing 4 makes handleResult show the completion toast when the reply's code is
			// non-negative.
			activity.handleResult(photostr, 4);
			break;

		default:
			break;
		}
	}
}
