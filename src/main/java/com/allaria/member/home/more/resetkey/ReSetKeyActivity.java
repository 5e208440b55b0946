/*
 * Lets a signed-in user change their password. The submit click listener trims the three fields
 * and runs validatePasswords, and only an "ok" result posts message 1 to ReSetKeyHandler, which
 * shows a progress dialog and calls SubmitToWeb. SubmitToWeb posts the hashed passwords on a
 * background thread. The reply returns to the same handler as message 2, where checkResponse
 * filters out network sentinel strings and handleSubmitResult acts on the server code. The
 * listener and handler read and write this activity's package-private fields directly, so oldPwd
 * and newPwd must be set before message 1 is sent.
 */
package com.allaria.member.home.more.resetkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.BaseNetObj;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description:密码修改
 */
public class ReSetKeyActivity extends Activity {

	/**
	 * Its value 1 matches the literal what that ReSetKeyClickListener sends and that
	 * ReSetKeyHandler's first case checks.
	 */
	private static final int MSG_SUBMIT = 1;
	/**
	 * Given to HttpHelperPostThread as the what of the reply message; its value 2 must match the
	 * handler's response case.
	 */
	private static final int MSG_RESULT = 2;

	// 标题栏id
	private RelativeLayout titleBar;
	private Button backButton;
	private Button hiddenButton;
	private TextView titleText;

	private Intent intent;
	private MyApplication app;
	Context baseContext;
	LoadingDialog2 progressHelper;
	CustomToast toastHelper;
	private HttpHelperPostThread postThread;

	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	private Button submitButton;
	private TextView tipView;

	String oldPwd;
	String pwdBackup;
	String newPwd;
	String confirmPwd;
	String pwdHint;
	String pwdTemp;


	
	/**
	 * Created during instance construction, so it binds to the main thread's looper; replies from
	 * the post thread reach the UI through it.
	 */
	Handler handler = new ReSetKeyHandler(this);

