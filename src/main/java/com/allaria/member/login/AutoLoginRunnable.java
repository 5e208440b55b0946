/*
 * Runs one quiet login attempt. It turns off showToasts on the LoginActivity, and only when
 * validateInput returns "ok" does it post message 1 to the activity's handler.
 */
package com.allaria.member.login;

import com.draravel.utils.base.LogCat;

class AutoLoginRunnable implements Runnable {

	final LoginActivity activity;

	AutoLoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 用户名和密码 验证 填写
		LogCat.EChan("自动登录开始");
		// Set before validateInput runs; LoginClickListener sets it back to true for a manual
		// sign-in.
		activity.showToasts = false;
		if (activity.validateInput().equals("ok"))
			activity.handler.sendEmptyMessage(1);
	}

}
