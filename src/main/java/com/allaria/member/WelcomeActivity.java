/*
 * Drives the splash screen that decides where a launch goes. onCreate first forwards notification
 * intents to a chat screen. Otherwise it fixes a device id, shows the version and may play music.
 * It then either starts the version check, when auto-login is on and app.isIsfristlogin() holds,
 * or schedules the login page. Requests run on HttpHelperPostThread threads that post replies back
 * to WelcomeHandler under WEB_KEY, so the flow runs version check, server choice, AutoLoginTask,
 * login, then home, mobile binding or authentication. The navigated flag lets the guarded fallback
 * branches start LoginActivity only once.
 */
package com.allaria.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.utils.base.InfoPaythe_bill;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;

import com.allaria.login.bindingmobile.BingingMobileActivity;
import com.allaria.login.loginauthentication.LoginAuthenticationActivity;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.more.browser.BrowserActivity;
import com.allaria.member.home.pubrestaurant.PubRestaurantActivity;
import com.allaria.member.login.LoginActivity;
import com.allaria.member.login.UserObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WelcomeActivity extends Activity {
	/**
	 * Package-private so WelcomeHandler can use them as case labels; the handler matches codes 1
	 * to 6 by bare numbers, so changing a value here needs the same change there.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_UNSTABLE = 15;
	private static final int MSG_LOAD_RATES = 1;
	private static final int MSG_RATES_RESULT = 2;
	private static final int MSG_SUBMIT_LOGIN = 3;
	private static final int MSG_LOGIN_RESULT = 4;
	private static final int MSG_VERIFY_START = 5;
	private static final int MSG_VERIFY_RESULT = 6;
	/**
	 * Bundle key under which the post threads return the reply; WelcomeHandler reads the literal
	 * "webkey", so the two must match.
	 */
	private static final String WEB_KEY = "webkey";
	/////////////////////配置参数//////////////////////
	private InfoPaythe_bill paymentInfo;
	private Bitmap logoBitmap;
	MyApplication app;
	/** 播放音乐配置 */
	private SoundPool soundPool;
	private int soundId;
	MediaPlayer musicPlayer;
	boolean voiceEnabled;
	private TextView versionView;
	/** 获取手机IMEI唯一标志码,产生UUID */
	private String imei;
	// 记录是否已导航进入其他页面，防止重复启动LoginActivity
	boolean navigated = false;
	/**
	 * Shared by scheduleLoginPage and the AutoLoginTask post; it is added to
	 * SystemClock.uptimeMillis, so time in deep sleep does not count.
	 */
	private final int SPLASH_DELAY_MS = 1500;
	/** Handler */
	Handler handler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		app = (MyApplication) getApplicationContext();
		app.setTest("欢迎WelcomeActivity");
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		app.setLanguage(language);
		// 接收intent的参数，如果可以处理，则直接处理，否则继续向下进行，判断是否自动登陆，两者都不行的话，进入登录界面~
		if(redirectFromIntent()) return;
		try {
			app.exit(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Static, and set before GetWebIP and any handler message, since IpLookupTask and
		// WelcomeHandler read it for preferences and strings.
		appContext = getApplicationContext();
		paymentInfo = new InfoPaythe_bill();
		dialogHelper = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		
		if (AppConfig.SHOW_DEBUG_TOAST)
			toastHelper.showToast(app.getCurrentVersion());
		// Device id order: the stored "getimei" value, else the phone IMEI, else a random UUID;
		// the result is stored so later launches reuse it, and SubmitLoginToWeb sends it as uuid
		// and in Sign. Any exception is swallowed, leaving imei as it was when thrown.
		try {
			imei = SaveSharedPreferences.readSharePreferences(appContext,
					"getimei");
			if (TextUtils.isEmpty(imei)) {
				imei = PhoneUitls.GetIMEI(this);
				if (TextUtils.isEmpty(imei))
					imei = getUUID();
				SaveSharedPreferences.writeSharePreferences(appContext,
						"getimei", imei);
			}
		} catch (Exception e) {

		}
		versionView = (TextView) findViewById(R.id.txt_version);
		versionView.setText(getVersion());
		musicPlayer = MediaPlayer.create(this,
				com.allaria.member.R.raw.caidan_detail);

		voiceEnabled = SaveSharedPreferences.readSharePreferences_bool(this,
				"voiceState");
		if (voiceEnabled) {
			musicPlayer.start();
		}
		// Only this branch starts the version check (message 5); the login itself waits for
		// processVersionResponse, which rechecks the same two conditions.
		if (SaveSharedPreferences.getMySharedPreferences(this).getBoolean("loginauto", false)
				&& app.isIsfristlogin()) {
			handler.sendEmptyMessage(MSG_VERIFY_START);
		} else {
			if (!navigated) {
				navigated = true;
				scheduleLoginPage();
			}
		}
		GetWebIP();
	}

	//--------返回UUID------
	public static String getUUID() {

		return UUID.randomUUID().toString();
	}

	/**
	 * 接收intent的参数，如果可以处理，则直接处理，否则继续向下进行，判断是否自动登陆，两者都不行的话，进入登录界面
	 */
	private boolean redirectFromIntent() {
		Intent intent = getIntent();
		if(intent!=null){
			LogCat.EChan("-----------WelcomeActivy自动登录-------------");
			// A missing extra reads as -1; any other value, 0 included, redirects.
			int isToChatRoomActivityVal = intent.getIntExtra("isToChatPage", -1);
			if (isToChatRoomActivityVal != -1 ) {
				
				// The incoming intent is re-targeted and reused, so the chosen screen receives all
				// of its extras.
				if(!TextUtils.isEmpty(intent.getStringExtra("friendName"))){
					LogCat.EChan("-----------WelcomeActivy跳转到聊天页面-------------");
					intent.setClass(WelcomeActivity.this, ChatRoomActivity.class);
				}else {
					LogCat.EChan("-----------WelcomeActivy跳转到联系人界面-------------");
					intent.setClass(WelcomeActivity.this, PubRestaurantActivity.class);
				}
				// 通知的不留历史标记只属于本欢迎页，聊天页要收到选图、拍照和转积分的结果
				intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				finish();
				return true;
			}	
		}
		return false;
		
	}

	///////////////////////////////////////////////////////////////////////////////////
	// ***************************状态:检测版本*************************************//
	///////////////////////////////////////////////////////////////////////////////////
	public void SubmitVerWeb() {
		// Fixed address and "soure" value, independent of BASE_URL; the reply returns as message
		// 6, which also dismisses the dialog shown for message 5.
		final String webUrl = "http://api.member-app.example/newTui/web_wm/";
		final List<NameValuePair> pairs_request = new ArrayList<>();
		pairs_request.add(new BasicNameValuePair("soure", "147235689"));
		postThread = new HttpHelperPostThread(this, webUrl, pairs_request,
				handler, MSG_VERIFY_RESULT, WEB_KEY);
		new Thread(postThread).start();
	}

	/** 获取外网ip */
	public void GetWebIP() {
		new Thread(new IpLookupTask(this)).start();
	}

	/**
	 * 处理版本检测响应
	 */
	final void processVersionResponse(String backInfo) {
		int code = JsonToObjFactory.getJsonCode(backInfo);
		String str = JsonToObjFactory.getInfo(backInfo);
		if (!TextUtils.isEmpty(str)) {
			// Entries 0, 1 and 2 match login modes "1", "2" and "3"; an empty entry keeps the
			// current BASE_URL, e.g. mode "2" with entry 1 empty leaves it unchanged.
			String[] urls = JsonToObjFactory.getYumingUrl(str);
			if (urls != null) {
				if ("1".equals(AppConfig.loginMode)) {
					if (!TextUtils.isEmpty(urls[0])) {
						AppConfig.BASE_URL = urls[0];
					}
				}
				if ("2".equals(AppConfig.loginMode)) {
					if (!TextUtils.isEmpty(urls[1])) {
						AppConfig.BASE_URL = urls[1];
					}
				}
				if ("3".equals(AppConfig.loginMode)) {
					if (!TextUtils.isEmpty(urls[2])) {
						AppConfig.BASE_URL = urls[2];
					}
				}
				// All three entries are stored as url1 to url3, empty ones included, whichever
				// mode is active.
				SaveSharedPreferences
						.writeSharePreferences(appContext, "url1", urls[0]);
				SaveSharedPreferences
						.writeSharePreferences(appContext, "url2", urls[1]);
				SaveSharedPreferences
						.writeSharePreferences(appContext, "url3", urls[2]);
			}
		}
		// Redirects only when skipRedirect is false, -10000 < code < 0 and the info string is
		// non-empty: code -1 opens BrowserActivity with getUrl(str) under "key", while code 0 or
		// -10000 falls through to the login flow.
		if (!AppConfig.skipRedirect && code > -10000 && code < 0
				&& !TextUtils.isEmpty(str)) {
			String urlj = JsonToObjFactory.getUrl(str);
			Intent browserIntent = new Intent(this, BrowserActivity.class);
			browserIntent.putExtra("key", urlj);
			startActivity(browserIntent);
			finish();
		} else {
			SharedPreferences preferences = SaveSharedPreferences.getMySharedPreferences(this);
			if (preferences.getBoolean("loginauto", false)
					&& app.isIsfristlogin()) {
				// These fields stay null until here; AutoLoginTask and handler message 3 read
				// them.
				savedUsername = preferences.getString("username", "");
				savedPassword = preferences.getString("keyword", "");
				handler.postAtTime(new AutoLoginTask(this), this,
						SystemClock.uptimeMillis() + SPLASH_DELAY_MS);
			} else {
				if (!navigated) {
					navigated = true;
					scheduleLoginPage();
				}
			}
		}
	}

	private void scheduleLoginPage() {
		handler.postAtTime(new OpenLoginTask(this), this,
				SystemClock.uptimeMillis() + SPLASH_DELAY_MS);
	}

	final void goToLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	/**
	 * Maps the helper's sentinel replies to error messages 9, 8, 10 and 15, each of which leads to
	 * the login page unless already navigated; a null or empty reply only shows a toast. Any other
	 * string passes and is parsed as JSON by the caller.
	 */
	final boolean isResponseOk(String response) {
		if ((response == null) || response.equals("")) {
			toastHelper.showToast(getResources().getString(R.string.network_unstable));
			return false;
		}
		if (response.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			return false;
		}
		if (response.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
			return false;
		}
		if (response.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_TIMEOUT);
			return false;
		}
		if (response.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_UNSTABLE);
			return false;
		}
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////
	// ******************************状态:获取外汇信息**********************************//
	///////////////////////////////////////////////////////////////////////////////////
	public void SubmitToWeb() {
		// AppConfig.SOURCE is read at call time; handleLoginResponse sets it to the user's GUID
		// before sending message 1, so this request carries the GUID. The reply returns as message
		// 2.
		final String webUrl = AppConfig.BASE_URL + "tradingfloor/getrate";
		List<NameValuePair> pairs_request = new ArrayList<>();
		pairs_request.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		postThread = new HttpHelperPostThread(this, webUrl, pairs_request,
				handler, MSG_RATES_RESULT, WEB_KEY);
		new Thread(postThread).start();
	}

	/** 自动登录: 1.有保存(保存用户名和密码) 2.自动登录设置为开 满足两个条件才可以自动登录 */
	String savedUsername;
	String savedPassword;

	static Context appContext;

	/** 自动登录操作 */
	final String validateSavedCredentials() {
		// Checks the username first, so with both empty only the username toast shows; callers
		// treat only the exact string "ok" as success, the other results being localized messages.
		if (savedUsername == null || "".equals(savedUsername)) {
			Toast.makeText(this, this.getString(R.string.username_not_found),
					Toast.LENGTH_SHORT).show();
			return getString(R.string.username_empty);
		}
		if (savedPassword == null || "".equals(savedPassword)) {
			Toast.makeText(this, this.getString(R.string.password_not_found),
					Toast.LENGTH_SHORT).show();
			return getString(R.string.password_empty);
		}
		return "ok";

	}

	/** 提交登录信息 */
	public void SubmitLoginToWeb(String userName, String words) {
		String loginurl = AppConfig.BASE_URL + "user/login";
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		nameValuePairs.add(new BasicNameValuePair("userName", userName));
		nameValuePairs.add(new BasicNameValuePair("passWord", MD5Utils
				.getMd5End(words)));
		nameValuePairs.add(new BasicNameValuePair("diviceToken", JPushInterface
				.getRegistrationID(this)));
		LogCat.EChan("JPushInterface.getUdid(this)=="
				+ JPushInterface.getUdid(this));
		LogCat.EChan("JPushInterface.getRegistrationID(this)=="
				+ JPushInterface.getRegistrationID(this));
		nameValuePairs.add(new BasicNameValuePair("uuid", imei));
		// Sign hashes SOURCE, user name, hashed password, registration id and device id
		// concatenated in that order; changing any part or the order changes the result.
		nameValuePairs.add(new BasicNameValuePair("Sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + userName + MD5Utils.getMd5End(words)
						+ JPushInterface.getRegistrationID(this) + imei)));
		postThread = new HttpHelperPostThread(this, loginurl, nameValuePairs,
				handler, MSG_LOGIN_RESULT, WEB_KEY);
		new Thread(postThread).start();
	}

	final void handleLoginResponse(String response) {
		// Code 200 with a parsable user continues; a null info or user, any listed negative code
		// or any other code opens the login page, with a toast only for the listed negative codes.
		switch (JsonToObjFactory.getJsonCode(response)) {
		case 200:
			String userInfo = JsonToObjFactory.getJsonInfo(response);
			UserObj user = new UserObj();
			if (userInfo == null) {
				if (!navigated) {
					navigated = true;
					goToLogin();
				}
				break;
			}
			user = JsonToObjFactory.getLoginInfo(userInfo);
			if (user == null) {
				if (!navigated) {
					navigated = true;
					goToLogin();
				}
				break;
			}
			app.setUserobj(user);
			SaveSharedPreferences.writeSharePreferences(this, "GUID",
					user.getGuid());
			AppConfig.SOURCE = user.getGuid();
			LogCat.EChan("surce==" + AppConfig.SOURCE);
			// getK() values 1 and 2 clear auto-login and pass savedPassword as "pwd" to the mobile
			// binding or authentication screen; any other value goes on to home.
			if (user.getK() == 1) {
				clearAutoLoginPrefs();
				Intent intent = new Intent(this,
						BingingMobileActivity.class);
				intent.putExtra("pwd", savedPassword);
				startActivity(intent);
				finish();
				break;
			} else if (user.getK() == 2) {
				clearAutoLoginPrefs();
				Intent intent = new Intent(this,
						LoginAuthenticationActivity.class);
				intent.putExtra("pwd", savedPassword);
				startActivity(intent);
				finish();
				break;
			}
			// Message 1 carries no token, so the removeCallbacksAndMessages(this) in onDestroy
			// does not remove it, and finishing in openHome does not cancel the rate request.
			handler.sendEmptyMessage(MSG_LOAD_RATES);
			saveLoginState();
			openHome();
			break;
		case -201:
			if (!navigated) {
				navigated = true;
				goToLogin();
			}
			toastHelper.showToast(getResources().getString(R.string.user_inexistence));
			break;
		case -202:
			if (!navigated) {
				navigated = true;
				goToLogin();
			}
			toastHelper.showToast(getResources().getString(R.string.repetition_login));
			break;
		case -203:
			if (!navigated) {
				navigated = true;
				goToLogin();
			}
			toastHelper.showToast(getResources().getString(R.string.identification_failure));
			break;
		case -204:
			if (!navigated) {
				navigated = true;
				goToLogin();
			}
			toastHelper.showToast(getResources().getString(R.string.account_frozen));
			break;
		case -206:
			if (!navigated) {
				navigated = true;
				goToLogin();
			}
			toastHelper.showToast(getResources().getString(R.string.anomalous_operation));
			break;
		case -205:
			if (!navigated) {
				navigated = true;
				goToLogin();
			}
			toastHelper.showToast(getResources().getString(R.string.system_error));
			break;
		default:
			if (!navigated) {
				navigated = true;
				goToLogin();
			}
			break;
		}
	}

	/** 清除自动登录信息 */
	private void clearAutoLoginPrefs() {
		// Turns auto-login off and blanks the stored name and password, so the next launch
		// schedules the login page; commit writes synchronously.
		SharedPreferences.Editor editor = SaveSharedPreferences.getMySharedPreferences(this).edit();
		editor.putBoolean("loginauto", false);
		editor.putString("username", "");
		editor.putString("keyword", "");
		editor.putString("chatusername", "-1");
		editor.commit();
	}

	/** 保存登录信息 */
	private void saveLoginState() {
		// Stores the user name returned by the server rather than savedUsername, and savedPassword
		// as read, since SubmitLoginToWeb hashes it on each send.
		SaveSharedPreferences
				.writeSharePreferences(appContext, "loginauto", true);
		SaveSharedPreferences.writeSharePreferences(appContext, "username", app
				.getUserobj().getUserName());
		SaveSharedPreferences.writeSharePreferences(appContext, "keyword",
				savedPassword);
	}

	/** 跳转到首页 */
	private void openHome() {
		startActivity(new Intent(this.getApplicationContext(), HomeActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes only tasks posted with this activity as token, that is the delayed login and
		// auto-login tasks; messages sent with sendEmptyMessage carry no token and stay queued.
		handler.removeCallbacksAndMessages(this);
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	/** Loading,ProgressDialog */
	LoadingDialog2 dialogHelper;
	/** Toast */
	CustomToast toastHelper;
	private HttpHelperPostThread postThread;

	public String getVersion() {
		String version = "V 2.0";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

}
