/*
 * Second step for an old account. It collects an email, a name and an inviter code, adds the
 * username and password received through intent extras, and posts them to "user/oldregister" on a
 * background thread. OldUserClickListener validates the input and sends message 1 to the handler.
 * OldUserHandler shows a dialog and calls SubmitToWeb, and the reply returns as message 2 to
 * GETCODE_DATA. The inviter field can also be filled from HonorHallActivity through
 * onActivityResult.
 */
package com.allaria.member.login.olduserlogin.olduser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OldUserActivity extends Activity {

	Context context;
	Intent intent;
	private MyApplication app;
	LoadingDialog2 dialogHelper;
	CustomToast toastHelper;

	EditText emailInput;
	EditText nameInput;
	EditText inviterInput;
	private Button submitButton;
	private Button recommendButton;
	
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	private static final String WEB_KEY_EXTRA = "webkey";
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_NETWORK_UNSTABLE = 15;

	
	
	/**
	 * Request code for picking an inviter. OldUserClickListener passes the literal 10, which must
	 * stay equal to this value for onActivityResult to match.
	 */
	private static final int REQUEST_INVITOR = 10;
	
	private static final int MSG_SUBMIT = 1;
	private static final int MSG_WEB_RESULT = 2;
	private static final int MSG_CODE_3 = 3;
	private static final int MSG_CODE_4 = 4;
	private static final int MSG_CODE_5 = 5;
	private static final int MSG_CODE_6 = 6;

	/**
	 * Bound to the looper of the thread that constructs the activity, so OldUserHandler's UI calls
	 * run on that thread.
	 */
	Handler handler = new OldUserHandler(this);

	private HttpHelperPostThread postThread;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oldload_user);

		context = getBaseContext();

		app = (MyApplication) getApplicationContext();
		app.setTest("完善信息OldUserActivity");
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
		// SubmitToWeb reads the "username" and "password" extras from this intent at submit time.
		intent = getIntent();
		emailInput = (EditText) findViewById(R.id.oldUser_email);
		nameInput = (EditText) findViewById(R.id.oldUser_name);

		submitButton = (Button) findViewById(R.id.oldUser_submit);
		submitButton.setOnClickListener(new OldUserClickListener(this));
		recommendButton = (Button) findViewById(R.id.oldUser_recommand);
		recommendButton.setOnClickListener(new OldUserClickListener(this));

		inviterInput = (EditText) findViewById(R.id.oldUser_inviter);

	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.titleBarOldUser);
		backButton = (Button) titleBar.findViewById(R.id.title_btn_back);
		rightButton = (Button) titleBar.findViewById(R.id.title_btn_right);
		rightButton.setBackgroundResource(R.drawable.share_big);
		titleText = (TextView) titleBar.findViewById(R.id.title_tv_center);
		
		rightButton.setVisibility(View.INVISIBLE);
		
		//点击按钮处理事件
		backButton.setOnClickListener(new OldUserClickListener(this));
		rightButton.setOnClickListener(new OldUserClickListener(this));
		titleText.setText(context.getString(R.string.Perfection_information));
	}

	/**
	 * Checks the name, then that the email is present, then its format, then the inviter code.
	 * Returns the prompt for the first failure, or the literal "ok" that the listener tests for. A
	 * malformed email also clears the email field.
	 */
	final String validateInput(String emailInput2, String nameInput2,
			String inviterInput2) {
		String string;
		if (nameInput2.equals("") || nameInput2 == null) {
			string = getString(R.string.input_username);
		} 
		else if (emailInput2.equals("") || emailInput2 == null) {
			string = getString(R.string.hint_input_email);
		} 
		else if (!IsPhoneAndIsEmail.isEmail(emailInput2)) {
			emailInput.setText("");
			string = context.getString(R.string.Wrong_E_mail);
		} else if (inviterInput2.equals("") || inviterInput2 == null) {
			string = getString(R.string.Enter_invitation_code);
		} else {
			string = "ok";
		}
		return string;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_INVITOR:
			// Only result code 1 with data fills the field; any other result leaves the current
			// inviter text unchanged.
			if (resultCode == 1 && data != null) {
				String invitor = data.getStringExtra("invitor");
				inviterInput.setText(invitor);
			}
			break;

		default:
			break;
		}

	}

	public void SubmitToWeb() {

		final String url = AppConfig.BASE_URL + "user/oldregister";

		List<NameValuePair> parm = new ArrayList<NameValuePair>();
		
		//来源
		parm.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		
		parm.add(new BasicNameValuePair("userEmail", emailInput.getText()
				.toString()));
		parm.add(new BasicNameValuePair("userName", nameInput.getText()
				.toString()));
		// The password is hashed here from the raw extra, and the sign below hashes this hash
		// again inside its concatenation.
		parm.add(new BasicNameValuePair("userPwd", MD5Utils
				.getMd5End(intent.getStringExtra("password"))));
		parm.add(new BasicNameValuePair("recommendName", inviterInput.getText()
				.toString()));
		parm.add(new BasicNameValuePair("Tell", intent
				.getStringExtra("username")));
		// sign is the MD5 of the source, email, name, hashed password, inviter and the username
		// sent as Tell, joined in exactly this order from the same texts as the fields above.
		parm.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ emailInput.getText().toString() + nameInput.getText()
				.toString()
				+ MD5Utils.getMd5End(intent.getStringExtra("password"))
				+ inviterInput.getText().toString()
				+ intent.getStringExtra("username"))));

		// OldUserHandler reads replies as message 2 under "webkey", so these arguments must keep
		// matching it.
		postThread = new HttpHelperPostThread(OldUserActivity.this, url,
				parm, handler, MSG_WEB_RESULT, WEB_KEY_EXTRA);
		new Thread(postThread).start();
	}

	/**
	 * 解析返回结果
	 */
	public void GETCODE_DATA(int codeData) {

		// Codes -203 to -201 are only logged. Codes -204 to -207 show a toast, and -204 also
		// clears the inviter field for re-entry. 200 shows a toast and closes the screen. Other
		// codes do nothing.
		switch (codeData) {
		case -203:
			LogCat.EChan("加密不正确");
			break;
		case -202:
			LogCat.EChan("参数不正确");
			break;
		case -201:
			LogCat.EChan("key 不正确");
			break;
		case -204:
			toastHelper.showToast(R.string.recommend_hint4);
			inviterInput.setText("");
			break;
		case -205:
			toastHelper.showToast(R.string.recommend_hint3);
			break;
		case -206:
			toastHelper.showToast(R.string.register_fails);
			break;
		case -207:
			toastHelper.showToast(R.string.recommend_hint1);
			break;
		case 200:
			toastHelper.showToast(R.string.register_people);
			
			
			// 停止当前Activity
			finishActivity();
			break;

		default:
			break;
		}

	}

	private void finishActivity() {
		finish();

	}

}
