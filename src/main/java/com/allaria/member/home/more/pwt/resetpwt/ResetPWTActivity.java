/*
 * Screen for resetting the second password with a code mailed to the user's registered address.
 * onCreate builds the views and a CountdownTimer. Button taps become ResetHandler messages, which
 * call SubmitToWeb or SubmitPwtToWeb to start an HttpHelperPostThread that replies with code 2 or
 * 4. The handler then uses checkSendCodeError or checkResetError, together with the shared fields
 * here (inputs, send-code button, toast, loading dialog), to show the outcome. countdownSeconds
 * and countdownTask are static, so every instance and the timer thread share them.
 */
package com.allaria.member.home.more.pwt.resetpwt;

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

import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 忘记二级密码——即 通过邮箱验证码重置二级密码
 */
public class ResetPWTActivity extends Activity {
	/**
	 * Bundle key for the response text; ResetHandler reads the same literal.
	 */
	private static final String WEB_KEY = "webkey";// 访问网络返回的json信息 
	/**
	 * These must stay distinct from the request codes 1 to 4 below, because ResetHandler handles
	 * all of them in one switch.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9; // 网络不通
	
	static final int MSG_COUNTDOWN_TICK = 10;
	static final int MSG_COUNTDOWN_DONE = 11;
	static final int MSG_TIMEOUT = 12;
	static final int MSG_NETWORK_UNSTABLE = 15;
	
	/**
	 * ResetHandler's switch uses the literals 1 to 4 rather than these constants, so a change here
	 * must be mirrored there.
	 */
	private static final int MSG_REQUEST_CODE = 1;//访问网络发送验证码
	private static final int MSG_CODE_RESPONSE = 2;//发送验证码返回信息处理
	private static final int MSG_SUBMIT_RESET = 3;//提交修改
	private static final int MSG_RESET_RESPONSE = 4;//提交修改返回信息处理	
	
	static CountdownTimer countdownTask = null;
	/**
	 * Read and decremented by the timer thread and shown as msg.arg1; 60 * 2 gives a 120-second
	 * start.
	 */
	static int countdownSeconds = 60 * 2;

	Context baseContext;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, which
	 * is the main thread, so UI updates in ResetHandler run there.
	 */
	Handler handler = new ResetHandler(this);
	private HttpHelperPostThread postThread;//网络访问线程
	LoadingDialog2 loadingDialog;
	TextView maskedEmailView;//已屏蔽处理的邮箱
	EditText emailCodeInput;//邮箱验证码
	EditText newPwdInput;//新二级密码
	EditText confirmPwdInput;//确认二级密码
	Button sendCodeButton;//发送验证码
	Button submitButton;//提交
	CustomToast toast;
	MyApplication app;

	private RelativeLayout titleBar;// 标题栏
	private Button backButton;// 返回按钮
	private Button rightButton;// 右边按钮
	private TextView titleText;// 标题文字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwt);
		baseContext = this.getBaseContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("进入忘记二级密码ResetPWTActivity ");
		app.addActivity(this);
		loadingDialog = new LoadingDialog2(this);
		toast = new CustomToast(this);
		LogCat.EChan(app.getTest());
		// A fresh timer and counter on each creation; the static fields hold only the most recent
		// instance's values.
		countdownTask = new CountdownTimer(this);		
		countdownSeconds = 60 * 2;
		initViews();
		//隐藏键盘
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出忘记二级密码ResetPWTActivity ");
		LogCat.EChan(app.getTest());
		// Zeroing the counter makes a running CountdownTimer leave its loop after its current
		// sleep.
		countdownSeconds = 0;
		app.removeActivity(this);
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		initTitleBar();
		maskedEmailView = (TextView) findViewById(R.id.email);	
		// Only the getFakeInfo form is shown; an empty email leaves the view as laid out.
		String email = app.getUserobj().getEmail();
		if (!TextUtils.isEmpty(email)) {
			email = IsPhoneAndIsEmail.getFakeInfo(email);
			maskedEmailView.setText(email);
		}
		emailCodeInput = (EditText) findViewById(R.id.verifyCode);
		newPwdInput = (EditText) findViewById(R.id.newPwt);
		confirmPwdInput = (EditText) findViewById(R.id.confirmPwt);
		
