/*
 * Runs on the main thread and dispatches on msg.what. Message 1 opens the loading dialog and
 * starts the request. Message 2 parses the reply. The values 8, 9, 10 and 15 close the dialog and
 * show a matching toast. Every dialog call sits in a try block whose failures are ignored, so a
 * dialog that is gone never stops the toast or parsing.
 */
package com.allaria.member.home.guaranteetransaction.rate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

/**
 * 表单回调
 */
class RateResponseHandler extends Handler {
	final RateActivity activity;

	RateResponseHandler(RateActivity rateActivity) {
		activity = rateActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // 开始加载
			try {
				activity.loadingDialog.showDialog(R.string.data_loader_default,
						false);
				activity.loadingDialog.setCanceledOnTouchOutside(false);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();// 提交表单
			break;

		case 2: // 汇率请求返回
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}

			Bundle bundle = msg.getData();
			// With no non-empty "webkey" string, the dialog closes and nothing else happens.
			if (HttpHelperNet.isNotEmpty(bundle.getString("webkey"))) {
			String jsonStr = bundle.getString("webkey");
			if (activity.checkResponse(jsonStr)) {
				int code = JsonToObjFactory.getCode(jsonStr);
				// Any positive code counts as success; zero or a negative code shows the
				// data-error toast.
				if (code > 0) {
					String[] ratesStrs = JsonToObjFactory.getRates(jsonStr);
					if (ratesStrs != null) {
						// The whole array is stored on the application, but only element 0 is
						// shown, with the yuan sign appended.
						activity.app.setRates(ratesStrs);
						activity.rateText.setText(ratesStrs[0]
								+ "(\uFFE5)");
					}								
				} else {
					activity.toaster.showToast(activity.context.getString(R.string.data_error));
				}
			}
			}
			break;

		case RateActivity.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toaster.showToast(activity.context.getString(R.string.data_loader_error_nodata));
			LogCat.EChan("没有数据");
			break;
		case RateActivity.MSG_NETWORK_ERROR:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toaster.showToast(activity.context.getString(R.string.network_error));
			LogCat.EChan("网络不通");
			break;
		case RateActivity.MSG_TIMEOUT:
			try {
				// The timeout and unstable cases use dismiss, where the other cases use
				// cancelDialog.
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toaster.showToast(activity.context.getString(R.string.connect_timeout));
			LogCat.EChan("连接超时");
			break;
		case RateActivity.MSG_UNSTABLE:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toaster.showToast(activity.context.getString(R.string.data_loader_error_unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;			
		default:
			break;
		}
	}
}
