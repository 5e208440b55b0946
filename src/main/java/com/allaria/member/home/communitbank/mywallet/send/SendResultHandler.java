/*
 * Turns the send screen's messages into UI work on SendActivity, chosen by their what code. Start
 * codes 1, 5, 7, 16 and 100 show a progress dialog and launch a request. Result codes 2, 6, 10, 11
 * and 17 close the dialog and read the response from the "webkey" bundle entry, then toast, store
 * rates, finish the screen or pass the response to handleResponse. Codes 8, 9, 12 and 15 report no
 * data or network trouble, code 3 handles scanned text in msg.obj, and code 4 only logs. Every
 * message is dropped once the weakly held activity is gone.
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
import com.allaria.member.R;

import java.lang.ref.WeakReference;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that builds this object,
 * so every case runs on that thread.
 */
@SuppressLint("HandlerLeak")
public class SendResultHandler extends Handler {

	final SendActivity activity;
	/**
	 * activityRef only decides whether a message is handled at all. Case 3 calls isOwnBean and
	 * handleScanResult on its referent, and all other work goes through the strong field. The two
	 * constructor arguments may be different objects.
	 */
	private final WeakReference activityRef;

	public SendResultHandler(SendActivity activity2, SendActivity activity1) {
		this.activity = activity2;
		this.activityRef = new WeakReference(activity1);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.activityRef == null)
			return;

