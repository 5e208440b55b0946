/*
 * Runs on the activity's handler and turns message codes into screen actions: code 1 starts a
 * fetch behind a loading dialog, code 2 passes the response stored under "webkey" to handleResult,
 * and the four error codes close the dialog, toast and log. handleResult posts those error codes
 * back here after a failed fetch.
 */
package com.allaria.member.home.consumercooperatives.shop;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class ShopMessageHandler extends Handler {

	final ShopsListActivity activity;

	ShopMessageHandler(ShopsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 加载商家信息
		case 1:
			try {
				// A failure to show the dialog is swallowed so the request is still sent.
				activity.progressDialog.showDialog(R.string.data_loading);
			} catch (Exception e) {
			}
			// Messages posted with sendEmptyMessage carry arg1 0, so the fetch is called with "0".
			String order = "" + msg.arg1;
			activity.SubmitToWeb(order);
			break;
		case 2:
			try {
				activity.progressDialog.cancelDialog();
			} catch (Exception e) {
			}
			String result = msg.getData().getString("webkey");
			// An empty body ends here, with the dialog closed and nothing else changed.
			if (null == result || result.equals(""))
				return;
			activity.handleResult(result);
			break;
		case ShopsListActivity.MSG_NO_DATA:
			/**
			 * 没有数据.
			 */
			try {
				activity.progressDialog.cancelDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.toastHelper.showToast(activity.appContext.getString(R.string.service_error7));
			LogCat.EChan("没有数据");
			return;
		case ShopsListActivity.MSG_NETWORK_DOWN:
			/**
			 * 网络不通.
			 */
			try {
				activity.progressDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.appContext.getString(R.string.service_error2));
			LogCat.EChan("网络不通");
			return;
		case ShopsListActivity.MSG_TIMEOUT:
			/**
			 * 连接超时.
			 */
			try {
				activity.progressDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.appContext.getString(R.string.service_error));
			LogCat.EChan("连接超时");
			return;
		case ShopsListActivity.MSG_UNSTABLE:
			/**
			 * 网络环境不稳定，请稍后再试.
			 */
			try {
				activity.progressDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.appContext.getString(R.string.service_error3));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			return;
		default:
			break;
		}
	}

}