		sendCodeButton = (Button) findViewById(R.id.get_reset_pwt_code);
		sendCodeButton.setOnClickListener(new ButtonClickListener(this));
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new ButtonClickListener(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
		backButton = (Button) titleBar.findViewById(R.id.back_btn);
		rightButton = (Button) titleBar.findViewById(R.id.right_btn);
		backButton.setOnClickListener(new ButtonClickListener(this));
		rightButton.setOnClickListener(new ButtonClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.fogot_secondpassword));
	}
	
	/**
	 * 检查输入信息
	 */
	final String validateInput(String code, String newPwt, String confirmPwt) {
		// Checks run in order and the first failure wins: code present, new password present,
		// length 6 to 20, isNumString true, confirmation present, then confirmation equal. For
		// example "12345" fails the length check. "123456" with confirmation "123457" clears both
		// password fields and returns the mismatch text.
		String errRes = "";//返回错误信息
		if (code == null || code.equals("")) {
			errRes = baseContext.getString(R.string.code_tip);
		} else if (newPwt == null || newPwt.equals("")) {
			errRes = baseContext.getString(R.string.newpwt_tip);
		} else if (newPwt.length() < 6
				|| newPwt.length() > 20) {
			errRes=baseContext.getString(R.string.wrong_pwt_tip);
		} else if(!IsPhoneAndIsEmail.isNumString(newPwt)){
				errRes = ResetPWTActivity.this.getString(R.string.pwt_tip);
			} else if (confirmPwt == null || confirmPwt.equals("")) {
			errRes = baseContext.getString(R.string.confirm_pwt_tip);
		} else if (!confirmPwt.equals(newPwt)) {
			newPwdInput.setText("");//密码不同清空新密码
			confirmPwdInput.setText("");//密码不同清空新密码
			errRes = baseContext.getString(R.string.pwt_pwt_dif);
		} else {
			errRes = "ok";
		}
		return errRes;
	}

	/**
	 * 检查网络访问返回的错误
	 */
	final boolean checkResetError(String result) {
		// Returns true only for text that is none of the sentinel strings. Null or empty text
		// shows a toast, and each other sentinel reposts its error message; both return false.
		boolean errRes = false;//是否需要进一步处理
		if (result == null || result.equals("")) {
			toast.showToast(getResources().getString(R.string.network_problem));
		} else if (result.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		} else if (result.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if(result.equals("ServerTimeout")){
			handler.sendEmptyMessage(MSG_TIMEOUT);
		} else if(result.equals("NetWorkNotStable")){
			handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
		} else {
			errRes = true;
		}
		return errRes;
	}
	/**
	 * 访问网络发送验证码
	 */
	public void SubmitToWeb() {
		// 获取头
		String url = AppConfig.BASE_URL + "SecondPassword/SendMailSecPwdCode";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userName", app.getUserobj()
				.getEmail()));
		// sign is the getMd5End of Source followed by the email, so a change to either field must
		// be reflected here too.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getEmail())));	
		// Passing handler, MSG_CODE_RESPONSE and WEB_KEY routes the reply to case 2 of
		// ResetHandler.
		postThread = new HttpHelperPostThread(ResetPWTActivity.this, url,
				params, handler, MSG_CODE_RESPONSE, WEB_KEY);
		new Thread(postThread).start();
	}
	/**
	 * 检查发送验证码返回的错误
	 */
	final boolean checkSendCodeError(String errRes) {
		boolean isDeal = false;//是否需要进一步处理
		// ResetHandler calls this only after HttpHelperNet.isNotEmpty, and only these two
		// sentinels are filtered; any other text goes on to code parsing.
		if (errRes.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		} else if (errRes.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else {
			isDeal = true;
		}
		return isDeal;
	}	
	/**
	 * 提交网络修改二级密码 
	 */
	public void SubmitPwtToWeb() {
		// 获取头
		String url = AppConfig.BASE_URL + "SecondPassword/ResetSecPwdByMailCode";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		// getMd5End is applied to Source, email, trimmed code and the getMd5End of the trimmed new
		// password joined together; Newpwd below carries that same inner value.
		params.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getEmail()
				+ emailCodeInput.getText().toString().trim()
				+ MD5Utils.getMd5End(newPwdInput.getText().toString().trim()))));
		params.add(new BasicNameValuePair("Email", app.getUserobj().getEmail()));
		params.add(new BasicNameValuePair("Emailcode", emailCodeInput.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("Newpwd", MD5Utils.getMd5End(newPwdInput.getText()
				.toString().trim())));
		// The reply returns as MSG_RESET_RESPONSE, handled by case 4 of ResetHandler.
		postThread = new HttpHelperPostThread(ResetPWTActivity.this, url,
				params, handler, MSG_RESET_RESPONSE, WEB_KEY);
		new Thread(postThread).start();
	}
	
}
