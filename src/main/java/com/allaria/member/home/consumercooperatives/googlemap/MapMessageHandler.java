package com.allaria.member.home.consumercooperatives.googlemap;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

/**
 * Created while the activity is constructed, so messages are handled on the main thread, where the
 * map and dialog calls run. 1 requests the nearby shops, 2 carries the reply; 8, 9, 10 and 15
 * show error toasts.
 */
class MapMessageHandler extends Handler {
	final GoogleMapActivity activity;

	MapMessageHandler(GoogleMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				activity.dialogHelper.showDialog(R.string.loading);
			} catch (Exception e) {
			}
			activity.SubmitToWeb("" + activity.currentLatitude, "" + activity.currentLongitude);
			break;
		case 2:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			// The key matches webKey, which SubmitToWeb passes to the HTTP thread.
			String result = msg.getData().getString("webkey");
			LogCat.d("test", "result=" + result);
			activity.handleResult(result, 2);
			break;
		case GoogleMapActivity.noDataWhat:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.no_data));
			LogCat.EChan("没有数据");
			break;
		case GoogleMapActivity.networkErrorWhat:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.networkcannotuse));
			LogCat.EChan("网络不通");
			break;
		case GoogleMapActivity.timeoutWhat:
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.connectiontimeout));
			LogCat.EChan("连接超时");
			break;
		case GoogleMapActivity.unstableNetworkWhat:
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.unstable_network));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		}
	}
}
