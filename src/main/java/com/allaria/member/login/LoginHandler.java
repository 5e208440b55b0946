/*
 * Handler that drives the LoginActivity's network steps by message code. Codes 1, 3 and 5 show a
 * progress dialog and start a request, with 5 choosing its request by arg1. Codes 2, 4, 6 and 7
 * close the dialog, read the "webkey" string and pass it on only when isNotEmpty and
 * isValidResponse accept it. Codes 8, 9, 10 and 15 close the dialog and toast an error, 11 stores
 * rates, and 16 stops the location client. Each dialog call sits in an empty catch, so a dialog
 * failure never blocks the step after it.
 */
package com.allaria.member.login;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Shared by the response cases; each one assigns it from the "webkey" entry before use.
		String result;

		switch (msg.what) {
		case 1:
			// 网络连接中 请求提交
			try {
				// If showDialog throws, the request below is still sent.
				activity.networkHelper.showDialog(R.string.connect_title);
			} catch (Exception e) {
			}

			// Sends the userName and password fields already held on the activity.
			activity.SubmitToWeb(activity.userName, activity.password);
			break;
		case 2:
			try {
				activity.networkHelper.dismiss();
			} catch (Exception e) {
			}
		
			result = msg.getData().getString("webkey");
			// A missing or rejected body ends the case with no toast and no call to
			// handleLoginResponse.
			if (!HttpHelperNet.isNotEmpty(result) || !activity.isValidResponse(result))
				break;

			activity.handleLoginResponse(result);
			break;
		case 3:
			// 请求验证码
			try {
				activity.networkHelper.showDialog(R.string.ver_title);
			} catch (Exception e) {
			}

			activity.SubmitVerWeb();
			break;
		case 4:

			try {
				activity.networkHelper.dismiss();
			} catch (Exception e) {
			}
			// Re-enabled before the body is checked, so the button comes back even when the
			// response is rejected.
			activity.loginButton.setEnabled(true);
			result = msg.getData().getString("webkey");
			if (!HttpHelperNet.isNotEmpty(result) || !activity.isValidResponse(result))
				break;
			activity.handleResponse(result);

			break;
		case 5:
			try {
				activity.networkHelper.showDialog(R.string.ver_title);
			} catch (Exception e) {
			}
			// LoginClickListener's forgot-password branch sends arg1 0, which picks
			// SubmitVerWeb_user; any other value picks SubmitVerWeb_user1.
			if (msg.arg1==0) {
			    activity.SubmitVerWeb_user();
			}else{
			    activity.SubmitVerWeb_user1();
			}
			
			break;
		case 6:
			
			try {
				activity.networkHelper.dismiss();
			} catch (Exception e) {
			}

			result = msg.getData().getString("webkey");
			if (!HttpHelperNet.isNotEmpty(result) || !activity.isValidResponse(result)){
				LogCat.EChan("loginActivity 重置密码返回的邮箱为空");
				break;
			}
			// Codes -201 to -206 each toast their own string; 200 passes a non-empty email to
			// resetpw; any other code, 0 included, does nothing.
			int limawebcode = JsonToObjFactory.getJsonCode(result);
			switch (limawebcode) {

			case -201:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_errjsonobj));
				break;
			case -202:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_error2));
				break;
			case -203:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_error3));
				break;
			case -204:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_error4));
				break;
			case -205:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_error5));
				break;
			case -206:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_failed));
				break;
			case 200:
				String email = JsonToObjFactory.getUsername_email(result);
				if (email != null && email.length() > 0) 
					activity.resetpw(email);
				break;
			default:
				break;
			}
			break;
		case 7:
			try {
				activity.networkHelper.dismiss();
			} catch (Exception e) {
			}

			result = msg.getData().getString("webkey");
			if (!HttpHelperNet.isNotEmpty(result) || !activity.isValidResponse(result)){
				LogCat.EChan("loginActivity 重置密码返回的邮箱为空");
				break;
			}
			 // Case 7 handles codes the same way as case 6 except that 200 calls resetpwEM;
			 // limawebcode is reused without a new declaration because all cases of a switch share
			 // one scope.
			 limawebcode = JsonToObjFactory.getJsonCode(result);
			switch (limawebcode) {

			case -201:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_errjsonobj));
				break;
			case -202:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_error2));
				break;
			case -203:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_error3));
				break;
			case -204:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_error4));
				break;
			case -205:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_error5));
				break;
			case -206:
				activity.toastHelper.showToast(activity.getResources()
						.getString(R.string.user_forgetpassword_failed));
				break;
			case 200:
				// email can be declared again because each inner switch has its own block.
				String email = JsonToObjFactory.getUsername_email(result);
				if (email != null && email.length() > 0) 
					activity.resetpwEM(email);
				break;
			default:
				break;
			}
			break;
			
		case 8:
			try {
				// Cases 8 and 9 call cancelDialog, whereas the other cases call dismiss.
				activity.networkHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.appContext.getString(R.string.error_nodata));
			LogCat.EChan("没有数据");
			break;
		case 9:
			try {
				activity.networkHelper.cancelDialog();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.appContext.getString(R.string.error_connect));
			LogCat.EChan("网络不通");
			break;

		case 10:
			try {
				activity.networkHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.appContext.getString(R.string.timeout));
			LogCat.EChan("连接超时");
			break;

		case 15:
			
			try {
				activity.networkHelper.dismiss();
			} catch (Exception e) {
			}
			activity.toastHelper.showToast(activity.appContext.getString(R.string.error_connect_speed));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;

		// 接受汇率数据
		case 11:
			result = msg.getData().getString("webkey");
			// The body must be non-null, non-empty and accepted by isValidResponse before any
			// parsing.
			if (!HttpHelperNet.isNotEmpty(result) || result == null || result.equals("") || !activity.isValidResponse(result)){
			
				break;
			}
			
			// Read with getCode, not getJsonCode, and only a strictly positive code counts: 1
			// stores the parsed rates on the application, while 0 or -1 shows the rates error.
			int code = JsonToObjFactory.getCode(result);
			if (code > 0) {
				// 解析
				activity.app.setRates(JsonToObjFactory.getRates(result));
				
			} else {
				// 汇率异常！
				activity.toastHelper.showToast(activity.appContext.getString(R.string.error_rates));
			}
			break;

		case 16:
			// Guarded because locationClient may be null; BaiduLocationListener sends 16 after
			// storing a fix, so the client stops after that fix.
			if (activity.locationClient!=null) {
				activity.locationClient.stop();
			}
			break;
		default:
			break;
		}
	}
}
