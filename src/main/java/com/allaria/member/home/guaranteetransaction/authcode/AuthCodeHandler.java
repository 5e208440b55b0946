/*
 * Drives AuthCodeActivity's two requests on the handler's thread. Messages 1 and 3 show the wait
 * dialog and call SubmitToWeb or subsure. Messages 2 and 4 close the dialog and read the "webkey"
 * reply, and MSG_NO_DATA and MSG_NETWORK_ERROR close it and show a long toast. Replies are judged
 * by JsonToObjFactory.getJsonCode: zero or above is success, and known negative codes pick a
 * message.
 */
package com.allaria.member.home.guaranteetransaction.authcode;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

/**
 * 
* @ClassName: AuthCodeHandler
* @Description: 短信验证码消息处理
 */
@SuppressLint(value = { "HandlerLeak", "ShowToast" })
class AuthCodeHandler extends Handler {
	final AuthCodeActivity activity;

	AuthCodeHandler(AuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: // 获取验证码
			// The empty catch lets the request start even if showing the dialog throws.
			try {
				activity.dialogHelper.showDialog(R.string.tip_please_wait_q);
			} catch (Exception e) {
			}
			activity.SubmitToWeb();
			break;
		case 2: // 获取验证码结果
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			// A reply that HttpHelperNet.isNotEmpty rejects only closes the dialog.
			String resultString=msg.getData().getString("webkey");
			 //判断返回值是否为空
               if (HttpHelperNet.isNotEmpty(resultString)) {
               	//-- 返回码不小于0为成功
       				int code = JsonToObjFactory.getJsonCode(resultString);
               	// For example, code 0 shows the sent-code toast, while -202 shows its own failure
               	// message.
               	if (code>=0) {
               		Toast.makeText(activity, activity.context.getString(R.string.tip_send_verification_code_success), Toast.LENGTH_SHORT).show();
               	}else {
               		// Only -500 and -202 have messages; any other negative code shows nothing, and
               		// both inputs stay as entered.
               		switch (code) {
               		case -500://
               			Toast.makeText(activity, activity.context.getString(R.string.tip_send_verification_code_fail_c), Toast.LENGTH_SHORT).show();
               			break;
               			
               		case -202:
               			Toast.makeText(activity, activity.context.getString(R.string.tip_send_verification_code_fail_b), Toast.LENGTH_SHORT).show();
               			break;
               			
               		default:
               			break;
               		}
               	}
               }
			
			break;
		// Posted by AuthCodeClickListener once isCodeValid passes; starts verification.
		case 3: // 订单修复中
			try {
				activity.dialogHelper.showDialog(R.string.tip_please_wait_q);
			} catch (Exception e) {
			}
			activity.subsure();
			break;
		case 4: // 提交验证码结果
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			String result=msg.getData().getString("webkey");
			 //判断返回值是否为空
               if (HttpHelperNet.isNotEmpty(result)) {
               	//-- 返回码不小于0为成功
       				int code = JsonToObjFactory.getJsonCode(result);
               	// Success shows a toast and finishes the activity, returning to the screen that
               	// started it.
               	if (code>=0) {
               		Toast.makeText(activity, R.string.tip_repair_success, Toast.LENGTH_SHORT).show();
               		activity.finish();
               	}else {
               		switch (code) {
               		// -500, -400 and -301 also finish the activity, while -207 to -201 only show a
               		// toast and leave it open with the entered phone and code; other negative
               		// codes do nothing.
               		case -500:
               			Toast.makeText(activity,activity.context.getString(R.string.errror_repair_a), Toast.LENGTH_SHORT).show();
               			activity.finish();
               			break;
               		case -400:
               			Toast.makeText(activity,activity.context.getString(R.string.error_repair_b), Toast.LENGTH_SHORT).show();
               			activity.finish();
               			break;
               		case -301:
               			Toast.makeText(activity, activity.context.getString(R.string.error_repair_c), Toast.LENGTH_SHORT).show();
               			activity.finish();
               			break;
               		case -207:
                			Toast.makeText(activity, R.string.errror_check_repair_a, Toast.LENGTH_SHORT).show();
			   			break;
               		case -206:
               			Toast.makeText(activity, R.string.errror_check_repair_b, Toast.LENGTH_SHORT).show();
			   			break;
               		case -205:
               			Toast.makeText(activity, R.string.errror_check_repair_c, Toast.LENGTH_SHORT).show();
			   			break;
               		case -204:
               			Toast.makeText(activity, R.string.errror_check_repair_d, Toast.LENGTH_SHORT).show();
			   			break;
               		case -203:
               			Toast.makeText(activity, R.string.errror_check_repair_e, Toast.LENGTH_SHORT).show();
			   			break;
               		case -202:
                			Toast.makeText(activity, R.string.errror_check_repair_f, Toast.LENGTH_SHORT).show();
			   			break;
               		case -201:
               			Toast.makeText(activity, R.string.errror_check_repair_g, Toast.LENGTH_SHORT).show();
			   			break;
               		default:
               			break;
               		}
               	}
               }
			break;
		// Closes the dialog and shows a long no-data toast; as in the network case, the activity
		// stays open.
		case AuthCodeActivity.MSG_NO_DATA:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			Toast.makeText(activity,
					activity.context.getString(R.string.text_tip_nodata),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("没有数据");
			break;
		case AuthCodeActivity.MSG_NETWORK_ERROR:
			try {
				activity.dialogHelper.cancelDialog();
			} catch (Exception e) {
			}
			Toast.makeText(activity,
					activity.context.getString(R.string.network_error),
					Toast.LENGTH_LONG).show();
			LogCat.EChan("网络不通");
			break;
		default:
			break;
		}
	}
}