	/**
	 * Codes that checkResponse posts for the helper's sentinel replies; ReSetKeyHandler switches
	 * on these same constants.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_NETWORK_UNSTABLE = 15;
	
	/**
	 * Given to the post thread as the reply key; ReSetKeyHandler reads the body from msg.getData()
	 * under the same literal, so the two must stay equal.
	 */
	private static final String WEB_KEY_EXTRA = "webkey";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordmodification);
		baseContext = getBaseContext();
		app = (MyApplication) this.getApplicationContext();
		app.setTest("修改密码ReSetKeyActivity");
		// Registers with the application's activity list; onDestroy removes it again, so the two
		// calls stay paired.
		app.addActivity(this);
		progressHelper = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		LogCat.EChan(app.getTest());
		initViews();
		// Keeps the soft keyboard hidden when the screen first opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogCat.EChan("退出" + this.getClass().getSimpleName());
		app.removeActivity(this);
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
		intent = getIntent();
		oldPwdEdit = (EditText) findViewById(R.id.old_code);
		newPwdEdit = (EditText) findViewById(R.id.new_password);
		confirmPwdEdit = (EditText) findViewById(R.id.confirm_password);
		tipView = (TextView) findViewById(R.id.message);
		// A missing extra defaults to 0, so the tip text is shown only when the caller passes
		// isPass 1.
		int isPass = intent.getIntExtra("isPass", 0);
		if (1 == isPass) {
			tipView.setVisibility(View.VISIBLE);
		} else {
			tipView.setVisibility(View.GONE);
		}
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new ReSetKeyClickListener(this));
	}

	
	
	
	/**
	 * Returns the sentinel "ok" when every check passes, otherwise the message of the first
	 * failing rule, in this order: old present, new present, new length 6 to 20, isNumString, new
	 * differs from old, confirm present, confirm equals new. For example, old "abc123" with new
	 * "abc12" fails the length check with account_rule_2 before the confirm field is looked at.
	 * Two failures also clear fields, so it must run on the UI thread.
	 */
	final String validatePasswords(final String oldPassword,
			final String newPassword, final String ensurePassword) {
		// 旧密码为空
		if (oldPassword == null || oldPassword.equals("")) {
			return baseContext.getString(R.string.account_rule_1);
		}
		// 新密码不能为空
		if (newPassword == null || newPassword.equals("")) {
			return baseContext.getString(R.string.account_rule_4);
		}
		// Counts the already-trimmed text, so both 6 and 20 characters pass.
		if (newPassword.length() < 6 || newPassword.length() > 20) {
			return baseContext.getString(R.string.account_rule_2);
		}
		
		if (!IsPhoneAndIsEmail.isNumString(newPassword)) {
			return getString(R.string.account_rule_6);
		}
		
		// Clears all three fields so the user re-enters everything.
		if (oldPassword.equals(newPassword)) {
			oldPwdEdit.setText("");
			newPwdEdit.setText("");
			confirmPwdEdit.setText("");
			return baseContext.getString(R.string.account_rule_5);
		}
		// 密码不能为空
		if (ensurePassword == null || ensurePassword.equals("")) {
			return baseContext.getString(R.string.account_rule_3);
		}
		// 两次打的密码不一致
		if (!ensurePassword.equals(newPassword)) {
			newPwdEdit.setText("");
			confirmPwdEdit.setText("");
			return baseContext.getString(R.string.not_consistent);
		}
		return "ok";
	}

	/**
	 * Parses the reply with JsonToObjFactory.getReSetKeyObj and switches on its code. On 200 it
	 * toasts success, wipes the stored login via clearSavedLogin, opens LoginActivity and finishes
	 * this screen. The codes -201, -202, -203, -205 and -206 each toast their own message, and any
	 * other code shows nothing. A null parse result is only logged, with no toast.
	 */
	final void handleSubmitResult(String responseString) {
		BaseNetObj baseobj = new BaseNetObj();
		baseobj = JsonToObjFactory.getReSetKeyObj(responseString);
		if (baseobj != null) {
			int temp = baseobj.getCode();
			switch(temp){
			case 200:
				toastHelper.showToast(getResources().getString(R.string.pwdupdata));
				// Runs before LoginActivity starts, so the saved login values are already reset
				// when it opens.
				clearSavedLogin();
				Intent intent = new Intent(ReSetKeyActivity.this, LoginActivity.class);
				startActivity(intent);
				this.finish();
				
				break;
			case -201:
				toastHelper.showToast(getResources().getString(R.string.pwdupdataerr1));
				break;
			case -202:
				toastHelper.showToast(getResources().getString(R.string.pwdupdataerr2));
				break;
			case -203:
				toastHelper.showToast(getResources().getString(R.string.pwdupdataerr3));
				break;
			case -205:
				toastHelper.showToast(getResources().getString(R.string.pwdupdataerror));
				break;
			case -206:
				toastHelper.showToast(getResources().getString(R.string.pwdupdataerror2));
				break;
			}
		} else {
			LogCat.EChan("错误信息==" + JsonToObjFactory.getErrObj(responseString).toString());
		}
	}

	/**
	 * commit writes synchronously, so the reset values are stored before handleSubmitResult moves
	 * on; chatusername is set to "-1" rather than left empty.
	 */
	private void clearSavedLogin() {
		SharedPreferences.Editor userInfoEditor = SaveSharedPreferences.getMySharedPreferences(
				ReSetKeyActivity.this).edit();
		userInfoEditor.putBoolean("loginauto", false);
		userInfoEditor.putString("username", "");
		userInfoEditor.putString("keyword", "");
		userInfoEditor.putString("chatusername", "-1");
		userInfoEditor.commit();
		
	}
	
	/**
	 * Returns true only for a non-empty reply that is none of the four sentinel strings. Each
	 * sentinel posts its matching message, whose handler case cancels the dialog and shows a
	 * toast. A null or empty reply toasts server_busy directly. Posted messages run after the
	 * current handleMessage call returns.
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
	 * Both passwords are sent as MD5Utils.getMd5End digests. The call returns at once, and the
	 * result arrives later as MSG_RESULT on handler.
	 */
	public void SubmitToWeb(String oldpwd, String newpwd) {
		String url = AppConfig.BASE_URL + "Accountmanage/changePwd";
		List<NameValuePair> webParameters = new ArrayList<NameValuePair>();
		webParameters.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		webParameters.add(new BasicNameValuePair("Userid", app.getUserobj()
				.getUserId() + ""));
		webParameters.add(new BasicNameValuePair("newPwd", MD5Utils
				.getMd5End(newpwd)));
		webParameters.add(new BasicNameValuePair("OldPwd", MD5Utils
				.getMd5End(oldpwd)));
		// The signature input joins Source, user id, hashed old and hashed new in that fixed order
		// and is hashed again; reordering it changes the sign value sent.
		String sign = AppConfig.SOURCE
				+ app.getUserobj().getUserId()
				+ MD5Utils.getMd5End(oldpwd)
				+ MD5Utils.getMd5End(newpwd);
		webParameters.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(sign)));
		postThread = new HttpHelperPostThread(this, url, webParameters,
				handler, MSG_RESULT, WEB_KEY_EXTRA);
		new Thread(postThread).start();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		backButton = (Button) titleBar.findViewById(R.id.back_btn);
		hiddenButton = (Button) titleBar.findViewById(R.id.edit_right_btn);
		backButton.setOnClickListener(new ReSetKeyClickListener(this));
		hiddenButton.setOnClickListener(new ReSetKeyClickListener(this));
		// INVISIBLE keeps the button's space in the layout; ReSetKeyClickListener has no case for
		// its id, so it would do nothing if shown.
		hiddenButton.setVisibility(Button.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(baseContext.getString(R.string.pwrandsma));
	}

}
