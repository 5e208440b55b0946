/*
 * Drives the binding screen from messages on the activity's handler: the click listener posts the
 * request messages, and the request threads and countdown task are given this handler. Request
 * messages show the loading dialog and start a web call. Result messages close it, parse the
 * returned JSON into a BaseNetObj and toast its hint. Tick and done messages drive the send-code
 * button while the countdown runs.
 */
package com.allaria.login.bindingmobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.allaria.member.application.BaseNetObj;
import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.more.resetkey.ReSetKeyActivity;

/**
 * 绑定手机页面消息处理
 */
class BindingHandler extends Handler {
	final BingingMobileActivity activity;

	BindingHandler(
			BingingMobileActivity bmActivity) {
		activity = bmActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// The click listener posts this only after the phone number passed both checks; a failure
		// showing the dialog is ignored so the request is still sent.
		case 1: // 发送验证码
			try {
				activity.loadingDialog.showDialog(R.string.sending);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();
			break;
		// The value 2 is the request code SubmitToWeb hands to its request thread, and the JSON is
		// read under the same "webkey" name it passes.
		case 2: // 验证码请求结果
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			Bundle stringBundle = msg.getData();
			String jsonString = stringBundle.getString("webkey");
			BaseNetObj baseBean = JsonToObjFactory.getBaseBean(jsonString);
			// When parsing yields null, nothing further happens and no toast is shown.
			if (baseBean != null) {
				if (baseBean.getCode() == 0) {
					// On code 0 the shared countdown task starts on a new thread, and the button
					// stays disabled until MSG_COUNTDOWN_DONE re-enables it.
					new Thread(BingingMobileActivity.countdownTask).start();
					activity.sendCodeButton.setEnabled(false);
					activity.toast.showToast(baseBean.getHint());
				} else {
					activity.toast.showToast(baseBean.getHint());
				}
			}
			break;
		case BingingMobileActivity.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.appContext.getString(R.string.no_data));
			LogCat.EChan("没有数据");
			break;
		case BingingMobileActivity.MSG_NETWORK_ERROR:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.appContext.getString(R.string.server_fault));
			LogCat.EChan("网络不通");
			break;
		case BingingMobileActivity.MSG_COUNTDOWN_TICK:
			// arg1 carries the seconds left, so the button reads 120, 119 and so on down to 1.
			activity.sendCodeButton.setText("" + msg.arg1);
			break;
		case BingingMobileActivity.MSG_COUNTDOWN_DONE:
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(activity.appContext.getString(R.string.title_getauthcode));
			break;
		case BingingMobileActivity.MSG_TIMEOUT:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.appContext.getString(R.string.connect_timeout));
			LogCat.EChan("连接超时");
			break;
		case BingingMobileActivity.MSG_UNSTABLE_NETWORK:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.appContext.getString(R.string.network_error));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;

		case BingingMobileActivity.MSG_BIND_REQUEST:
			try {
				activity.loadingDialog.showDialog(R.string.sending);
			} catch (Exception e) {
			}
			activity.bangdingnum();
			break;

		case BingingMobileActivity.MSG_BIND_RESULT:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			Bundle bundle = msg.getData();
			String json = bundle.getString("webkey");
			BaseNetObj basebean = JsonToObjFactory.getBaseBean(json);
			if (basebean != null) {
				if (basebean.getCode() == 0) {
					String phoneNumString = activity.phoneEdit.getText().toString().trim();
					// Masks the middle digits for storage, e.g. 13812345678 becomes 138****5678;
					// the trimmed text needs at least 7 characters or substring throws.
					String forrmatNumString = phoneNumString.substring(0, 3) + "****" + phoneNumString.substring(7);
					activity.myApplication.getUserobj().setUserPhoneNum(activity.phoneEdit.getText().toString().trim());
					SaveSharedPreferences.writeSharePreferences(activity, "PhoneNum", forrmatNumString);
					activity.toast.showToast(basebean.getHint());
					// When isNumString rejects the pwd password, the user goes to ReSetKeyActivity
					// with isPass 1 without saving login state; otherwise home, then
					// saveLoginState.
					if (!IsPhoneAndIsEmail.isNumString(activity.password)) {
						activity.startActivity(new Intent(activity, ReSetKeyActivity.class).putExtra("isPass", 1));
						activity.finish();
					} else {
						Intent intent = new Intent(activity, HomeActivity.class);
						activity.startActivity(intent);
						activity.finish();
						// 记住登录状态,及登录信息
						activity.saveLoginState();
					}
				} else {
					activity.toast.showToast(basebean.getHint());
				}
			}
			break;
		}
	}
}
