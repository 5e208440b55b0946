/*
 * Handles each message of the about screen's update check on the UI thread. Code 1 starts the
 * request and code 2 evaluates the reply. The error codes sent by isValidResponse close the
 * progress dialog and show a matching toast. The handler writes verInfo and hasNewVersion on the
 * activity, which download_new_versioname then reads.
 */
package com.allaria.member.home.more.about;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;
import com.allaria.member.login.VerInfo;

/**
 * 消息处理中心
 *
 */
class UpdateHandler extends Handler {
	final  AboutActivity activity ;
	UpdateHandler(AboutActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // 检测版本
			// Dialog errors are swallowed so the request below is still sent even if the progress
			// dialog cannot be shown.
			try {
				activity.progressHelper.showDialog(R.string.checking_version);
			} catch (Exception e) {

			}
			// Concatenation turns the int into text, so phoneType 2 is sent as "2".
			activity.SubmitVerWeb("" + AboutActivity.phoneType);
			break;

		case 2: // 版本结果
			try {
				activity.progressHelper.cancelDialog();
			} catch (Exception e) {

			}
			String entity = msg.getData().getString("webkey");
			// hasNewVersion becomes true only when the reply passes both checks, parses to a
			// non-null VerInfo and its isResult() is true; a null parse result sets it false.
			if (HttpHelperNet.isNotEmpty(entity) && activity.isValidResponse(entity)) {
				activity.verInfo = new VerInfo();
				activity.verInfo = JsonToObjFactory.getVerObj(entity);
				
				if (activity.verInfo != null) {
					if (activity.verInfo.isResult()) {
						activity.hasNewVersion = true;
					} else {
						activity.hasNewVersion = false;
					}
				} else {
					activity.hasNewVersion = false;
				}
			}
			if (activity.hasNewVersion) {
				activity.download_new_versioname(activity.verInfo);
			} else {
				activity.toastHelper.showToast(activity.getResources().getString(R.string.get_un_new_verison));
			}
			break;
			
		// Cases 8, 9, 10 and 15 are reached through isValidResponse, which sends them when the
		// reply is one of its marker strings.
		case AboutActivity.MSG_NO_DATA:
			try {
				activity.progressHelper.cancelDialog();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.no_result_server));
			LogCat.EChan("没有数据");
			break;
			
		case AboutActivity.MSG_NETWORK_DOWN:
			try {
				activity.progressHelper.cancelDialog();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.string_NetFailReason_NotNetWork));
			LogCat.EChan("网络不通");
			break;

		case AboutActivity.MSG_TIMEOUT:
			try {
				activity.progressHelper.dismiss();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.string_NetFailReason_TimeOut));
			LogCat.EChan("连接超时");
			break;
			
		case AboutActivity.MSG_UNSTABLE_NETWORK:
			try {
				activity.progressHelper.dismiss();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.string_NetFailReason_NotStableNet));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		}
	}
}
