/*
 * Shows the address a reset email goes to, taken from the "email" intent extra, and lets the user
 * send it again. The send button posts message 1 to EmailHandler, which shows a dialog and calls
 * SubmitToWeb. The reply comes back as message 2 and is screened by checkResponse. On code 200 the
 * send button is disabled and the shared EmailCountdownTask starts on a new thread to count the
 * button label down. The countdown length and task are static, so every instance of this screen
 * shares them and they outlive it.
 */
package com.allaria.member.home.more.resetkey.email;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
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

public class EmailActivity extends Activity {

	/**
	 * Message codes for EmailHandler; 10 and 11 come from EmailCountdownTask, the rest from
	 * checkResponse.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 9;
	static final int MSG_COUNTDOWN_TICK = 10;
	static final int MSG_COUNTDOWN_DONE = 11;
	static final int MSG_TIMEOUT = 12;
	static final int MSG_NETWORK_UNSTABLE = 15;
	/**
	 * Values 1 and 2 match the literals in EmailClickListener and EmailHandler; MSG_RESULT is the
	 * what given to the post thread.
	 */
	private static final int MSG_SEND = 1;
	private static final int MSG_RESULT = 2;
	
	/**
	 * Seconds left on the resend countdown, kept static so EmailCountdownTask reads it without a
	 * reference. onCreate resets it to 60, and onDestroy sets it to 0, which makes a running
	 * countdown leave its loop after its current sleep.
	 */
	static int countdownSeconds = 60;
	private static final String WEB_KEY_EXTRA = "webkey";
	
	/**
	 * Replaced on each onCreate, so the task holds a reference to the newest activity.
	 */
	static EmailCountdownTask countdownTask = null;
	/**
	 * Created during instance construction, so it binds to the main thread's looper; both the post
	 * thread and the countdown thread reach the UI through it.
	 */
	Handler handler = new EmailHandler(this);
	Context baseContext;

	// 标题栏id
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	private MyApplication app;
	LoadingDialog2 progressHelper;
	CustomToast toastHelper;

	private TextView emailHintView;
	private Button cancelButton;
	Button sendButton;
	private HttpHelperPostThread postThread;
	private String email;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emailpassword);

		baseContext = getBaseContext();
		app = (MyApplication) this.getApplicationContext();
		app.setTest("发送邮件EmailActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initViews();
		// Reset before the task is built, so a fresh screen starts from 60 seconds even if an
		// earlier screen set the count to 0.
		countdownSeconds = 60;
		countdownTask = new EmailCountdownTask(this);
		progressHelper = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		// The caller must start this screen with extras holding an "email" string, which is both
		// shown and sent.
		Bundle bundle = getIntent().getExtras();
		email = bundle.getString("email");
		showEmailHint(email);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		// Zero ends the countdown loop at its next check, so the thread stops posting ticks.
		countdownSeconds = 0;
		LogCat.EChan("退出" + this.getClass().getSimpleName());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}

	private void initViews() {
		initTitleBar();
		emailHintView = (TextView) findViewById(R.id.email_hint);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new EmailClickListener(this));
		sendButton = (Button) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(new EmailClickListener(this));
	}

	/**
	 * Appends the address directly to the name14 string with no separator.
	 */
	private void showEmailHint(String email) {
		String content = getString(R.string.name14);
		String emailhint = content + email;
		emailHintView.setText(emailhint);
	}

	/**
	 * Screens the reply the same way the password screen does: true only for a non-empty reply
	 * that matches none of the four sentinels. Each sentinel posts its failure code, and a null or
	 * empty reply toasts server_busy.
	 */
	final boolean checkResponse(String responseString) {
		boolean isGood = false;
		if (responseString != null && !responseString.equals("")) {
			if (responseString.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			} else if (responseString.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
			} else if (responseString.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_TIMEOUT);
			} else if (responseString.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			} else {
				isGood = true;
			}
		} else {
			toastHelper
					.showToast(getResources().getString(R.string.server_busy));
		}
		return isGood;
	}

	/**
	 * On a new thread, posts source, email and a sign made by hashing SOURCE followed by email, in
	 * that order; the reply returns as MSG_RESULT under the key "webkey".
	 */
	public void SubmitToWeb() {
		String url = AppConfig.BASE_URL + "Helper/SendAgain";
		List<NameValuePair> webParameters = new ArrayList<NameValuePair>();
		webParameters.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		webParameters.add(new BasicNameValuePair("Email", email));
		webParameters.add(new BasicNameValuePair("Sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + email)));
		postThread = new HttpHelperPostThread(this, url, webParameters,
				handler, MSG_RESULT, WEB_KEY_EXTRA);
		new Thread(postThread).start();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.email_title_bar);
		backButton = (Button) titleBar.findViewById(R.id.back_btn);
		rightButton = (Button) titleBar.findViewById(R.id.edit_right_btn);
		backButton.setOnClickListener(new EmailClickListener(this));
		rightButton.setOnClickListener(new EmailClickListener(this));
		rightButton.setText(baseContext.getString(R.string.find_sure));
		// The text is set but the button stays hidden; EmailClickListener has no case for its id,
		// so it would do nothing if shown.
		rightButton.setVisibility(Button.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(baseContext.getString(R.string.forgetpwd));
	}
}
