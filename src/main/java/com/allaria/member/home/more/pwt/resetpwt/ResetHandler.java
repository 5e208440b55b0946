/*
 * Drives the reset flow on the main thread, keyed by msg.what. Codes 1 and 3 show the loading
 * dialog and start the send-code or reset request, and codes 2 and 4 handle the replies to those
 * requests. The remaining codes update the countdown button or show a network-problem toast. Each
 * reply arrives as text under the "webkey" bundle entry. The activity's check methods first filter
 * out sentinel strings, reposting them as error messages, before the server code is read.
 */
package com.allaria.member.home.more.pwt.resetpwt;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;
import com.allaria.member.application.BaseNetObj;

class ResetHandler extends Handler {
	final ResetPWTActivity activity;
	 ResetHandler(ResetPWTActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1://访问网络发送验证码
			// Dialog failures are swallowed so the request still starts.
			try {
				activity.loadingDialog.showDialog(R.string.loading_dialog);
			} catch (Exception e) {

			}
			activity.SubmitToWeb();
			break;
		case 2://发送验证码返回信息处理
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {

			}
			// The key matches WEB_KEY, which SubmitToWeb hands to the request thread.
			String result = msg.getData().getString("webkey");
			if (HttpHelperNet.isNotEmpty(result)) {
				// false means checkSendCodeError has already reposted a network-error or no-data
				// message, so nothing more is done here.
				boolean isDeal = activity.checkSendCodeError(result);
				if (isDeal) {
					int code = JsonToObjFactory.getCode(result);
					switch (code) {
					// The button stays disabled until MSG_COUNTDOWN_DONE re-enables it, which
					// blocks repeat requests while the countdown runs.
					case 200:
						activity.sendCodeButton.setEnabled(false);//成功后置灰发送验证码按钮
						new Thread(activity.countdownTask).start();//开启计时线程，倒计时结束后方可获取验证码
						activity.toast.showToast(activity.baseContext.getString(R.string.code_post_suc));//成功后提示邮件已经发送成功
						break;
					// Each negative code maps to one toast; codes not listed are only logged.
					case -207:
						activity.toast.showToast(activity.getResources().getString(2131493426));
						break;
					case -206:
						activity.toast.showToast(activity.getResources().getString(2131493267));
						break;
					case -203:
						activity.toast.showToast(activity.getResources().getString(R.string.sign_err));
						break;
					case -202:
						activity.toast.showToast(activity.getResources().getString(R.string.token_time_out));
						break;
					case -201:
						activity.toast.showToast(activity.getResources().getString(R.string.token_no_exist));
						break;
					case -204:
						activity.toast.showToast(activity.getResources().getString(2131493250));
						break;
					default:
						LogCat.EChan("ResetPWTActivity发送邮件验证码没有相对性的code值");
						break;
					}
				}

			}
			break;
		case ResetPWTActivity.MSG_COUNTDOWN_TICK:
			// arg1 holds the seconds left, so with a 120-second start the label reads the resend
			// text followed by 120, then 119, and so on.
			activity.sendCodeButton.setText(activity.baseContext.getString(R.string.text_resend) + msg.arg1);
			break;
		case ResetPWTActivity.MSG_COUNTDOWN_DONE:
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(activity.baseContext.getString(R.string.text_resend));
			break;
		case ResetPWTActivity.MSG_NO_DATA:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {

			}
			activity.toast.showToast(activity.baseContext.getString(R.string.nodata));
			LogCat.EChan("没有数据");
			break;
		case ResetPWTActivity.MSG_NETWORK_ERROR:
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {

			}
			activity.toast.showToast(activity.baseContext
					.getString(R.string.network_error));
			LogCat.EChan("网络不通");
			break;
		case ResetPWTActivity.MSG_TIMEOUT:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.baseContext
					.getString(R.string.timeout_error));
			LogCat.EChan("连接超时");
			break;
		case ResetPWTActivity.MSG_NETWORK_UNSTABLE:
			try {
				activity.loadingDialog.dismiss();
			} catch (Exception e) {
			}
			activity.toast.showToast(activity.baseContext
					.getString(R.string.network_evironment_not_stable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		case 3://提交修改
			try {
				activity.loadingDialog.showDialog(R.string.loading_dialog);
			} catch (Exception e) {

			}
			activity.SubmitPwtToWeb();
			break;
		case 4://提交修改返回信息处理
			try {
				activity.loadingDialog.cancelDialog();
			} catch (Exception e) {
			}
			// Reset reply; checkResetError also handles the empty, timeout and unstable-network
			// sentinels.
			String resultString = msg.getData().getString("webkey");
			if (HttpHelperNet.isNotEmpty(resultString)) {
				boolean isDeal = activity.checkResetError(resultString);
				if (isDeal) {
					BaseNetObj result1 = new BaseNetObj();
					// A null object from getReSetKeyObj is reported as a failed reset; codes not
					// listed in the switch show nothing.
					result1 = JsonToObjFactory.getReSetKeyObj(resultString);
					if (result1 != null) {
						int code = result1.getCode();
						switch (code) {
						case -205:
							activity.toast.showToast(activity.getResources()
									.getString(R.string.usedcode));
							break;
						case -204:
							activity.toast.showToast(activity.getResources()
									.getString(R.string.nocode));
							break;
						case -203:
							activity.toast.showToast(activity.getResources()
									.getString(R.string.sign_err));
							break;
						case -202:
							activity.toast.showToast(activity.getResources()
									.getString(R.string.token_time_out));
							break;
						case -201:
							activity.toast.showToast(activity.getResources()
									.getString(R.string.token_no_exist));
							break;
						case 200:
							// 保存在本地手机中
							String newPwt = MD5Utils.getMd5End(activity.newPwdInput.getText().toString().trim());
							activity.app.getUserobj().setUserSecondPwd(newPwt);
							// Both the in-memory user object and the UserSecondPwd preference are
							// updated before the screen closes.
							SaveSharedPreferences.writeSharePreferences(activity, "UserSecondPwd", newPwt);
							activity.toast.showToast(activity.getResources()
									.getString(R.string.resetpwd_success));
							activity.finish();
							break;
						}
					} else {
						activity.toast.showToast(activity.getResources()
								.getString(R.string.resetpwd_fail));
					}

				}

			}
			break;

		}
	}
}
