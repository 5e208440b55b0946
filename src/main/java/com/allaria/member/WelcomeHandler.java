/*
 * Receives every welcome-screen message on the main thread and routes it by number. 3 submits the
 * login, and 4 and 6 check the reply from the "webkey" bundle entry before handing it to the
 * activity. 5 shows the check dialog and starts the version check, 1 and 2 fetch and store rates,
 * and 8, 9, 10 and 15 open the login page once and show a toast.
 */
package com.allaria.member;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;

class WelcomeHandler extends Handler {
		final WelcomeActivity activity;

		WelcomeHandler(WelcomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3: // 开始登录
				activity.SubmitLoginToWeb(activity.savedUsername,
						activity.savedPassword);
				break;
			case 4: // 登录响应
				String login_Info = msg.getData().getString(
						"webkey");
				// An empty login reply is dropped with no navigation or toast.
				if (login_Info == null || login_Info.equals("")
						|| !HttpHelperNet.isNotEmpty(login_Info)) {
					break;
				}
				if (!activity.isResponseOk(login_Info))
					break;
				activity.handleLoginResponse(login_Info);
				break;
			case 5: // 开始版本检测
				try {
					// Dialog errors are ignored so the version request is still sent.
					activity.dialogHelper.showDialog(R.string.checkupdate_ver);
				} catch (Exception e) {
				}
				activity.SubmitVerWeb();
				break;
			case 6: // 接收http响应后的消息
				try {
					activity.dialogHelper.dismiss();
				} catch (Exception e) {
				}
				String backInfo = msg.getData().getString(
						"webkey"); // webkey
				// isResponseOk handles sentinel replies itself by posting the matching error
				// message.
				if (!HttpHelperNet.isNotEmpty(backInfo)
						|| !activity.isResponseOk(backInfo))
					break;
				activity.processVersionResponse(backInfo);
				break;
			case WelcomeActivity.MSG_NO_DATA:
				// The navigated check keeps this from starting a second login page when another
				// path already navigated.
				if (!activity.navigated) {
					activity.navigated = true;
					activity.goToLogin();
				}
				activity.toastHelper.showToast(
						WelcomeActivity.appContext.getString(R.string.toast_no_date));
				LogCat.EChan("没有数据");
				break;
			case WelcomeActivity.MSG_NETWORK_DOWN:
				if (!activity.navigated) {
					activity.navigated = true;
					activity.goToLogin();
				}
				activity.toastHelper.showToast(
						WelcomeActivity.appContext.getString(R.string.toast_newwork_down));
				LogCat.EChan("网络不通");
				break;
			case WelcomeActivity.MSG_TIMEOUT:
				if (!activity.navigated) {
					activity.navigated = true;
					activity.goToLogin();
				}
				activity.toastHelper.showToast(
						WelcomeActivity.appContext.getString(R.string.checkupdate_net_unstable));
				LogCat.EChan("连接超时");
				break;
			case WelcomeActivity.MSG_UNSTABLE:
				if (!activity.navigated) {
					activity.navigated = true;
					activity.goToLogin();
				}
				activity.toastHelper.showToast(
						WelcomeActivity.appContext.getString(R.string.toast_newwork_unstable));
				LogCat.EChan("网络环境不稳定，请稍后再试");
				break;
			case 1: // 获取汇率
				activity.SubmitToWeb();
				break;
			case 2: // 接收http中的消息，Rates
				String rates = msg.getData().getString(
						"webkey");
				// Rates are stored only when the code is positive and parsing succeeds; an empty
				// reply is skipped without the failure toast.
				if (HttpHelperNet.isNotEmpty(rates) && rates != null
						&& !rates.equals("")) {
					if (!activity.isResponseOk(rates))
						break;
					int Code = JsonToObjFactory.getCode(rates);
					if (Code > 0 && JsonToObjFactory.getRates(rates) != null) {
						activity.app.setRates(JsonToObjFactory.getRates(rates));
						break;
					}
					activity.toastHelper.showToast(
							WelcomeActivity.appContext.getString(R.string.toast_get_failure));
				}
				break;
			default:
				break;
			}
		}
	}
