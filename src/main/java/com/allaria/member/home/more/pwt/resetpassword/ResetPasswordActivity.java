/*
 * Screen that resets the login password with a code sent by email. The email arrives as the
 * "resetpw" intent extra; it is displayed after IsPhoneAndIsEmail.getFakeInfo, but requests send
 * the raw extra. Sending a code goes click, message 1, SubmitToWeb; a 200 reply disables the send
 * button and starts the shared CountdownRunnable. Submitting goes click, validatePasswords,
 * MSG_RESET_SUBMIT, SubmitToWeb1, with the reply returning as MSG_RESET_RESULT.
 * ResetPasswordMessageHandler passes every reply through handleServerMessage before reading its
 * JSON code.
 */
package com.allaria.member.home.more.pwt.resetpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResetPasswordActivity extends Activity {
	/**
	 * Values 1 and 2 are the send-code request and reply, and 6 and 4 are the reset request and
	 * reply; each value is a separate case in ResetPasswordMessageHandler.
	 */
	private static final int MSG_SUBMIT = 1;
	private static final int MSG_RESULT = 2;
	private static final String RESULT_KEY = "webkey";
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;
	static final int MSG_COUNTDOWN_TICK = 10;
	static final int MSG_COUNTDOWN_DONE = 11;
	static final int MSG_RESET_SUBMIT = 6;
	static final int MSG_RESET_RESULT = 4;
	/**
	 * Static and shared with CountdownRunnable, which decrements it under the class lock and
	 * resets it to 120 at zero. It lives as long as the process, so a reopened screen can resume a
	 * countdown from a partly used value.
	 */
	static int countdownSeconds = 120;
	/**
	 * onCreate replaces this; the handler starts it on a new Thread whenever a code send returns
	 * 200.
	 */
	static CountdownRunnable countdownRunnable = null;

	Context context;
	private HttpHelperPostThread request;

	Button sendCodeButton, submitButton;
	EditText codeInput, passwordInput, confirmInput,emailInput;
	private MyApplication app;
	LoadingDialog2 loadingDialog;
	CustomToast toastHelper;
	String inputCode, inputPassword, inputConfirm;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button hiddenButton;
	private TextView titleText;
	Intent intent;

	/**
	 * Built during construction; ResetPasswordMessageHandler holds this activity and reads its
	 * fields directly.
	 */
	Handler handler = new ResetPasswordMessageHandler(ResetPasswordActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903171);
		context = this.getBaseContext();
		app = (MyApplication) this.getApplicationContext();
		app.setTest("重置一级密码Reset_passwordActivity");
		LogCat.EChan(app.getTest());

		app.addActivity(this);

		// 初始化控件
		initViews();

		// These helpers are created after initViews, which is before any click can post a message
		// that uses them.
		loadingDialog = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);

		countdownRunnable = new CountdownRunnable(this);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}


	// 设置控件ID
	private void initViews() {

		emailInput = (EditText) findViewById(2131362593);

		// ResetPwd
		sendCodeButton = (Button) findViewById(2131362595);
		submitButton = (Button) findViewById(2131362598);
		codeInput = (EditText) findViewById(2131362594);
		passwordInput = (EditText) findViewById(2131362596);
		confirmInput = (EditText) findViewById(2131362597);

		sendCodeButton.setOnClickListener(new ResetPasswordClickListener(this));
		submitButton.setOnClickListener(new ResetPasswordClickListener(this));
		// intent get email
		intent = this.getIntent();
		// The extra may be null or empty, in which case the field keeps its layout text; both
		// requests still read this extra directly.
		String email = intent.getStringExtra("resetpw");
		if(!TextUtils.isEmpty(email)){
			emailInput.setText(IsPhoneAndIsEmail.getFakeInfo(email));
		}
		this.initTitleBar();
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(2131362592);

		// 返回键
		backButton = (Button) titleBar.findViewById(2131362852);
		hiddenButton = (Button) titleBar.findViewById(2131362855);
		backButton.setOnClickListener(new ResetPasswordClickListener(this));
		hiddenButton.setOnClickListener(new ResetPasswordClickListener(this));
		// The listener has no case for this button's id, so it is hidden and its clicks fall to
		// the default branch.
		hiddenButton.setVisibility(View.INVISIBLE);
		// 标题
		titleText = (TextView) titleBar.findViewById(2131362853);
		titleText.setText(context.getString(2131493420));

	}

	/**
	 * Clears the code and both password fields; the handler calls it after a successful reset,
	 * just before finish.
	 */
	public void qingkong_edit() {
		codeInput.setText("");
		passwordInput.setText("");
		confirmInput.setText("");
	}

	final String validatePasswords(String verify_code, String pwd_1,
			String pwd_2) {
		// Uses the same "ok"-or-message contract as PWTActivity's version, with no old-password
		// checks. The order is: code present, password present, length 6 to 20, isNumString,
		// confirmation present, confirmation matches. Example: an empty code returns the first
		// message, and no field is cleared.
		String S = "";

		if (verify_code == null || verify_code.equals(""))
			S = context.getString(2131494053);
		else if (pwd_1 == null || pwd_1.equals(""))
			S = context.getString(2131494052);
		else if (pwd_1.length() < 6 || pwd_1.length() > 20)
			S = context.getString(2131493835);
		else if (!IsPhoneAndIsEmail.isNumString(pwd_1)) //判断新密码是否为纯数字
			S = getString(2131493622);
		else if (pwd_2 == null || pwd_2.equals(""))
			S = context.getString(2131494051);
		else if (!pwd_2.equals(pwd_1)) {
			// A mismatch clears both password fields and keeps the entered code.
			passwordInput.setText("");
			confirmInput.setText("");
			S = context.getString(2131494203);

		} else
			S = "ok";

		return S;
	}

	/*
	 * handle server message
	 */
	final boolean handleServerMessage(String result) {
		// Returns true only for non-sentinel replies. The two sentinels are re-posted as
		// MSG_NETWORK_ERROR or MSG_NO_DATA and return false, so the caller skips JSON parsing.
		if (result.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		} else if (result.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else {
			return true;
		}
		return false;
	}

	/*
	 * 第二次验证提交数据到web server
	 */
	public void SubmitToWeb1(String verify_code, String email, String password) {

		// The path is appended to BASE_URL as written, with no separator added.
		String url = AppConfig.BASE_URL + "Helper/ForgetPwd";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		// The sign covers SOURCE and the email only; the code and the password hash travel beside
		// it unsigned.
		nameValuePairs.add(new BasicNameValuePair("Sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + email)));
		nameValuePairs.add(new BasicNameValuePair("Email", email));
		nameValuePairs.add(new BasicNameValuePair("Checkcode", verify_code));
		// The password is sent as a getMd5End hash of the value passed from the handler.
		nameValuePairs.add(new BasicNameValuePair("Password", MD5Utils
				.getMd5End(password)));
		// The reply is tagged MSG_RESET_RESULT, so it reaches the reset-result case rather than
		// the send-code case.
		request = new HttpHelperPostThread(this, url, nameValuePairs, handler,
				MSG_RESET_RESULT, RESULT_KEY);
		new Thread(request).start();

	}


	/*
	 * 第一次验证提交数据到web server
	 */
	public void SubmitToWeb(String email) {
		// Sends the code request; its reply is tagged MSG_RESULT and handled by case 2.
		String url = AppConfig.BASE_URL + "Helper/SendCodeToEmail";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		// The email goes under userName here, but under Email in SubmitToWeb1.
		nameValuePairs.add(new BasicNameValuePair("userName", email));

		nameValuePairs.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + email)));
		request = new HttpHelperPostThread(this, url, nameValuePairs, handler,
				MSG_RESULT, RESULT_KEY);
		new Thread(request).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		app.setTest("退出重置一级密码Reset_passwordActivity");
		LogCat.EChan(app.getTest());
		// Undoes the addActivity call made in onCreate.
		app.removeActivity(this);
	}



}
