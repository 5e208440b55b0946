/*
 * Single click listener for the login screen that branches on view id. Sign-in checks the
 * verification code when its layout is visible, then validates input and posts message 1. The
 * register and back buttons open registration or finish the screen. Forgot-password posts message
 * 5 with arg1 0 once a username is typed, and tapping the code image redraws it.
 */
package com.allaria.member.login;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.BPUtil;
import com.allaria.member.R;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Message msg3 = null;
		switch (view.getId()) {
		case R.id.login_signIn:

			// 验证码布局可见时先校验验证码
			if (activity.verifyLayout.getVisibility() == View.VISIBLE) {
				// The typed code is trimmed and lower-cased, and this listener stores verifyCode
				// lower-cased too, so " Ab3 " matches "ab3".
				if (activity.verifyCode.equals(activity.verifyCodeInput.getText().toString().trim().toLowerCase())) {
					// Unlike AutoLoginRunnable, a manual sign-in turns showToasts on before
					// validateInput runs.
					activity.showToasts = true;
					if (activity.validateInput().equals("ok")) {
						activity.handler.sendEmptyMessage(1);
					}
				} else {
					// 刷新验证码 显示登录错误
					activity.refreshVerifyCode();
					activity.verifyLayout.setVisibility(View.VISIBLE);

					Toast.makeText(activity.getApplicationContext(), activity.getResources()
							.getString(R.string.error_verifycode2),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.showToasts = true;
				// 登录按钮 用户名和密码验证
				if (activity.validateInput().equals("ok")) {
					activity.handler.sendEmptyMessage(1);
				}
			}

			break;
		case R.id.bar_item_right:
		case R.id.login_signUp:
			// 去注册
			activity.goRegister();
			break;
		case R.id.bar_item_left:
			// 返回
			activity.finish();
			break;
		case R.id.forget_password:

			// A blank or whitespace-only username shows a toast instead of sending any request.
			if ("".equals(activity.usernameInput.getText().toString().trim())) {
				Toast.makeText(activity.appContext, activity.getString(R.string.user_forgetpassword_toast),
							Toast.LENGTH_LONG)
							.show();
			} else {
				msg3 = new Message();
				msg3.what = 5;
				// In LoginHandler, arg1 0 selects SubmitVerWeb_user over SubmitVerWeb_user1.
				msg3.arg1 = 0;
				
				activity.handler.sendMessage(msg3);
			}
			break;
		case R.id.login_old_user:
			// 老用户登录
			activity.goOldUserLogin();
			break;
		case R.id.login_verify_image:
			// 点击刷新验证码
			activity.verifyCodeImage.setImageBitmap(BPUtil.getInstance().createBitmap());
			// The code is read after the bitmap is created and lower-cased for the comparison in
			// the sign-in branch.
			activity.verifyCode = BPUtil.getCode().toLowerCase();
			break;

		default:
			break;
		}
	}

}
