/*
 * Shows a forced re-login notice and logs the user out while creating it: it clears stored
 * credentials and auto-login, closes the XMPP connection and stops the chat service. The title and
 * message come from the starting intent's extras, and the two buttons lead to the login screen or
 * exit the app. Back presses and outside touches are swallowed, so the notice cannot be dismissed
 * without a choice.
 */
package com.allaria.xmpp.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.draravel.utils.base.SaveSharedPreferences;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.xmpp.manager.XmppConnectionManager;

import org.jivesoftware.smack.SmackException;

@SuppressLint("NewApi")
public class AlertReLoginActivity extends Activity {
	
	private Intent intent;
	
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_login);
		intent = this.getIntent();

		app = (MyApplication) this.getApplication();

		TextView _title = (TextView) this.findViewById(R.id.title);
		TextView _cotent = (TextView) this.findViewById(R.id.content);
		Button _loginbtn = (Button) this.findViewById(R.id.loginbtn);
		Button _exitbtn = (Button) this.findViewById(R.id.closebtn);
		
		SaveSharedPreferences.writeSharePreferences(getApplicationContext(), "isGuard", false);

		SharedPreferences sps = SaveSharedPreferences
				.getMySharedPreferences(this);
		SharedPreferences.Editor editor = sps.edit();// 获取编辑器
		// With loginauto false and the service stopped, MySystemReceiver no longer starts the chat
		// service on its own.
		editor.putBoolean("loginauto", false);
		editor.putString("username", "");// info用户名
		editor.putString("keyword", "");// info密码
		editor.putString("chatusername", "-1");
		editor.putString("currentChat", ""); // 群组清空
		editor.commit();// 提交修改
		
		try {
			XmppConnectionManager.closeConnection();
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		stopService(new Intent(this, ChatListenService.class));

		_title.setText(intent.getStringExtra("title"));
		_cotent.setText(intent.getStringExtra("content"));
		_loginbtn.setOnClickListener(  new LoginButtonListener( this ));

		_exitbtn.setOnClickListener(new ExitButtonListener( this) );

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first back event is consumed. Key repeats and all other keys return false
			// and are not handled here.
			if (event.getRepeatCount() == 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consuming the down event keeps it from the base handler, which can finish the
			// activity on an outside touch.
			if (isTouchOutside(this, event)) {
				return true;
			}
		}

		return super.onTouchEvent(event);
	}

	private boolean isTouchOutside(Activity activity, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();

		// A touch counts as outside only when it lies beyond the window bounds widened by the
		// scaled slop on every side.
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));
	}


}
