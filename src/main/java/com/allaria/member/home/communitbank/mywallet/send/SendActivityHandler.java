/*
 * Dispatches messages by their what code and drives the send screen through the strongly held
 * activity. Codes 1, 5, 7, 16 and 160 show a progress dialog and then start a request on the
 * activity. Codes 2, 6, 10, 11 and 17 close the dialog and read the JSON reply from the "webkey"
 * entry of the message data. Code 3 handles a scan result. Codes 8, 9, 12 and 15 close the dialog
 * and show an error toast. All state is shared through activity fields such as activityHelper,
 * toastHelper, shopBean and app.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;

import java.lang.ref.WeakReference;

/**
 * Suppresses the lint warning raised for a non-static Handler subclass that keeps a reference to
 * its activity.
 */
@SuppressLint("HandlerLeak")
public class SendActivityHandler extends Handler {

	/**
	 * Strong reference used by every case for dialogs, toasts and starting requests.
	 */
	final ShangJiaSendActivity activity;
	/**
	 * Weak reference read only in case 3, where its get() result is used for isOwnShop and
	 * parseScanResult.
	 */
	private final WeakReference activityRef;

	/**
	 * The first argument is kept strongly and the second weakly; callers may pass the same
	 * activity twice.
	 */
	public SendActivityHandler(ShangJiaSendActivity activity,
			ShangJiaSendActivity activity2) {
		this.activity = activity;
		this.activityRef = new WeakReference(activity2);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activityRef != null) {
			String json;
			int code = 0;
			String msg_Info = "";
			// Null once the weakly held activity has been collected; it is dereferenced only in
			// case 3.
			ShangJiaSendActivity smallChangeCostActivity = (ShangJiaSendActivity) activityRef
					.get();
			switch (msg.what) {
			case 1:
				try {
					// A failure to show the dialog is swallowed so that SubmitToWeb still runs.
					activity.activityHelper.showDialog(2131493726);
				} catch (Exception e) {
					// dialog failures are ignored
				}
				activity.SubmitToWeb();
				break;
			case 2:
				try {
					activity.activityHelper.cancelDialog();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				// The reply travels in the message Bundle under "webkey", and getString returns
				// null when the key is absent.
				json = msg.getData().getString("webkey");
				if (HttpHelperNet.isNotEmpty(json)
						&& activity.checkWebResponse(json)) {
					code = JsonToObjFactory.getJsonCode(json);
					msg_Info = JsonToObjFactory.getInfo(json);
					// For example, code 200 shows the server info and closes the screen, while
					// code 500 shows the same info and leaves the screen open.
					if (code == 200) {
						activity.toastHelper.showToast(msg_Info);
						activity.finish();
					} else {
						activity.toastHelper.showToast(msg_Info);
					}
				}
				break;
			case 3:
				// msg.obj must be non-null here; trimming makes a whitespace-only result fall into
				// the empty branch.
				final String str_scanresult = msg.obj.toString().trim();
				if (!TextUtils.isEmpty(str_scanresult)) {
					// A URL result opens the conversion dialog, and the break skips the shop
					// parsing below.
					if (Common.isURL(str_scanresult)) {
						activity.showConversionDialog();
						break;
					}
					// The parsed bean is stored on the activity so the confirm dialog can read it
					// later.
					activity.shopBean = JsonToObjFactory
							.getpoundpaybean(str_scanresult);
					if (activity.shopBean != null) {
						// Scanning one's own shop shows a toast instead of the confirm dialog.
						if (!smallChangeCostActivity
								.isOwnShop(activity.shopBean)) {
							activity.showShopConfirmDialog();
						} else {
							activity.toastHelper.showToast(activity
									.getResources().getString(2131493783));
						}
					} else if (!smallChangeCostActivity
							.parseScanResult(str_scanresult)) {
						activity.clearInputs();
						activity.toastHelper.showToast(activity
								.getResources().getString(2131493708));
					}
					if (!smallChangeCostActivity
							.parseScanResult(str_scanresult)) {
						activity.clearInputs();
					}
				} else {
					activity.toastHelper
							.showToast(activity.getResources().getString(
									2131494004));
				}
				break;
			case 4:
				LogCat.EChan("识别结果=111=错误");
				break;
			case 5:
				try {
					activity.activityHelper.showDialog(2131493726);
				} catch (Exception e) {
					// dialog failures are ignored
				}
				// Same flow as case 1, but it calls the SubmitToWeb overload with an empty string.
				activity.SubmitToWeb("");
				break;
			case 6:
				try {
					activity.activityHelper.cancelDialog();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				json = msg.getData().getString("webkey");
				if (HttpHelperNet.isNotEmpty(json)
						&& activity.checkWebResponse(json)) {
					// Any non-negative code counts as success, so 0 also clears the inputs, and
					// only negative codes show the failure text.
					if (JsonToObjFactory.getJsonCode(json) >= 0) {
						activity.toastHelper.showToast(activity.context
								.getString(2131493966));
						activity.clearInputs();
					} else {
						activity.toastHelper.showToast(activity.context
								.getString(2131493965));
					}
				} else {
					// Logs the raw reply, which may be null or empty.
					LogCat.EChan("错误信息==" + json);
				}
				break;
			case 7:
				try {
					activity.activityHelper.showDialog(2131493841, false);
					// Stops a touch outside the dialog from closing it while the rate request
					// runs.
					activity.activityHelper.setCanceledOnTouchOutside(false);
				} catch (Exception e) {
					// dialog failures are ignored
				}
				activity.SubmitRateToWeb();
				break;
			case 8:
				try {
					activity.activityHelper.cancelDialog();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				activity.toastHelper
						.showToast(activity.context
								.getString(2131493813));
				LogCat.EChan("没有数据");
				break;
			case 9:
				try {
					activity.activityHelper.cancelDialog();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				activity.toastHelper.showToast(activity.context
						.getString(2131493638));
				LogCat.EChan("网络不通");
				break;
			case 10:
				try {
					activity.activityHelper.cancelDialog();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				json = msg.getData().getString("webkey");
				if (HttpHelperNet.isNotEmpty(json)
						&& activity.checkWebResponse(json)) {
					// Reads the code with getCode, not getJsonCode. Any positive value stores the
					// rates on the application object.
					if (JsonToObjFactory.getCode(json) > 0) {
						activity.app.setRates(JsonToObjFactory
								.getRates(json));
					} else {
						activity.toastHelper.showToast(activity.context
								.getString(2131493682));
					}
				}
				break;
			case 11:
				try {
					activity.activityHelper.cancelDialog();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				json = msg.getData().getString("webkey");
				if (HttpHelperNet.isNotEmpty(json)
						&& activity.checkWebResponse(json)) {
					code = JsonToObjFactory.getCode(json);
					msg_Info = JsonToObjFactory.getInfo(json);
					// Code -301 goes to showMessageDialog instead of a toast, and 200 closes the
					// screen without a toast.
					if (code == -301) {
						activity.showMessageDialog(msg_Info);
					} else if (code == 200) {
						activity.finish();
					} else {
						activity.toastHelper.showToast(msg_Info);
					}
				}
				break;
			case 12:
				try {
					// Timeout and unstable-network cases close the dialog through dismiss rather
					// than cancelDialog.
					activity.activityHelper.dismiss();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				activity.toastHelper.showToast(activity.context
						.getString(2131493266));
				LogCat.EChan("连接超时");
				break;
			case 15:
				try {
					activity.activityHelper.dismiss();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				activity.toastHelper.showToast(activity.context
						.getString(2131493814));
				LogCat.EChan("网络环境不稳定，请稍后再试");
				break;
			case 16:
				try {
					activity.activityHelper.showDialog(2131493809);
				} catch (Exception e) {
					// dialog failures are ignored
				}
				activity.conversion();
				break;
			case 17:
				try {
					activity.activityHelper.cancelDialog();
				} catch (Exception e) {
					// dialog failures are ignored
				}
				json = msg.getData().getString("webkey");
				// Passes the raw reply to the activity with its source code 17, and the activity
				// handles all of the reply.
				activity.handleWebResult(json, 17);
				break;
			case 130:
				// Forwards as code 1 to the activity's messageHandler.
				activity.messageHandler.sendEmptyMessage(1);
				break;
			case 160:
				// This showDialog call is not wrapped in try, so an exception from it propagates
				// and GsTransferCurrencyHandling is not reached.
				activity.activityHelper.showDialog(2131493726);
				activity.GsTransferCurrencyHandling();
				break;
			// Unhandled codes, for example 13 and 14, are ignored.
			default:
				break;
			}
		}
	}
}
