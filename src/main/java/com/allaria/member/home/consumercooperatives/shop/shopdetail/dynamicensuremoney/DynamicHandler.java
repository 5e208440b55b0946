/*
 * Runs the dynamic-margin screen's load cycle on the looper it was created on. Message 1 shows the
 * loading dialog and starts the request, and message 2 closes the dialog and passes the response
 * text to the activity. The activity's status codes close the dialog, show a toast and log. Each
 * dialog call sits in an empty catch, so a dialog failure does not stop the fetch or the message.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class DynamicHandler extends Handler  {
	final DynamicensuremoneyActivity activity;
	DynamicHandler(DynamicensuremoneyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
	    super.handleMessage(msg);
	    switch (msg.what)
	    {
	    // The literals 1 and 2 must stay equal to the activity's private MSG_LOAD and MSG_RESULT.
	    // RefreshListener also sends 1.
	    case 1://加载网络数据
	    	try {
				activity.dialog.showDialog(R.string.loading);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();
			break;
	    case 2://处理服务器响应的数据
	    	try {
				activity.dialog.cancelDialog();
			} catch (Exception e) {
				
			}
			Bundle bundle = msg.getData();
			// This key matches the KEY_WEBKEY the activity hands to its post thread. A missing or
			// empty string skips handleResponse.
			String jsons = bundle.getString("webkey");
			if (jsons != null && !jsons.equals("")) activity.handleResponse(jsons);
			break;
		case DynamicensuremoneyActivity.STATUS_NO_DATA://没有数据
			try {
				activity.dialog.cancelDialog();
			} catch (Exception e) {
				
			}
			activity.toast.showToast(activity.getResources().getString(R.string.refresh_nodata));
			LogCat.EChan("没有数据");
			break;
		case DynamicensuremoneyActivity.STATUS_TIMEOUT:
			try {
				activity.dialog.dismiss();
			} catch (Exception e) {
				
			}
			activity.toast.showToast(activity.getResources().getString(R.string.connction_TimeOut));
			LogCat.EChan("连接超时");
			break;
		case DynamicensuremoneyActivity.STATUS_NETWORK_DOWN://网络出错
			try {
				activity.dialog.cancelDialog();
			} catch (Exception e) {
				
			}
			activity.toast.showToast(activity.getResources().getString(R.string.NetWorkError));
			LogCat.EChan("网络不通");
			break;
		case DynamicensuremoneyActivity.STATUS_NETWORK_UNSTABLE:
			try {
				activity.dialog.dismiss();
			} catch (Exception e) {
				
			}
			activity.toast.showToast(activity.getResources().getString(R.string.netWorkNotStable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
	    }
	}
}
