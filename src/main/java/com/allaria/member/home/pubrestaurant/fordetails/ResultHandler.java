/*
 * Dispatches the transfer screen's messages on the thread that created the handler. Message 1
 * shows the progress dialog and starts the handling request, whose reply arrives as 11. Message
 * 121 starts the allocation request, whose reply arrives as 2, and 100 and 129 are both relayed
 * into 1. Replies pass checkResponse before their JSON code is read.
 */
package com.allaria.member.home.pubrestaurant.fordetails;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

import java.lang.ref.WeakReference;

public class ResultHandler extends Handler {
	final ForDetailsActivity activity;

	/**
	 * The weak reference is used only to show the error dialog, and only when the target still
	 * exists and is not finishing. All other calls go through the strong field.
	 */
	private final WeakReference activityRef;

	public ResultHandler(ForDetailsActivity activity, ForDetailsActivity target) {
		this.activity = activity;
		this.activityRef = new WeakReference(target);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activityRef != null) {
			ForDetailsActivity target = (ForDetailsActivity) activityRef.get();
			switch (msg.what) {
			// Reply from the handling request. Code -301 opens the retry dialog, 200 marks the
			// message as given and closes the screen, and any other code shows the server's info
			// text.
			case 11:
				try {
					// A failed dismissal is ignored so that the reply is still read.
					activity.dialogHelper.cancelDialog();
				} catch (Exception e) {
				};
				String responeData = msg.getData().getString(
						"webkey");
				// checkResponse runs only for non-empty data. When it posts an error code, the
				// toast comes from a later message.
				if (HttpHelperNet.isNotEmpty(responeData)
						&& activity.checkResponse(responeData)) {
					int json_code = JsonToObjFactory.getCode(responeData);
					String info = JsonToObjFactory.getInfo(responeData);
					if (json_code == -301) {
						if (target != null && !target.isFinishing()) {
							target.showErrorDialog(info);
						}
					} else if (json_code == 200) {
						activity.markGivenMoney();
						activity.finish();
					} else {
						activity.toastHelper.showToast(info);
					}

				}
				break;
			case 121:
				activity.SubmitToWeb();
				break;
			case ForDetailsActivity.MSG_NO_DATA:
				activity.toastHelper.showToast(activity.baseContext.getString(
						R.string.error_no_data));
				LogCat.EChan("没有数据");
				break;

			case ForDetailsActivity.MSG_NETWORK_DOWN:
				activity.toastHelper.showToast(activity.baseContext.getString(
						R.string.error_server_error));
				LogCat.EChan("网络不通");
				break;
			case ForDetailsActivity.MSG_TIMEOUT:
				activity.toastHelper.showToast(activity.baseContext.getString(
						R.string.error_time_out));
				LogCat.EChan("连接超时");
				break;
			case ForDetailsActivity.MSG_UNSTABLE:
				activity.toastHelper.showToast(activity.baseContext.getString(
						R.string.error_network_unstable));
				LogCat.EChan("网络环境不稳定，请稍后再试");
				break;

			case 1:
				try {
					// The dialog is shown before the request so that the reply case, 11, can
					// cancel it.
					activity.dialogHelper
							.showDialog(R.string.dialog_processing);
				} catch (Exception e) {
				}
				;
				activity.SubmitToWebGsTransferCurrencyHandling();
				break;
			case 2:
				try {
					activity.dialogHelper.cancelDialog();
				} catch (Exception e) {
				};
				String responeData1 = msg.getData().getString(
						"webkey");
				if (HttpHelperNet.isNotEmpty(responeData1)
						&& activity.checkResponse(responeData1)) {
					// This reply is parsed with getJsonCode rather than getCode and has no -301
					// branch, so any code other than 200 only shows the info text.
					int json_code = JsonToObjFactory.getJsonCode(responeData1);
					String info = JsonToObjFactory.getInfo(responeData1);
					if (json_code == 200) {
						activity.markGivenMoney();
						activity.toastHelper.showToast(info);
						activity.finish();
					}else{
						activity.toastHelper.showToast(info);
					}

				}
				break;
			// Codes 100 and 129 start the transfer by queuing message 1, so the progress dialog is
			// always shown first.
			case 100:
				activity.handler.sendEmptyMessage(1);
				break;
			case 129:
				activity.handler.sendEmptyMessage(1);
				break;
			default:
				break;
			}
		}
	}
}
