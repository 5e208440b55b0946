/*
 * Shows the account's phone number masked and read-only, sends a verification SMS to it, and
 * checks the typed code before moving to the new-phone screen. Clicks go through
 * ReplacementClickListener, which posts codes to ReplacementHandler. The handler calls
 * SendIdentitySMS or checkoldphonenum, and each runs an HttpHelperPostThread on its own thread
 * with the handler, a result code and "webkey". A successful send, seen in handleResult, starts
 * CountdownRunnable and disables the send button until the end message. The countdown lives in the
 * static countdownSeconds, which onDestroy zeroes while a countdown runs.
 */
package com.allaria.member.replacementmobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allaria.member.application.BaseNetObj;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 更换绑定手机号码验证原手机
 */
public class ReplacementMobileActivity extends Activity {
	/**
	 * Codes 8 to 17 are package-visible for ReplacementHandler and CountdownRunnable; codes 1 and
	 * 2 match the literals used for the SMS send and its reply.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;
	static final int MSG_COUNTDOWN_TICK = 10;
	static final int MSG_COUNTDOWN_END = 11;
	static final int MSG_TIMEOUT = 12;
	static final int MSG_UNSTABLE_NETWORK = 15;
	private static final int MSG_SEND_CODE = 1;
	private static final int MSG_SEND_RESULT = 2;
	private static final String KEY_WEBKEY = "webkey";
	static final int MSG_VERIFY_OLD = 16;
	static final int MSG_CHECK_OLD_RESULT = 17;
	private EditText phoneEdit;
	private EditText codeEdit;
	Button sendCodeButton;
	private Button nextButton;
	/**
	 * Static, so each onCreate replaces it with a runnable bound to the newest instance.
	 */
	private static CountdownRunnable countdownRunnable = null;
	private HttpHelperPostThread postThread;
	/**
	 * Seconds left in the resend countdown. It is shared with CountdownRunnable, which decrements
	 * it each second and sets it back to 120 when done.
	 */
	static int countdownSeconds = 120;
	LoadingDialog2 loadingDialog;
	CustomToast toastHelper;
	private MyApplication app;
	/**
	 * The trimmed code from checkInput, which ReplacementHandler forwards to the next screen once
	 * the old phone is confirmed.
	 */
	String authCode;
	Context baseContext;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replacement_mobile_activity);
		baseContext = getBaseContext();
		app = (MyApplication) this.getApplicationContext();
		app.setTest("进入更换绑定手机号ReplacementMobileActivity ");
		app.addActivity(this);
		loadingDialog = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		countdownRunnable = new CountdownRunnable(this);
		LogCat.EChan(app.getTest());

		initViews();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		String phonenum = app.getUserobj().getUserPhoneNum();
		// Values of 11 or more characters keep the first three and everything from index 7; for
		// example, "12345678901" becomes "123****8901". The shown text is also saved under
		// "PhoneNum".
		if (!TextUtils.isEmpty(phonenum)) {
			if (phonenum.length() >= 11) {
				String replace = phonenum.substring(0, 3) + "****"
						+ phonenum.substring(7);
				phoneEdit.setText(replace);
				SaveSharedPreferences.writeSharePreferences(baseContext,
						"PhoneNum", replace);
			} else {
				phoneEdit.setText(phonenum);
				SaveSharedPreferences.writeSharePreferences(baseContext,
						"PhoneNum", phonenum);
			}
		} else {
			// Without a number on the user object, falls back to the saved "PhoneNum". A saved
			// 11-character masked value masks to itself: "123****8901" stays the same.
			String pnum = SaveSharedPreferences.readSharePreferences(
					baseContext, "PhoneNum");
			if (pnum.length() >= 11) {
				String replace = pnum.substring(0, 3) + "****"
						+ pnum.substring(7);
				phoneEdit.setText(replace);
			} else {
				phoneEdit.setText(pnum);
			}

		}

		// Display only; the requests send getUserPhoneNum, never this masked text.
		phoneEdit.setEnabled(false);
		codeEdit = (EditText) findViewById(R.id.code_edit);
		sendCodeButton = (Button) findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(new ReplacementClickListener(this));
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new ReplacementClickListener(this));
		initTitleBar();
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.replacement_titlebar);
		backButton = (Button) titleBar
				.findViewById(R.id.titlebar_left_back_button);
		rightButton = (Button) titleBar
				.findViewById(R.id.titlebar_right_tv_button);
		backButton.setOnClickListener(new ReplacementClickListener(this));
		rightButton.setOnClickListener(new ReplacementClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.titlebar_title_tv);
		titleText.setText(getString(R.string.replacement_title_mblie));
	}

	/**
	 * As a side effect, stores the trimmed code in authCode for ReplacementHandler to forward.
	 * Returns "ok", or the empty-code message.
	 */
	final String checkInput() {
		authCode = codeEdit.getText().toString().trim();
		String msg = "ok";
		if (TextUtils.isEmpty(authCode)) {
			msg = getString(R.string.auth_code_empty_msg);
		}

		return msg;
	}

	Handler handler = new ReplacementHandler(this);


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A disabled send button means a countdown is running. Setting the shared counter to 0
		// makes CountdownRunnable leave its loop after the current sleep, and the runnable then
		// restores 120.
		if (!sendCodeButton.isEnabled()) {
			countdownSeconds = 0;
		}
	}

	/**
	 * Requests a code for the account phone with type "3". The sign is getMd5End of source, user
	 * id, phone and "3" concatenated in that order, matching the fields sent. Result code 2 goes
	 * with the handler, whose case 2 hands the reply to handleResult.
	 */
	public void SendIdentitySMS() {

		String url = AppConfig.BASE_URL + "Home/SendIdentitySMS";

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		nameValuePair.add(new BasicNameValuePair("userid", ""
				+ app.getUserobj().getUserId()));
		nameValuePair.add(new BasicNameValuePair("phonenum", ""
				+ app.getUserobj().getUserPhoneNum()));
		nameValuePair.add(new BasicNameValuePair("type", "3"));

		nameValuePair.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
				AppConfig.SOURCE + app.getUserobj().getUserId()
						+ app.getUserobj().getUserPhoneNum() + "3")));
		postThread = new HttpHelperPostThread(this, url, nameValuePair,
				handler, MSG_SEND_RESULT, KEY_WEBKEY);

		new Thread(postThread).start();
	}

	/**
	 * Sends the typed code with the account phone; the sign covers source, user id, phone and
	 * code, in that order. Result code 17 makes ReplacementHandler open the new-phone screen on
	 * code 0.
	 */
	public void checkoldphonenum() {
		String url = AppConfig.BASE_URL + "Home/CheckOldPhoneNum";

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		nameValuePair.add(new BasicNameValuePair("userid", ""
				+ app.getUserobj().getUserId()));
		nameValuePair.add(new BasicNameValuePair("phone",
				app.getUserobj().getUserPhoneNum()));
		nameValuePair.add(new BasicNameValuePair("authcode", codeEdit.getText()
				.toString().trim()));

		nameValuePair.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE
						+ app.getUserobj().getUserId()
						+ app.getUserobj().getUserPhoneNum()
						+ codeEdit.getText().toString().trim())));

		postThread = new HttpHelperPostThread(ReplacementMobileActivity.this,
				url, nameValuePair, handler, MSG_CHECK_OLD_RESULT, KEY_WEBKEY);
		new Thread(postThread).start();
	}

	/**
	 * Known status strings become handler messages; for example, "ServerTimeout" posts MSG_TIMEOUT
	 * (12), which shows the timeout toast. Any other text is parsed as JSON. Code 0 starts the
	 * countdown thread and disables the send button, and onDestroy and the end message rely on
	 * that state. A null or empty reply shows the network-timeout text.
	 */
	final void handleResult(String rtnStr) {
		if (rtnStr != null && !rtnStr.equals("")) {
			if (rtnStr.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			} else if (rtnStr.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
			} else if (rtnStr.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_TIMEOUT);
			} else if (rtnStr.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
			} else {
				BaseNetObj baseBean = JsonToObjFactory
						.getBaseBean(rtnStr);
				if (baseBean != null) {
					if (baseBean.getCode() == 0) { // 发送成功
						new Thread(countdownRunnable).start();
						sendCodeButton.setEnabled(false);
						toastHelper.showToast(baseBean.getHint());
					} else {
						toastHelper.showToast(baseBean.getHint());
					}
				} else {
					toastHelper.showToast(getResources().getString(
							R.string.network_error));
				}
			}
		} else {
			toastHelper.showToast(getResources().getString(
					R.string.network_timeout));
		}
	}
}
