/*
 * Routes taps from the back, send-code and submit buttons of ResetPWTActivity by view id. Back
 * closes the screen and send-code posts message 1 to the activity's handler. Submit validates the
 * three inputs and then either posts message 3 or shows the error text as a toast.
 */
package com.allaria.member.home.more.pwt.resetpwt;

import android.view.View;

import com.allaria.member.R;

class ButtonClickListener implements View.OnClickListener {
	final ResetPWTActivity activity;
	 ButtonClickListener(ResetPWTActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			activity.finish();
			break;
		case R.id.get_reset_pwt_code:
			activity.handler.sendEmptyMessage(1);//访问网络发送验证码
			break;
		case R.id.submit:
			String code = activity.emailCodeInput.getText().toString().trim();
			String newPwt = activity.newPwdInput.getText().toString().trim();
			String confirmPwt = activity.confirmPwdInput.getText().toString()
					.trim();
			// 检查输入信息
			String errRes = activity.validateInput(code,newPwt,confirmPwt);
			// validateInput returns the literal "ok" only when every check passes; any other
			// string is the message to show.
			if ("ok".equals(errRes)) {// 没有错误信息提交到网络进行重置二级密码
				//验证码错误信息由网络返回处理
				activity.handler.sendEmptyMessage(3);//提交修改
			} else {
				activity.toast.showToast(errRes);//弹出错误信息
			}
			break;
		}

	}
}
