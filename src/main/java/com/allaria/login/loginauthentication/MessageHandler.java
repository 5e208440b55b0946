/*
 * Runs every UI step of the verification screen on the handler's looper. It shows or cancels the
 * loading dialog and, for message 1 and CHANGE_TOKEN_MSG, starts the matching request. It turns
 * the SMS and token replies into toasts, countdown starts or navigation, and updates the send
 * button from CountdownTask ticks. The network error codes each cancel or dismiss the dialog and
 * show a fixed message.
 */
package com.allaria.login.loginauthentication;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.allaria.member.application.BaseNetObj;
import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.more.resetkey.ReSetKeyActivity;

/**
 * 消息处理类
 */
class MessageHandler extends Handler {

	final LoginAuthenticationActivity activity;
	MessageHandler(LoginAuthenticationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// Posted by ClickHandler; a failure to show the dialog is swallowed so the request is
		// still sent.
		case 1:// 发送验证码
			try{
				activity.loadingDialog.showDialog(R.string.Load_content);
			}catch(Exception e){}
			activity.SubmitToWeb();
			break;
		case 2:// 发送验证码结果
			try{
				activity.loadingDialog.cancelDialog();
			}catch(Exception e){}
			// The key matches RESULT_KEY in the activity.
			String jsonstr = msg.getData().getString("webkey");
			BaseNetObj bb = JsonToObjFactory.getBaseBean(jsonstr);
			// If the reply cannot be parsed, nothing is shown; the dialog is already gone.
			if (bb != null) {
				if (bb.getCode() == 0) {
					// The button stays disabled until CountdownTask posts COUNTDOWN_DONE_MSG.
					new Thread(activity.countdownTask).start();// 启动倒计时器
					activity.sendCodeButton.setEnabled(false);
					activity.toastHelper.showToast(bb.getHint());
				} else {
					activity.toastHelper.showToast(bb.getHint());
				}
			}
			break;
		case LoginAuthenticationActivity.COUNTDOWN_TICK_MSG:// 发送验证码倒数
			// arg1 carries the seconds left, shown as the button label.
			activity.sendCodeButton.setText(msg.arg1 + "");
			break;
		case LoginAuthenticationActivity.COUNTDOWN_DONE_MSG:// 倒数完成
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(activity.baseContext.getString(R.string.sendcode));
			break;
		case LoginAuthenticationActivity.NETWORK_ERROR_MSG:
			try{
				activity.loadingDialog.cancelDialog();
			}catch(Exception e){}
			activity.toastHelper.showToast(activity.baseContext.getString(R.string.networl_error));
			LogCat.EChan("网络不通");
			break;
		case LoginAuthenticationActivity.NO_DATA_MSG:
			try{
				activity.loadingDialog.cancelDialog();
			}catch(Exception e){}
			activity.toastHelper.showToast(activity.baseContext.getString(R.string.nodata_error));
			LogCat.EChan("没有数据");
			break;
		case LoginAuthenticationActivity.TIMEOUT_MSG:
			try{
				// The timeout and unstable cases call dismiss rather than cancelDialog.
				activity.loadingDialog.dismiss();
			}catch(Exception e){}
			activity.toastHelper.showToast(activity.baseContext.getString(R.string.timeout_error));
			LogCat.EChan("连接超时");
			break;
		case LoginAuthenticationActivity.UNSTABLE_NETWORK_MSG:
			try{
				activity.loadingDialog.dismiss();
			}catch(Exception e){}
			activity.toastHelper.showToast(activity.baseContext.getString(R.string.unstable_network));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		// Posted by ClickHandler only after validateInput returned "ok".
		case LoginAuthenticationActivity.CHANGE_TOKEN_MSG:
			try{
				activity.loadingDialog.showDialog(R.string.Load_content);
			}catch(Exception e){}
			activity.changeusertoken();
			break;
		case LoginAuthenticationActivity.TOKEN_RESULT_MSG:

			try{
				activity.loadingDialog.cancelDialog();
			}catch(Exception e){}
			String jsonstr1 = msg.getData().getString("webkey");
			BaseNetObj bb1 = JsonToObjFactory.getBaseBean(jsonstr1);
			if (bb1 != null) {

				if (bb1.getCode() == 0) {
					activity.toastHelper.showToast(bb1.getHint());

					// 判断，决定是强制改密码还是进主页
					if (!IsPhoneAndIsEmail
							.isNumString(activity.loginIntent.getStringExtra("pwd"))) {
						// 进入修改密码页面
						Intent intent = new Intent(activity, ReSetKeyActivity.class)
								.putExtra("isPass", 1);

						activity.startActivity(intent);
						activity.finish();

					} else {
						// 进入主页
						Intent itt = new Intent(activity, HomeActivity.class);
						activity.startActivity(itt);
						activity.finish();
						// finish only schedules the close, so the activity's fields can still be
						// read while the login info is saved.
						activity.saveLoginInfo();

					}

				} else {
					// A non-zero code only shows the server hint and leaves the user on this
					// screen.
					activity.toastHelper.showToast(bb1.getHint());
				}
			}
			break;
		default:
			break;
		}
	}
}
