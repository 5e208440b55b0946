/*
 * Turns message codes into actions on MyOrderActivity. Code 1 shows the loading dialog and starts
 * the submit request, and 2 closes the dialog and hands the "webkey" response to dispatchResponse.
 * Code 3 looks up the order at arg1 and requests its details, and 4 hands that response on. Codes
 * 8, 9, 10 and 15 close the dialog, show an error toast and log a message.
 */
package com.allaria.member.home.myprofile.myorder;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

/*
 * handler类
 * 
 * 
 */
class MyOrderHandler extends Handler {
	final MyOrderActivity activity;

	MyOrderHandler(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		// 提交订单
		case 1:
			// Dialog errors are swallowed so a failure to show or close it does not stop the
			// request or response handling that follows.
			try {
				activity.loadingDialog.showDialog(R.string.please_wait);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();
			break;
		// 提交订单 返回
		case 2:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			String result = msg.getData().getString("webkey");
			MyOrderActivity.dispatchResponse(activity, result, 2);
			break;
		// 订单列表详情点击后得到相应的订单详细信息
		case 3:
			// arg1 must be a valid index into activity.orders, and the order number is saved in
			// orderKey before the detail request starts.
			int position = msg.arg1;
			activity.orderKey = ((MyOrderBeen) activity.orders.get(position)).getOrderNum();
			activity.SubmitToWebminute(activity.orderKey);
			break;
		// 订单列表详情返回的值
		case 4:
			String result2 = msg.getData().getString("webkey");
			MyOrderActivity.dispatchResponse(activity, result2, 4);
			break;
		// 无数据
		case 8:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.nodata));
			LogCat.EChan("没有数据");
			break;
		// 网络错误
		case 9:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.network_err));
			LogCat.EChan("网络不通");
			break;
		// 连接超时
		case 10:
			try {
				// Codes 10 and 15 close the dialog with dismiss, while 2, 8 and 9 use
				// cancelDialog.
				activity.loadingDialog.dismiss();
			} catch (Exception e) {

			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.connect_timeout));
			LogCat.EChan("连接超时");
			break;
		// 网络不稳定
		case 15:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e1) {
			}
			activity.toast.showToast(activity.getResources().getString(
					R.string.network_nuhealth));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		}
	}
}
