/*
 * Routes clicks on the binding screen: the back button returns to LoginActivity and clears the
 * saved login, while the send-code and submit buttons check the activity's fields and then post a
 * message to its handler, which shows the loading dialog and starts the matching web request.
 */
package com.allaria.login.bindingmobile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.draravel.utils.base.PhoneUitls;
import com.allaria.member.R;
import com.allaria.member.login.LoginActivity;

/**
 * 点击监听
 */
class BindingClickListener implements View.OnClickListener {
	final BingingMobileActivity activity;
	BindingClickListener(BingingMobileActivity bmActivity){
		activity = bmActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;

		// Any other view id, such as the title bar's right button that also uses this listener,
		// falls through with no action.
		switch (v.getId()) {

		case R.id.back_btn:
			intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			activity.clearLoginState();
			break;
		case R.id.btn_send_code:
			if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())) {
				if (PhoneUitls.isMobileNO(activity.phoneEdit.getText().toString().trim())) {
					// 发送验证码请求
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.toast.showToast(activity.getString(R.string.phone_type_error));
				}
			} else {
				activity.toast.showToast(activity.getString(R.string.enter_phone));
			}
			break;
		case R.id.btn_submit:
			String msg = activity.validateInput();
			if ("ok".equals(msg)) {
				activity.handler.sendEmptyMessage(BingingMobileActivity.MSG_BIND_REQUEST);
			} else {
				activity.toast.showToast(msg);
			}
			break;

		}
	}
}
