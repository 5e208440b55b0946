/*
 * Handles the share screen's messages on the main thread. Message 1 shows the loading dialog and
 * calls SubmitToWeb. Messages 2 and 4 close the dialog and hand the "webkey" reply to
 * handleResponse. Messages 8, 9, 10 and 15 show error toasts. Messages 3 and 5 match no case and
 * are dropped. The numbers must match the constants in RewardTaskShareActivity.
 */
package com.allaria.member.home.larbor.rewardtaskshare;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

/**
 * 悬赏任务详情（分享类）界面
 * <p>此类用于处理Handler信息</p>
 */
class TaskShareHandler extends Handler
{
	final RewardTaskShareActivity activity;
	TaskShareHandler(RewardTaskShareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 1://提交登录信息到网络服务器
			// Any exception from the dialog is swallowed, so the request is still sent.
			try {
				activity.loadingDialog.showDialog(R.string.wait_processing);
			} catch (Exception e) {
			}
			activity.SubmitToWeb("","");
			break;
		case 2://登录成功返回的成功信息
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			// A missing "webkey" entry gives null, which handleResponse reports with the
			// empty-reply toast.
			Bundle getWeb=msg.getData();
			String jsonStr=getWeb.getString("webkey");
			activity.handleResponse(jsonStr, 2);
			break;
		case 4://点击完成任务，传回完成的信息
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			Bundle getComplete=msg.getData();
			String completeJson=getComplete.getString("webkey");
			activity.handleResponse(completeJson, 4);
			break;
	 
		case RewardTaskShareActivity.MSG_NO_DATA://没有数据
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.err_no_data));
			LogCat.EChan("\u6ca1\u6709\u6570\u636e");
			break;
		// These messages can follow case 2 or 4 after the dialog was already cancelled, since
		// handleResponse sends them for sentinel replies; a failing second cancel is caught.
		case RewardTaskShareActivity.MSG_NETWORK_DOWN:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.err_net_down));
			LogCat.EChan("\u7f51\u7edc\u4e0d\u901a");
			break;
		case RewardTaskShareActivity.MSG_TIMEOUT://超时提醒
			// The timeout and unstable-network cases close the dialog with dismiss() rather than
			// cancelDialog().
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.err_timeout));
			LogCat.EChan("\u8fde\u63a5\u8d85\u65f6");
			break;
		case RewardTaskShareActivity.MSG_NETWORK_UNSTABLE:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.err_network_unstable));
			LogCat.EChan("\u7f51\u7edc\u73af\u5883\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			break;
		}
	}
}
