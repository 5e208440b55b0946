/*
 * Drives SMS identity verification after login. The user asks for a code, waits out a resend
 * countdown, types the code, and confirms. ClickHandler, CountdownTask and the network threads
 * never touch the UI directly; they post what-codes to the shared MessageHandler, which calls back
 * into this activity. SubmitToWeb requests the SMS. Its reply comes back as code 2, which starts
 * CountdownTask. Confirming calls changeusertoken, and its reply as TOKEN_RESULT_MSG decides
 * between the password reset screen and the home screen. Back, from either the key or the title
 * button, returns to LoginActivity.
 */
package com.allaria.login.loginauthentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginAuthenticationActivity extends Activity {
	/**
	 * Package-visible so ClickHandler can check it; after initViews it holds the masked number,
	 * not the real one.
	 */
	EditText phoneEdit; // 手机号码
	private EditText authCodeEdit; // 验证码

	private RelativeLayout titleBar;
	private Button backButton, rightButton, confirmButton;
	private TextView titleText;
	Button sendCodeButton;

	/**
	 * Static, and replaced with a fresh task on every onCreate; MessageHandler starts it on a new
	 * thread.
	 */
	static CountdownTask countdownTask = null;
	/**
	 * Static, so it is shared by every instance of this activity. CountdownTask decrements it and
	 * resets it to 120.
	 */
	static int countdownSeconds = 120;
	private HttpHelperPostThread httpThread;
	/**
	 * What-codes that MessageHandler switches on. TOKEN_RESULT_MSG is handed to the token request
	 * as its result code, and the COUNTDOWN codes come from CountdownTask.
	 */
	static final int NO_DATA_MSG = 8, NETWORK_ERROR_MSG = 9,
			COUNTDOWN_TICK_MSG = 10, COUNTDOWN_DONE_MSG = 11,
			TIMEOUT_MSG = 12, UNSTABLE_NETWORK_MSG = 15,
			CHANGE_TOKEN_MSG = 16, TOKEN_RESULT_MSG = 17;

	/**
	 * STEP_CHECK_CODE is the result code of the SMS request. The send step is posted by
	 * ClickHandler as a literal 1, the same value as STEP_SEND_CODE.
	 */
	private static final int STEP_SEND_CODE = 1, STEP_CHECK_CODE = 2;
	/**
	 * Must match the "webkey" key that MessageHandler reads the response from.
	 */
	private static final String RESULT_KEY = "webkey";

	private MyApplication app;
	LoadingDialog2 loadingDialog;
	CustomToast toastHelper;
	/**
	 * Created in the field initializer, so it exists before onCreate and uses the looper of the
	 * thread that built the activity.
	 */
	Handler handler = new MessageHandler(this);
	Intent loginIntent;
	Context baseContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginauthentication);
		baseContext = getBaseContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("登陆验证页面 " + "LoginAuthenticationActivity");
		app.addActivity(this);
		loadingDialog = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		loginIntent = getIntent();
		// A new task per onCreate makes any countdown still running from an earlier instance stop
		// at its next check.
		countdownTask = new CountdownTask(this);

		LogCat.EChan(app.getTest());
		initViews();
		// Keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	// 初始化Views
	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.reg_phone);
		authCodeEdit = (EditText) findViewById(R.id.reg_authcode);
		sendCodeButton = (Button) findViewById(R.id.btn_sendcode);
		sendCodeButton.setOnClickListener(new ClickHandler(this));
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new ClickHandler(this));

		// Comes from the application's user object, not from the intent; the requests below use
		// this unmasked value.
		String phonenum = app.getUserobj().getUserPhoneNum();
		// 手机号码显示规则
		if (phonenum.length() >= 11) {
			String phone = phonenum.substring(0, 3) + "****"
					+ phonenum.substring(7);
			phoneEdit.setText(phone);
		} else {
			phoneEdit.setText(phonenum);
		}
		initTitleBar();
	}

	// 创建title控件
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title);
		backButton = (Button) titleBar.findViewById(R.id.btn_title_left);
		rightButton = (Button) titleBar.findViewById(R.id.btn_title_right);
		backButton.setOnClickListener(new ClickHandler(this));
		rightButton.setOnClickListener(new ClickHandler(this));
		// Hidden but still bound; ClickHandler ignores its id.
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.authentication));

	}

	// 验证输入信息 (手机号码与验证码)
	final String validateInput() {
		String phonenumStr = phoneEdit.getText().toString().trim();
		String authcodeStr = authCodeEdit.getText().toString().trim();

		if (TextUtils.isEmpty(phonenumStr)) {
			return getString(R.string.notphone);
		} else if (TextUtils.isEmpty(authcodeStr)) {
			return getString(R.string.notcode);
		}
		return "ok";
	}

	// 登录成功,保存登录信息,
	final void saveLoginInfo() {
		SaveSharedPreferences.writeSharePreferences(baseContext, "loginauto",
				true);
		SaveSharedPreferences.writeSharePreferences(baseContext, "username", app
				.getUserobj().getUserName());
		SaveSharedPreferences.writeSharePreferences(baseContext, "keyword",
				loginIntent.getStringExtra("pwd"));
	}

	/**
	 * Posts the entered code on a new thread; the reply arrives at the handler as TOKEN_RESULT_MSG
	 * under RESULT_KEY.
	 */
	public void changeusertoken() {
		String mUrl = AppConfig.BASE_URL + "Home/ChangeUserToken";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", "" + app.getUserobj().getUserId()));
		params.add(new BasicNameValuePair("phonenum", app.getUserobj()
				.getUserPhoneNum()));
		params.add(new BasicNameValuePair("authcode", authCodeEdit.getText().toString().trim()));
		// Token is the stored "getimei" preference, read again for the sign below.
		params.add(new BasicNameValuePair("Token", SaveSharedPreferences.readSharePreferences(this, "getimei")));
		// The sign string joins Source, userid, phonenum, the "getimei" value and authcode in that
		// order, which differs from the order of the parameter list.
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId()
						+ app.getUserobj().getUserPhoneNum() + SaveSharedPreferences.readSharePreferences(this, "getimei")
						+ authCodeEdit.getText().toString().trim())));
		// Each call replaces the httpThread field with a new request object.
		httpThread = new HttpHelperPostThread(this, mUrl, params, handler,
				TOKEN_RESULT_MSG, RESULT_KEY);
		new Thread(httpThread).start();
	}

	// 发送验证码
	public void SubmitToWeb() {
		String mUrl = AppConfig.BASE_URL + "Home/SendIdentitySMS";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", "" + app.getUserobj().getUserId()));
		params.add(new BasicNameValuePair("phonenum", app.getUserobj()
				.getUserPhoneNum()));
		// Type 2 is sent as "2", and the same 2 is appended last to the signed string.
		params.add(new BasicNameValuePair("type", 2 + ""));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId()
				+ app.getUserobj().getUserPhoneNum() + 2 + "")));
		httpThread = new HttpHelperPostThread(this, mUrl, params, handler,
				STEP_CHECK_CODE, RESULT_KEY);
		new Thread(httpThread).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
