/*
 * Serves as the shop screen's message hub: message 1 shows the loading dialog and starts a goods
 * request, 2 and 3 pass a reply string to the activity, and 8, 9, 10 and 15 close the dialog and
 * toast an error. The activity posts those error codes back here from its result handling, so they
 * run in a later pass.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

@SuppressLint("HandlerLeak")
public class ShopHandler extends Handler {
	final ShopHomeActivity activity;

	public ShopHandler(ShopHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String key = "";
		switch (msg.what) {
		case 1: // 刷新
			try { //可能没有提示框
				activity.loadingDialog.showDialog(R.string.loading);
			} catch (Exception e) {
			}
			// An empty message 1 carries arg1 0, so the key is "0" and SubmitToWeb still sends
			// searchid 0; a category tap with id 12 sends "12".
			key = msg.arg1+"";//商品分类
			activity.SubmitToWeb(key);
			break;

		case 2://进来的是商品
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			key = msg.getData().getString("webkey");
			ShopHomeActivity.deliverResult(activity, key, 2);
			break;
		// Category replies leave the dialog alone, since InitFenleiData never shows one.
		case 3://进来的是分类
			key = msg.getData().getString("webkey");
			ShopHomeActivity.deliverResult(activity, key, 3);
			break;
			// ----------------------错误返回情况--------------------------------//
		case 8:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.nodate));
			LogCat.EChan("没有数据");
			break;
		case 9:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.newwork_error));
			LogCat.EChan("网络不通");
			break;
		case 10:

			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.ConnectTimeoutException));
			LogCat.EChan("连接超时");
			break;
		case 15:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.unstable_error));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		}
	}
}
