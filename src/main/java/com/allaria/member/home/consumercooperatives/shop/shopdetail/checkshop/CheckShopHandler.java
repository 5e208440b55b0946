/*
 * Runs on the main thread and drives the activity by message code. Code 1 shows the loading dialog
 * and starts a fetch, code 2 carries the HTTP reply to handleResponse, and codes 8, 9, 10 and 15
 * show error toasts. handleResponse posts codes 8 to 15 back here, so a failed reply passes
 * through the handler twice. Each dialog call is wrapped in a try block that ignores any
 * exception.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

/**
 * 处理器
 */
class CheckShopHandler extends Handler {
	final CheckShopActivity activity;

	CheckShopHandler(CheckShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:// 刷新数据
			try {
				activity.dialogHelper.showDialog(R.string.waitDataing);
			} catch (Exception e) {
			}
			// The keyword is read again from the box, so a pull refresh applies whatever is
			// currently typed, even if search was not pressed.
			String keyWord = CheckShopActivity.searchInput.getText().toString().trim();
			activity.SearchToFind(keyWord);
			break;
		case 2:// 查询状态
			try {
				activity.dialogHelper.cancelDialog();
				// "webkey" must equal the activity's WEB_KEY, or info is null and is treated as a
				// failed fetch.
				String info = msg.getData().getString("webkey");
				activity.handleResponse(info, 2);
			} catch (Exception e) {
				LogCat.EChan(String.valueOf(e));
			}
			break;
		case CheckShopActivity.MSG_NO_DATA:// 数据加载为空
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.noDate));
			LogCat.EChan("\u6ca1\u6709\u6570\u636e");
			break;
		case CheckShopActivity.MSG_NETWORK_ERROR:// 网络错误
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.newWorkError));
			LogCat.EChan("\u7f51\u7edc\u4e0d\u901a");
			break;
		case CheckShopActivity.MSG_TIMEOUT:// 连接超时
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.timeout_text));
			LogCat.EChan("\u8fde\u63a5\u8d85\u65f6");
			break;
		case CheckShopActivity.MSG_UNSTABLE_NETWORK:// 网络环境不稳定，请稍后再试！
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.getResources().getString(R.string.unstable_network));
			LogCat.EChan("\u7f51\u7edc\u73af\u5883\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
			break;
		}
	}
}
