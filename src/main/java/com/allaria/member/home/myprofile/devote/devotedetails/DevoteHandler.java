/*
 * Runs the activity's load cycle and its error messages on the handler's thread. Message 1 shows
 * the loading dialog and starts a request. Message 2 takes the reply string from the webkey bundle
 * entry and passes it to handleResponse. The other codes, sent by handleResponse, show a toast for
 * no data, network down, timeout or unstable network.
 */
package com.allaria.member.home.myprofile.devote.devotedetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class DevoteHandler extends Handler {
	final DevoteDetailsActivity activity;

	DevoteHandler(DevoteDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// load data
			try {
				// Dialog errors are swallowed so that a failure to show or hide the dialog never
				// stops the request or the toast that follows.
				activity.loadingDialog.showDialog(R.string.dialog_loading_tip);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();
			break;
		case 2: {
			// response arrived
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			Bundle data = msg.getData();
			String response = data.getString("webkey");
			// The literal 2 is the currentPlate that handleResponse parses as a detail list.
			activity.handleResponse(response, 2);
		}
			break;
		case DevoteDetailsActivity.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.markets_loaded_complete));
			LogCat.EChan("没有数据");
			break;
		case DevoteDetailsActivity.MSG_NETWORK_DOWN:
			// 网络已断开
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.network_not_connected));
			LogCat.EChan("网络不通");
			break;
		case DevoteDetailsActivity.MSG_TIMEOUT:
			// 连接超时
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.error_web));
			LogCat.EChan("连接超时");
			break;
		case DevoteDetailsActivity.MSG_NETWORK_UNSTABLE:
			// 网络环境不稳定，请稍后再试
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(
					R.string.network_environment));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		}
	}
}
