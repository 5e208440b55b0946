/*
 * Shows the phone-binding screen and makes its two web calls: requesting an SMS code for the
 * entered number and binding that number with the code. Clicks go through BindingClickListener,
 * which validates input and posts to handler. BindingHandler then calls SubmitToWeb or
 * bangdingnum, which post signed form parameters on a background thread tied back to the same
 * handler. Static countdown state is shared with CountdownTask to keep the send button disabled
 * while it runs. Login state in shared preferences is saved after a successful bind, or cleared
 * when the user backs out.
 */
package com.allaria.login.bindingmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 绑定手机页面
 */
public class BingingMobileActivity extends Activity {

	static final int MSG_NO_DATA = 8; // 没有数据
	static final int MSG_NETWORK_ERROR = 9; // 网络不通
	static final int MSG_COUNTDOWN_TICK = 10; // 计时器
	static final int MSG_COUNTDOWN_DONE = 11;
	static final int MSG_TIMEOUT = 12; // 连接超时
	static final int MSG_UNSTABLE_NETWORK = 15;// 网络环境不稳定
	static final int MSG_BIND_REQUEST = 16;
	static final int MSG_BIND_RESULT = 17;
	private static final int MSG_SEND_SMS = 1;

	private static final String WEB_KEY_NAME = "webkey";
	/**
	 * Request code for the SMS call, matching the handler's case 2.
	 */
	private static final int SMS_REQUEST_CODE = 2;

	Context appContext;
	CustomToast toast;
	private Intent intent;

	EditText phoneEdit;
	private EditText authCodeEdit;
	Button sendCodeButton; // 发送按钮
	private Button submitButton;
	MyApplication myApplication;
	LoadingDialog2 loadingDialog;

	/**
	 * Static, so CountdownTask shares it: it counts down from 120, returns to 120 when the task
	 * ends or onCreate runs, and drops to 0 in onDestroy to stop the loop.
	 */
	static int countdownSeconds = 120;
	String password; // 获取上个页面传递过来的密码

	// 定时器任务
	static CountdownTask countdownTask = null;
	private HttpHelperPostThread httpThread;

	private String imei;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_binding_mobile);

		appContext = this.getBaseContext();

		myApplication = (MyApplication) this.getApplicationContext();
		myApplication.setTest("进入绑定手机号页面BingingMobileActivity ");
		myApplication.addActivity(this);
		loadingDialog = new LoadingDialog2(BingingMobileActivity.this);
		toast = new CustomToast(BingingMobileActivity.this);
		// Recreated on each onCreate so the static task posts to this instance's handler; the
		// count is reset in case an earlier run left it lower.
		countdownTask = new CountdownTask(this);
		countdownSeconds = 120;
		LogCat.EChan(myApplication.getTest());
		intent = getIntent();
		// The handler checks this password after binding, and saveLoginState stores the same
		// extra.
		password = intent.getStringExtra("pwd");

		initViews();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		phoneEdit = (EditText) findViewById(R.id.phone_no_edit);
		authCodeEdit = (EditText) findViewById(R.id.auth_code_edit);
		sendCodeButton = (Button) findViewById(R.id.btn_send_code);
		sendCodeButton.setOnClickListener(new BindingClickListener(this));
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new BindingClickListener(this));
		// Resolves the device id once and caches it under getimei: cached value first, then the
		// device IMEI, then a random UUID when both are empty. Exceptions are ignored, so imei may
		// stay null.
		try {
			imei = SaveSharedPreferences.readSharePreferences(appContext, "getimei");
			if (TextUtils.isEmpty(imei)) {
				imei = PhoneUitls.GetIMEI(BingingMobileActivity.this);
				if (TextUtils.isEmpty(imei)) {
					imei = getUUID();
				}
				SaveSharedPreferences.writeSharePreferences(appContext, "getimei", imei);
			}
		} catch (Exception e) {
		}
		initTitleBar();
	}

	public static String getUUID() {
		String uuid = UUID.randomUUID().toString();
		return uuid;
	}

	private void initTitleBar() {

		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		backButton = (Button) titleBar.findViewById(R.id.back_btn);
		rightButton = (Button) titleBar.findViewById(R.id.iv_right);
		backButton.setOnClickListener(new BindingClickListener(this));
		rightButton.setOnClickListener(new BindingClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.phone_bind));

	}

	/**
	 * Checks in order phone empty, phone format, code empty, and returns the message for the first
	 * failure; only when all pass does it return "ok", which the submit click compares against.
	 */
	final String validateInput() {
		String phone = phoneEdit.getText().toString().trim();
		String code = authCodeEdit.getText().toString().trim();

		return TextUtils.isEmpty(phone) ? getString(R.string.enter_phone) : (!PhoneUitls.isMobileNO(phone)) ? getString(R.string.phone_type_error) : TextUtils.isEmpty(code) ? getString(R.string.enter_auth_code)
				: "ok";
	}

	/**
	 * Writes the three keys clearLoginState resets, with the user name from the application's user
	 * object and the password from the pwd extra.
	 */
	final void saveLoginState() {
		// 记住登录状态
		SaveSharedPreferences.writeSharePreferences(appContext, "loginauto", true);
		SaveSharedPreferences.writeSharePreferences(appContext, "username", myApplication.getUserobj().getUserName());
		SaveSharedPreferences.writeSharePreferences(appContext, "keyword", intent.getStringExtra("pwd"));
	}

	// 提交到服务器
	public void SubmitToWeb() {
		String URL = AppConfig.BASE_URL + "Home/SendIdentitySMS";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", myApplication.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("phonenum", phoneEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("type", "1"));
		// The sign is the MD5 of Source, userid, phonenum and type joined in that order, so any
		// change to those values must be mirrored here.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + myApplication.getUserobj().getUserId() + phoneEdit.getText().toString().trim() + "1")));
		// The request runs off the UI thread and is tied to handler with request code 2 and key
		// webkey.
		httpThread = new HttpHelperPostThread(BingingMobileActivity.this, URL, params, handler, SMS_REQUEST_CODE, WEB_KEY_NAME);
		new Thread(httpThread).start();
	}

	public void bangdingnum() {
		String URL = AppConfig.BASE_URL + "Home/BindPhoneNum";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", myApplication.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("phonenum", phoneEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("authcode", authCodeEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("uuid", imei));
		// Signs Source, userid, phonenum, authcode and the device id in that order, mirroring the
		// values sent.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + myApplication.getUserobj().getUserId() + phoneEdit.getText().toString().trim()
				+ authCodeEdit.getText().toString().trim() + imei)));
		httpThread = new HttpHelperPostThread(BingingMobileActivity.this, URL, params, handler, MSG_BIND_RESULT, WEB_KEY_NAME);
		new Thread(httpThread).start();
	}

	/**
	 * Assigned during construction, before onCreate, so it exists before any listener can post to
	 * it.
	 */
	Handler handler = new BindingHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts like the title bar back button: return to LoginActivity, finish and clear the saved
		// login.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
			finish();
			clearLoginState();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 清除登录状态
	 */
	final void clearLoginState() {
		// Also sets chatusername to -1; commit writes synchronously.
		SharedPreferences sp = SaveSharedPreferences.getMySharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("loginauto", false);
		editor.putString("username", "");
		editor.putString("keyword", "");
		editor.putString("chatusername", "-1");
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Makes the CountdownTask loop exit after its current one-second sleep.
		countdownSeconds = 0; // 终止定时器任务

	}

}
