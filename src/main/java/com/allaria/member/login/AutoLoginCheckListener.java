/*
 * Reacts to the auto-login checkbox. It writes the choice under "loginauto" into the preferences
 * from SaveSharedPreferences and mirrors it on the LoginActivity's checkbox and autoLogin flag.
 * Unchecking also blanks the stored "username" and "keyword" values.
 */
package com.allaria.member.login;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.draravel.utils.base.SaveSharedPreferences;

/**
 * 以下方法是处理"自动登录"逻辑实现的.
 */
class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	AutoLoginCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		

		SharedPreferences settings =SaveSharedPreferences.getMySharedPreferences(activity);
		SharedPreferences.Editor editor = settings.edit();
		// Every key change in both branches goes through one editor, so the flag and any cleared
		// credentials are written together by the single commit at the end.
		if (isChecked) {

			// 记住密码
			activity.autoLoginCheckBox.setChecked(true);
			activity.autoLogin = true;
			editor.putBoolean("loginauto", true);
		} else {
			// Empty strings replace the saved username and keyword rather than removing the keys,
			// so later reads find an empty value, not a missing one.
			editor.putBoolean("loginauto", false);
			editor.putString("username", "");
			editor.putString("keyword", "");

			// 不记住密码
			activity.autoLoginCheckBox.setChecked(false);
			activity.autoLogin = false;
		}
		// 存入系统
		editor.commit();

	}

}
