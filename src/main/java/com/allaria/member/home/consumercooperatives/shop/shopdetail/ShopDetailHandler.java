/*
 * Dispatches numbered messages posted to the activity's handler: 1 and 5 show a submitting dialog
 * and start SubmitToWeb or conversion, 2 and 6 close it and pass the bundle's webkey string to
 * handleResponse with the same code, and 3 classifies a scanned string. Codes 8, 9, 10 and 15
 * close the dialog and show an error toast, 16 stops the location client, and 4 only logs; other
 * codes do nothing.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;

class ShopDetailHandler extends Handler {
	final ShopsDetailActivity activity;

	ShopDetailHandler(ShopsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String webKey;
		switch (msg.what) {
		case 1:
			try {
				// Dialog calls are wrapped so a failure to show or close the dialog never stops
				// the work that follows.
				activity.loadingDialog.showDialog(R.string.loadingdialog_submitting_data);
			} catch (Exception e) {

			}
			activity.SubmitToWeb();
			break;
		case 2:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			webKey = msg.getData().getString("webkey");
			// 提交成功界面
			activity.handleResponse(webKey, 2);
			break;
		case 3:// 处理扫描结果
			// msg.obj must be non-null, since toString is called on it before the empty check.
			String url = msg.obj.toString().trim();
			if (!TextUtils.isEmpty(url)) {
				// A URL opens the conversion dialog; any other text is parsed as a payment bean.
				if (Common.isURL(url)) {
					activity.showConversionDialog();

				} else {
					activity.payBean = JsonToObjFactory.getpoundpaybean(msg.obj.toString().trim());
					LogCat.EChan("t.consum=============" + activity.payBean);
					if (null != activity.payBean) {
						// 判断是否是当前商家桌号
						if (activity.isOwner(activity.payBean)) {
							// This toast appears when isOwner returns true.
							activity.toaster.showToast(activity.getResources().getString(R.string.not_thissellers_desk));
						} else {
							// shopList must hold the shop here; a code for this shop pays at once,
							// while one for another business first shows the shop-name dialog.
							if (((ShopsDetailBean) activity.shopList.get(0)).getBusinessId() == activity.payBean.getBuserid()) {
								activity.openConsumePoundPay(activity.payBean);
							} else {
								activity.showShopNameDialog();
							}
						}
					} else {
						// Text that is neither a URL nor a payment code is checked with
						// isCoinAddress before it is rejected.
						if (activity.isCoinAddress(msg.obj.toString().trim())) {

							activity.showqianbao(msg.obj.toString().trim());
						} else {
							activity.toaster.showToast(activity.getResources().getString(R.string.scan_error_and_scan_again));
						}
					}
				}
			} else {
				activity.toaster.showToast(activity.getResources().getString(R.string.scan_nothing));
			}
			break;
		case 4:
			LogCat.EChan("识别结果=111=错误");
			break;
		case 5:
			try {
				activity.loadingDialog.showDialog(R.string.loadingdialog_submitting_data);
			} catch (Exception e) {

			}
			activity.conversion();

			break;
		case 6:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			webKey = msg.getData().getString("webkey");
			// 提交成功界面
			activity.handleResponse(webKey, 6);
			break;
		case 8:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			// 没有数据
			activity.toaster.showToast(activity.getResources().getString(R.string.network_error_retry));
			LogCat.EChan("没有数据");
			break;
		case 9:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toaster.showToast(activity.getResources().getString(R.string.no_network));
			LogCat.EChan("网络不通");
			break;
		case 10:
			try {
				// Codes 10 and 15 call dismiss on the loading dialog rather than cancelDialog.
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toaster.showToast(activity.getResources().getString(R.string.error_connection_timeout));
			LogCat.EChan("连接超时");
			break;
		case 15:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toaster.showToast(activity.getResources().getString(R.string.error_network_status));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		case 16:
			// Code 16 is posted by LocationReceiver after each stored fix, so the first fix ends
			// location updates.
			if (null != activity.locationClient) {
				activity.locationClient.stop();
			}
			break;
		default:
			break;
		}
	}
}