		SendActivity activity = (SendActivity) this.activityRef.get();
		if (activity == null) {
			return;
		}
		String response = "";
		switch (msg.what) {
		case 1:
			// Dialog failures are swallowed so that the request still starts even when the dialog
			// cannot be shown.
			try {
				this.activity.activityHelper
						.showDialog(R.string.sys_http_message);
			} catch (Exception e) {
			}

			this.activity.SubmitToWeb();
			break;
		case 2:
			try {
				this.activity.activityHelper.cancelDialog();
			} catch (Exception e) {
			}
			response = msg.getData().getString("webkey");
			// Nothing is shown when the response is empty or checkResponse rejects it. Only code
			// 200 finishes the screen; any other code just toasts the server's info text.
			if ((HttpHelperNet.isNotEmpty(response))
					&& (this.activity.checkResponse(response))) {
				int k = JsonToObjFactory.getJsonCode(response);
				String info = JsonToObjFactory.getInfo(response);
				if (k == 200) {
					this.activity.alertToast.showToast(info);
					this.activity.finish();
				} else {
					this.activity.alertToast.showToast(info);
				}

			}
			break;
		case 3:
			String str = msg.obj.toString().trim();
			if (!TextUtils.isEmpty(str)) {

				// A URL opens the conversion dialog. Other text is tried as a payment bean, and a
				// bean for which isOwnBean is true is refused with bank_transfer_err_msg.
				if (Common.isURL(str)) {
					this.activity.showConversionDialog();
				} else {
					this.activity.bean = JsonToObjFactory.getpoundpaybean(str);
					if (this.activity.bean != null) {
						if (activity.isOwnBean(this.activity.bean)) {
							this.activity.alertToast.showToast(this.activity
									.getResources().getString(
											R.string.bank_transfer_err_msg));
						} else {
							this.activity.showCancelDialog();
						}
					} else if (!activity.handleScanResult(str)) {
						this.activity.clearInputs();
						this.activity.alertToast.showToast(this.activity
								.getResources().getString(
										R.string.sendres_10));
					}
					if (!activity.handleScanResult(str)) {
						this.activity.clearInputs();
					}
				}
			} else {
				this.activity.alertToast.showToast(this.activity.getResources()
						.getString(R.string.sys_110));
			}
			break;
		case 4:
			LogCat.EChan("识别结果=111=错误");
			break;
		case 5:
			try {
				this.activity.activityHelper
						.showDialog(R.string.sys_http_message);
			} catch (Exception e) {
			}
			this.activity.SubmitToWeb("");
			break;
		case 6:
			try {
				this.activity.activityHelper.cancelDialog();
			} catch (Exception e) {
			}
			response = msg.getData().getString("webkey");
			if (HttpHelperNet.isNotEmpty(response)
					&& this.activity.checkResponse(response)) {
				int k = JsonToObjFactory.getJsonCode(response);
				// Here any non-negative code counts as success, unlike the exact 200 check in case
				// 2.
				if (k >= 0) {
					this.activity.alertToast
							.showToast(this.activity.context
									.getString(R.string.sync_6));
					this.activity.clearInputs();
				} else {

					this.activity.alertToast
							.showToast(this.activity.context
									.getString(R.string.sync_5));
				}
			} else {
				LogCat.EChan("错误信息==" + response);
			}

			break;
		case 7:
			try {
				this.activity.activityHelper.showDialog(
						R.string.loading_data_tint, false);
				// Touches outside the dialog do not close it while the rates load.
				this.activity.activityHelper.setCanceledOnTouchOutside(false);
			} catch (Exception e) {
			}

			this.activity.SubmitRateToWeb();
			break;
		case 8:
			try {
				this.activity.activityHelper.cancelDialog();
			} catch (Exception e) {
			}
			this.activity.alertToast.showToast(this.activity.context
					.getString(R.string.http_head));
			LogCat.EChan("没有数据");
			break;
		case 9: // 网络断开报错
			try {
				this.activity.activityHelper.cancelDialog();
			} catch (Exception e) {
			}
			this.activity.alertToast.showToast(this.activity.context
					.getString(R.string.sys_http_tint));
			LogCat.EChan("网络不通");
			break;
		case 10:
			try {
				this.activity.activityHelper.cancelDialog();
			} catch (Exception e) {
			}
			response = msg.getData().getString("webkey");
			if ((HttpHelperNet.isNotEmpty(response))
					&& (this.activity.checkResponse(response))) {
				int code = JsonToObjFactory.getCode(response);
				// Rates are stored on the application object only for a positive code; zero or a
				// negative code shows err_message.
				if (code > 0) {
					this.activity.app.setRates(JsonToObjFactory.getRates(response));
				} else {
					this.activity.alertToast.showToast(this.activity.context
							.getString(R.string.err_message));
				}
			}
			break;
		case 11:
			try {
				this.activity.activityHelper.cancelDialog();
			} catch (Exception e) {
			}
			response = msg.getData().getString("webkey");
			if ((HttpHelperNet.isNotEmpty(response))
					&& (this.activity.checkResponse(response))) {
				int code = JsonToObjFactory.getCode(response);
				String info = JsonToObjFactory.getInfo(response);
				// A code of -301 shows the info in a message dialog, 200 finishes the screen, and
				// any other code toasts the info.
				if (code == -301) {
					this.activity.showMessageDialog(info);
				} else if (code == 200) {
					this.activity.finish();
				} else {
					this.activity.alertToast.showToast(info);
				}

			}
			break;
		case 12:
			try {
				// These two timeout cases close the dialog with dismiss rather than cancelDialog.
				this.activity.activityHelper.dismiss();
			} catch (Exception e) {
			}
			this.activity.alertToast.showToast(this.activity.context
					.getString(2131493266));
			LogCat.EChan("连接超时");
			break;
		case 15:// 网络不稳定，请稍后再试
			try {
				this.activity.activityHelper.dismiss();
			} catch (Exception e) {
			}
			this.activity.alertToast.showToast(this.activity.context
					.getString(2131493814));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		case 16:
			try {
				this.activity.activityHelper
						.showDialog(R.string.loading_conversion_tint);
			} catch (Exception e) {
			}
			this.activity.conversion();

			break;
		case 17:
			try {
				this.activity.activityHelper.cancelDialog();
			} catch (Exception e) {
			}
			String json = msg.getData().getString("webkey");
			this.activity.handleResponse(json, 17);
			break;
		case 100:
			try {
				this.activity.activityHelper
						.showDialog(R.string.sys_http_message);
			} catch (Exception e) {
			}
			this.activity.GsTransferCurrencyHandling();
			break;
		case 130:
			// Case 130 posts code 1 to the activity's handler, deferring the submit to that
			// handler's next turn.
			this.activity.handler.sendEmptyMessage(1);
			break;

		}
	}

}
