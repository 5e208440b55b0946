/*
 * Runs the confirm-purchase message chain on the UI thread, reading and writing the activity's
 * package fields directly. Request messages 3, 5 and 11 call the matching CheckshopAffirmbuy
 * method, and its thread answers with reply code 4, 6 or 12. Message 130 enters the order path by
 * posting 5, and an order reply of 200 posts 11 to refresh the profile. Codes 8, 9, 10 and 15
 * close the loading dialog and show a toast.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.affirmbuy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.home.myprofile.deliveryaddress.DeliveryAddressBean;
import com.allaria.member.login.UserObj;

class CheckshopHandler extends Handler {
	final CheckshopAffirmbuy activity;

	CheckshopHandler(CheckshopAffirmbuy activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		// 加载收货地址
		case 3: {
			activity.SubmitToWeb1();
			break;
		}


		// 收货地址列表
		case 4: {

			// Same literal as the WEB_KEY passed to the request thread.
			String jsonString = msg.getData().getString("webkey");
			int code = JsonToObjFactory.getJsonCode(jsonString);

			// A negative code is dropped silently, so whatever address is already shown stays.
			if (code >= 0) {

				String json = JsonToObjFactory.getJsonInfo(jsonString);
				activity.addressList = JsonToObjFactory
						.getDeliveryAddress(json);

				if (activity.addressList != null
						&& !activity.addressList.equals("")) {
					// With no addresses, the detail text is cleared so ButtonClickListener refuses
					// a delivery submit.
					if (activity.addressList.size() == 0) {
						activity.noAddressText.setVisibility(View.VISIBLE);
						activity.addressLayout.setVisibility(View.GONE);
						activity.addressDetailText.setText("");
					} else {

						// 有默认地址时选默认地址，否则选第一个
						int selected = 0;
						for (int i = 0; i < activity.addressList.size(); i++) {
							if (((DeliveryAddressBean) activity.addressList
									.get(i)).getIsDefault() == 1) {
								selected = i;
								break;
							}
						}
						activity.inittoshouhuodizhi(activity.addressList,
								selected);
					}
				}
			}
			break;

		}

			// 提交订单
		case 5: {
			// Dialog calls are wrapped so a failure to show or close the dialog never stops the
			// request or the toast that follows.
			try {

				activity.dialogHelper.showDialog(R.string.order_loading);

			} catch (Exception e) {

			}
			activity.SubmitToWeb();
			break;
		}
		// 订单生成后返回结果
		case 6: {

			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {

			}

			Bundle data = msg.getData();

			String jsonString = data.getString("webkey");
			// Codes not listed here show nothing, and the dialog is already closed.
			switch (JsonToObjFactory.getJsonCode(jsonString)) {

			case 200:

				// finish() does not remove this queued message, so the profile refresh still runs
				// after the screen closes.
				activity.handler.sendEmptyMessage(11);
				activity.toastHelper.showToast(R.string.order_success);

				activity.finish();

				break;
			case -208:
				LogCat.EChan("不能购买自己的产品");
				activity.toastHelper.showToast("不能购买自己的产品");

				break;
			case -203:
				LogCat.EChan("key 不正确");
				activity.toastHelper.showToast("订单提交失败");
				break;
			case -202:
				LogCat.EChan(" 参数不正确");
				activity.toastHelper.showToast("订单提交失败");
				break;
			case -201:
				LogCat.EChan("key 不正确");
				activity.toastHelper.showToast("订单提交失败");
				break;
			case -500:
				activity.toastHelper.showToast(R.string.order_busy);
				break;
			case -207:
				activity.toastHelper.showToast(R.string.order_danger);
				break;
			case -206:
				activity.toastHelper.showToast(R.string.order_have);
				break;
			case -205:
				activity.toastHelper.showToast(R.string.order_failed_inve);
				break;
			case -204:
				activity.toastHelper.showToast(R.string.order_failed_area);
				break;

			}
			break;
		}

		// 刷新用户信息
		case 11: {

			activity.SUBMITTOINFO();

			break;
		}
		case 12: {

			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {

			}
			Bundle data = msg.getData();
			// 获取解析的结果
			String jsonString = data.getString("webkey");
			// A missing or empty reply ends here and leaves the cached user unchanged.
			if (jsonString == null || "".equals(jsonString)) {
				return;
			}
			// 在这里做解析，提取需要用到的信息
			String jsonTemp = JsonToObjFactory.getJsonInfo(jsonString);
			// 转化为对象
			if (jsonTemp != null) {
				UserObj userobj = JsonToObjFactory.getLoginInfo(jsonTemp);
				activity.app.setUserobj(userobj);
			}
			break;

		}
		// 收到空消息
		case CheckshopAffirmbuy.MSG_NO_DATA: {

			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(R.string.net_nodata);
			LogCat.EChan("没有数据");
			break;

		}
		// 网络异常
		case CheckshopAffirmbuy.MSG_NETWORK_ERROR: {
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(R.string.net_anomaly);
			LogCat.EChan("网络不通");
			break;

		}

		case CheckshopAffirmbuy.MSG_NETWORK_UNSTABLE: {
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.net_unstable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;

		}

		// 网络连接超时
		case CheckshopAffirmbuy.MSG_TIMEOUT: {
			try {
				activity.dialogHelper.dismiss();
			} catch (Exception e) {

			}
			activity.toastHelper.showToast(activity.baseContext
					.getString(R.string.net_timeout));
			LogCat.EChan("连接超时");
			break;

		}

		// Goes through message 5 so the loading dialog is shown before SubmitToWeb runs.
		case 130: {

			activity.handler.sendEmptyMessage(5);
			break;

		}

		}

	}
}
