/*
 * Validates AuthCodeActivity input on click: a valid phone posts message 1 to send a code, and a
 * six-character code posts message 3 to verify it. Invalid input shows a toast and clears that
 * field, and back finishes the activity.
 */
package com.allaria.member.home.guaranteetransaction.authcode;

import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.allaria.member.R;

/**
 * 
* @ClassName: AuthCodeClickListener
* @Description: 验证码界面点击事件
 */
class AuthCodeClickListener implements View.OnClickListener {
	final AuthCodeActivity activity;

	AuthCodeClickListener(AuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed, such as the hidden right button, match no case and do nothing.
		switch (v.getId()) {
		case R.id.title_bar_backButton_id:
			activity.finish();
			break;
		case R.id.authcode_btn_getcode: // 获取验证码
			// Both the empty check and IsPhoneAndIsEmail.isMobileNO use the trimmed text.
			if (!activity.phoneInput.getText().toString().trim().equals("")&&IsPhoneAndIsEmail.isMobileNO(activity.phoneInput.getText().toString().trim())) { // 手机号不为空且格式正确
				activity.handler.sendEmptyMessage(1);
			} else {//手机号没输入或者格式不正确
				Toast.makeText(activity.getApplicationContext(), R.string.error_phone,
						Toast.LENGTH_SHORT).show();
				activity.phoneInput.setText("");
			}
			break;
		case R.id.authcode_btn_submit: // 提交验证码
			if (!activity.isCodeValid()) {
				Toast.makeText(activity.getApplicationContext(), R.string.error_phonecode,
						Toast.LENGTH_SHORT).show();
				activity.codeInput.setText("");
			}else {
				activity.handler.sendEmptyMessage(3);
			}
			
			break;
		}
	}
}
