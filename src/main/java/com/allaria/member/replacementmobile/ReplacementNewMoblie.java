/*
 * The second step of changing the bound phone. The user types a new number, requests a code to it,
 * then confirms, which posts the old phone, the new phone, both codes and a stored token. The
 * old-phone code arrives in the "code" extra from ReplacementHandler. Requests run
 * HttpHelperPostThread on new threads with the activity's NewMobileHandler and result code 2 or
 * 14. handleResult maps the SMS reply to handler messages and, on success, starts a
 * NewMobileCountdownRunnable and disables the send button. The countdown uses this class's own
 * static countdownSeconds, not the first screen's.
 */
package com.allaria.member.replacementmobile;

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

import com.allaria.member.application.BaseNetObj;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.PhoneUitls;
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

public class ReplacementNewMoblie extends Activity {

	/**
	 * Codes 8 to 15 match the values of ReplacementMobileActivity's codes with the same names.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;
	static final int MSG_COUNTDOWN_TICK = 10;
	static final int MSG_COUNTDOWN_END = 11;
	static final int MSG_TIMEOUT = 12;
	static final int MSG_UNSTABLE_NETWORK = 15;
	private static final int MSG_SEND_CODE = 1;
	private static final int MSG_SEND_RESULT = 2;
	private static final int MSG_CHECK_OLD_RESULT = 13;
	private static final int MSG_RESET_RESULT = 14;
	private static final String KEY_WEBKEY = "webkey";
	/**
	 * Static, so it holds the runnable created by the most recent onCreate.
	 */
	private static NewMobileCountdownRunnable countdownRunnable = null;
	private HttpHelperPostThread postThread;
	/**
	 * Resend countdown seconds for this screen; onDestroy sets it to 0, and handleResult sets it
	 * back to 120 before each countdown.
	 */
	static int countdownSeconds = 120;
	EditText newPhoneEdit;
	// 验证码
	private EditText codeEdit;
	Button sendCodeButton;
	private Button nextButton;
	LoadingDialog2 loadingDialog;
	CustomToast toastHelper;
	MyApplication app;
	private String authCode;
	Context baseContext;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replcementnewmoblie_activity);
		baseContext = getBaseContext();
		app = (MyApplication) this.getApplicationContext();
		app.setTest("进入更换绑定手机号ReplacementMobileActivity ");
		app.addActivity(this);
		loadingDialog = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		countdownRunnable = new NewMobileCountdownRunnable(this);
		LogCat.EChan(app.getTest());
		// The old-phone code from ReplacementHandler, sent later as authcode in ResetPhoneNum; it
		// is null when the extra is absent.
		authCode = getIntent().getStringExtra("code");
		initViews();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	private void initViews() {
		newPhoneEdit = (EditText) findViewById(R.id.new_phone_edit);
		codeEdit = (EditText) findViewById(R.id.new_code_edit);
		sendCodeButton = (Button) findViewById(R.id.new_send_code_button);
		sendCodeButton.setOnClickListener(new NewMobileClickListener(this));
		nextButton = (Button) findViewById(R.id.ok_button);
		nextButton.setOnClickListener(new NewMobileClickListener(this));
		initTitleBar();
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.new_mobile_titlebar);
		backButton = (Button) titleBar
				.findViewById(R.id.titlebar_left_back_button);
		rightButton = (Button) titleBar
				.findViewById(R.id.titlebar_right_tv_button);
		backButton.setOnClickListener(new NewMobileClickListener(this));
		rightButton.setOnClickListener(new NewMobileClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.titlebar_title_tv);
		titleText.setText(getString(R.string.replacement_new_mblie));
	}

	/**
	 * Checks run in order and the first failure wins: an empty phone, then PhoneUitls.isMobileNO,
	 * then an empty code. For example, an empty phone with an empty code yields only the
	 * phone-empty message. If every check passes, it returns "ok".
	 */
	final String checkInput() {
		String msg = "ok";
		String phone = newPhoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			msg = getString(R.string.phone_empty_msg);
		} else if (!PhoneUitls.isMobileNO(phone)) {
			msg = getString(R.string.phone_unavailable);
		} else {
			if (TextUtils.isEmpty(code)) {
				msg = getString(R.string.auth_code_empty_msg);
			}
		}
		return msg;
	}

	Handler handler = new NewMobileHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Zeroed every time, unlike the first screen, which zeroes its counter only while the send
		// button is disabled.
		countdownSeconds = 0;
	}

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
						// Reset first, because onDestroy of an earlier instance may have left the
						// shared static counter at 0.
						countdownSeconds = 120;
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

	/**
	 * Requests a code for the typed new number with type "4"; the sign is getMd5End of source,
	 * user id, the new number and "4", in that order.
	 */
	public void SendIdentitySMS() {

		String url = AppConfig.BASE_URL + "Home/SendIdentitySMS";

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		nameValuePair.add(new BasicNameValuePair("userid", ""
				+ app.getUserobj().getUserId()));
		nameValuePair.add(new BasicNameValuePair("phonenum", ""
				+ newPhoneEdit.getText().toString().trim()));
		nameValuePair.add(new BasicNameValuePair("type", "4"));

		nameValuePair.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
				AppConfig.SOURCE + app.getUserobj().getUserId()
						+ newPhoneEdit.getText().toString().trim() + "4")));
		postThread = new HttpHelperPostThread(this, url, nameValuePair,
				handler, MSG_SEND_RESULT, KEY_WEBKEY);

		new Thread(postThread).start();
	}

	/**
	 * Posts the change with result code 14. The sign concatenates source, user id, old phone, new
	 * phone, the "getimei" preference value, the old code and the new code, in the same order as
	 * the fields, so each value appears both in its own field and in the sign.
	 */
	public void ResetPhoneNum() {

		String url = AppConfig.BASE_URL + "Home/ResetPhoneNum";

		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		nameValuePair.add(new BasicNameValuePair("userid", ""
				+ app.getUserobj().getUserId()));
		nameValuePair.add(new BasicNameValuePair("phone", app.getUserobj()
				.getUserPhoneNum()));
		nameValuePair.add(new BasicNameValuePair("newphone", newPhoneEdit
				.getText().toString().trim()));
		nameValuePair.add(new BasicNameValuePair("Token", SaveSharedPreferences
				.readSharePreferences(baseContext, "getimei")));
		nameValuePair.add(new BasicNameValuePair("authcode", authCode));
		nameValuePair.add(new BasicNameValuePair("newauthcode", codeEdit
				.getText().toString().trim()));

		nameValuePair.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId()
						+ app.getUserobj().getUserPhoneNum()
						+ newPhoneEdit.getText().toString().trim()
						+ SaveSharedPreferences.readSharePreferences(
								baseContext, "getimei") + authCode
						+ codeEdit.getText().toString().trim())));
		postThread = new HttpHelperPostThread(this, url, nameValuePair,
				handler, MSG_RESET_RESULT, KEY_WEBKEY);

		new Thread(postThread).start();
	}

	/**
	 * Back opens a new ReplacementMobileActivity and finishes this screen, returning the user to
	 * the old-phone step; other keys keep the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, ReplacementMobileActivity.class);
			startActivity(i);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
