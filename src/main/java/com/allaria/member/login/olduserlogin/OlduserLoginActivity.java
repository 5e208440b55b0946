/*
 * Login screen for old accounts. It collects a username, a password and, when shown, a captcha,
 * then posts them to "user/olduserlogin" on a background thread and reacts to the reply's numeric
 * code. The click listener validates the input and sends message 1 to the handler. The handler
 * shows a dialog and calls SubmitToWeb, whose post thread gets the same handler with message 2 and
 * the "webkey" key; the handler then calls GETCODE_DATA. On success the credentials go to
 * OldUserActivity through intent extras.
 */
package com.allaria.member.login.olduserlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.BPUtil;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;
import com.allaria.member.login.olduserlogin.olduser.OldUserActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OlduserLoginActivity extends Activity {

	/**
	 * These ids cannot equal 1 or 2, because OldUserLoginHandler uses all of them as case labels
	 * in one switch.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_NETWORK_UNSTABLE = 15;

	Context context;

	private MyApplication app;
	LoadingDialog2 dialogHelper;
	CustomToast toastHelper;

	EditText usernameInput, passwordInput;
	private Button loginButton;

	LinearLayout captchaLayout;
	EditText captchaInput;
	private ImageView captchaImage;
	
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	/**
	 * Lowercase text of the current captcha image. The initial "1" is replaced in initViews before
	 * any click can be compared against it.
	 */
	String captchaCode = "1";
	/**
	 * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
	 * that constructs the activity, and its UI work runs there.
	 */
	Handler handler = new OldUserLoginHandler(this);

	private HttpHelperPostThread postThread;
	
	private static final int MSG_SUBMIT = 1;
	private static final int MSG_WEB_RESULT = 2;
	private static final int MSG_CODE_3 = 3;
	private static final int MSG_CODE_4 = 4;
	private static final int MSG_CODE_5 = 5;
	private static final int MSG_CODE_6 = 6;
	private static final String WEB_KEY_EXTRA = "webkey";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oldload_login);
		
		context = getBaseContext();
		
		app = (MyApplication) getApplicationContext();
		app.setTest("老用户登录OlduserLoginActivity");
		try {
			app.exit(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialogHelper = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		LogCat.EChan(app.getTest());
		initViews();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		initTitleBar();
		usernameInput = (EditText) findViewById(R.id.oldLogin_username);
		passwordInput = (EditText) findViewById(R.id.oldLogin_password);

		loginButton = (Button) findViewById(R.id.oldLogin_login);
		loginButton.setOnClickListener(new OldUserLoginClickListener(this));

		captchaLayout = (LinearLayout) findViewById(R.id.oldLogin_ll_captcha);
		captchaInput = (EditText) findViewById(R.id.oldLogin_et_captcha);
		captchaImage = (ImageView) findViewById(R.id.oldLogin_captImage);
		captchaImage.setImageBitmap(BPUtil.getInstance().createBitmap());
		captchaCode = BPUtil.getCode().toLowerCase();
		captchaImage.setOnClickListener(new OldUserLoginClickListener(this));

	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.oldLogin_titleBar);
		backButton = (Button) titleBar.findViewById(R.id.title_btn_back);
		rightButton = (Button) titleBar.findViewById(R.id.title_btn_right);
		rightButton.setBackgroundResource(R.drawable.share_big);
		titleText = (TextView) titleBar.findViewById(R.id.title_tv_center);
		
		rightButton.setVisibility(View.INVISIBLE);
		
		//点击按钮处理事件
		backButton.setOnClickListener(new OldUserLoginClickListener(this));
		rightButton.setOnClickListener(new OldUserLoginClickListener(this));
		titleText.setText(context.getString(R.string.Title_OldLogin));

	}

	// 检测输入的文字
	final String validateInput(String userNameInput, String passwordInput2){
		// Returns the literal "ok" when both fields are non-empty; otherwise returns the prompt
		// for the first empty field, checking the username first. Callers pass trimmed text, so
		// whitespace-only input counts as empty.
		String returnStr;
		
		if (userNameInput.equals("") || userNameInput == null) {
			returnStr = getString(R.string.input_username);
			return returnStr;
		} else if (passwordInput2.equals("") || passwordInput2 == null) {
			returnStr = getString(R.string.input_psw);
			return returnStr;
		} else {
			returnStr = "ok";
			return returnStr;
		}
	}

	
	public void SubmitToWeb() {

		final String url = AppConfig.BASE_URL + "user/olduserlogin";

		List<NameValuePair> parm = new ArrayList<NameValuePair>();
		
		//来源
		parm.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		parm.add(new BasicNameValuePair("userName", usernameInput.getText()
				.toString().trim()));
		// Field values are read again at send time. The username is trimmed; the password is
		// hashed untrimmed.
		parm.add(new BasicNameValuePair("passWord", MD5Utils
				.getMd5End(passwordInput.getText().toString())));
		// sign hashes the source, the trimmed username and the raw password joined in that order,
		// so any change to how userName or passWord is built must also be made here.
		parm.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + usernameInput.getText().toString().trim()
						+ passwordInput.getText().toString())));

		// OldUserLoginHandler reads the reply as message 2 under "webkey", so MSG_WEB_RESULT and
		// WEB_KEY_EXTRA must keep those values.
		postThread = new HttpHelperPostThread(OlduserLoginActivity.this, url,
				parm, handler, MSG_WEB_RESULT, WEB_KEY_EXTRA);
		new Thread(postThread).start();
	}

	public void GETCODE_DATA(int codeData, String webResult) {
		// Codes -205, -202 and -201 reset the form: they show the captcha row with a fresh image,
		// clear both fields, wipe the saved auto-login and show a toast. -203 only shows a toast.
		// -204 shows a masked email and closes the screen. 200 moves on to OldUserActivity. Other
		// codes are ignored.
		switch (codeData) {
		case -205:
			captchaLayout.setVisibility(View.VISIBLE);
			refreshCaptcha();
			clearInputs();
			clearSavedLogin();
			toastHelper.showToast(2131493273);
			break;
		case -203:
			toastHelper.showToast(R.string.recommend_code_hint5);
			break;
		case -202:
			captchaLayout.setVisibility(View.VISIBLE);
			refreshCaptcha();
			clearInputs();
			clearSavedLogin();
			toastHelper.showToast(R.string.recommend_username_psw);
			break;
		case -201:
			captchaLayout.setVisibility(View.VISIBLE);
			refreshCaptcha();
			clearInputs();
			toastHelper.showToast(getResources().getString(
					R.string.hint_repeat_getcode));
			clearSavedLogin();
			break;
		case -204:
			// Masks the local part of the email found in the reply and keeps the part from "@" on.
			// For example, a 7-character local part such as "abcdefg" keeps its first 3 characters
			// and becomes "abc****"; a 3-character one such as "abc" becomes "ab*".
			String toast_oldgoing =JsonToObjFactory.getRegsEmail(JsonToObjFactory.getJsonInfo(webResult));
			String Email_1 = toast_oldgoing.substring(0, toast_oldgoing.indexOf("@"));
			String Email_2 = toast_oldgoing.substring(toast_oldgoing.indexOf("@"));
			if(Email_1.length()>4){
				toast_oldgoing = Email_1.substring(0, Email_1.length()-4) +"****" + Email_2;
			}else{
				toast_oldgoing = Email_1.substring(0, Email_1.length()-1) +"*" + Email_2;
			}
			LogCat.EChan("toast==" +getResources().getString(R.string.old_goagain)+toast_oldgoing+getResources().getString(R.string.sms_getdynamiccode));
			toastHelper.showToast(getResources().getString(R.string.old_goagain)+toast_oldgoing+getResources().getString(R.string.sms_getdynamiccode));
			passwordInput.setText("");
			finish();
			break;
		case 200:
			toastHelper.showToast(R.string.recommend_success);
			// 停止当前Activity
			openOldUserActivity();
			break;

		default:
			break;
		}

	}

	private void openOldUserActivity() {
		// Passes the trimmed username and the untrimmed password, which OldUserActivity reads as
		// "username" and "password" for its own request. finish() then closes this login screen.
		Intent oldUser = new Intent(getApplicationContext(),
				OldUserActivity.class);
		oldUser.putExtra("username", usernameInput.getText().toString().trim());
		oldUser.putExtra("password", passwordInput.getText().toString());
		startActivity(oldUser);
		finish();

	}

	// 更换captcha的图片
	final void refreshCaptcha() {
		// Replaces the image and the stored code together and clears the typed answer, so an old
		// answer cannot match the new image.
		captchaImage.setImageBitmap(BPUtil.getInstance().createBitmap());
		captchaCode = BPUtil.getCode().toLowerCase();
		captchaInput.setText("");
	}

	// 清空输入
	private void clearInputs() {
		usernameInput.setText("");
		passwordInput.setText("");
	}

	// 清空登录状态
	private void clearSavedLogin() {
		// Turns off auto-login and blanks the stored username and keyword. commit() writes
		// synchronously on this thread.
		SharedPreferences isLogin = SaveSharedPreferences
				.getMySharedPreferences(this);
		Editor editor = isLogin.edit();
		editor.putBoolean("loginauto", false);
		editor.putString("username", "");
		editor.putString("keyword", "");
		editor.commit();
	}

	

}
