/*
 * Receives ShopClassActivity's messages on the thread that created it, which is the UI thread
 * because it is built in a field initializer. Code 1 shows the loading dialog and starts the
 * request. Code 2 closes the dialog, then either passes the "webkey" body to handleResponse or,
 * when the body is empty, shows the empty view. The four error codes close the dialog and show a
 * matching toast. Each dialog call is wrapped so that a failure there does not stop the case.
 */
package com.allaria.member.home.consumercooperatives.shopclass;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class ShopClassHandler extends Handler {

	final ShopClassActivity activity;

	ShopClassHandler(ShopClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The literals 1 and 2 must stay equal to MSG_LOAD_START and MSG_LOAD_DONE in the
		// activity.
		case 1:
			// 开始加载
			try {
				activity.loadingDialog.showDialog(R.string.loading_data);
			} catch (Exception e) {
				
			}
			activity.SubmitClassToWeb();
			break;
		case 2:
			// 加载完成
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
				
			}
			String json = msg.getData().getString("webkey");
			// An empty body is handled here by hiding the grid and the banner. handleResponse is
			// called only with a non-empty string.
			if (json == null || json.equals("")) {
				activity.titleView.setVisibility(View.VISIBLE);
				activity.gridView.setVisibility(View.GONE);
				activity.bannerView.setVisibility(View.GONE);
			} else {
				activity.handleResponse(json);
			}
			break;
		case ShopClassActivity.MSG_NO_DATA:

			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {

			}

			activity.toastHelper.showToast(
					activity.context.getString(R.string.data_empty));
			LogCat.EChan("没有数据");
			break;
		case ShopClassActivity.MSG_NETWORK_ERROR:
			
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
				
			}
			
			activity.toastHelper.showToast(
					activity.context.getString(R.string.network_error));
			LogCat.EChan("网络不通");
			break;
		case ShopClassActivity.MSG_TIMEOUT:
			
			try {
				// The timeout and unstable-network cases use dismiss rather than cancelDialog, but
				// they catch failures the same way.
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
				
			}
			// 显示提示信息
			activity.toastHelper.showToast(
					activity.context.getString(R.string.timeout));
			LogCat.EChan("连接超时");
			break;
		case ShopClassActivity.MSG_NETWORK_UNSTABLE:
			
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
				
			}
			// 显示提示信息
			activity.toastHelper.showToast(
					activity.context.getString(R.string.network_unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		default:
			break;
		}
	}

}
