/*
 * Runs the login screen: onCreate sets app-wide state, queues MSG_INIT on the handler, builds the
 * views with the login button disabled, starts location updates and may forward a
 * push-notification intent elsewhere. handleResponse takes a response holding server domain URLs,
 * picks BASE_URL and related URLs by AppConfig.loginMode, stores all six, then either opens a
 * browser page or enables login and schedules auto-login from saved preferences. Each network call
 * runs on a new thread handed the handler and a request code, and handleLoginResponse routes a
 * login reply by its status code to the next screen or to an error state. The preference keys
 * loginauto, username, keyword and chatusername are shared by saveLoginPrefs, clearSavedLogin,
 * saveChatUser and the auto-login check.
 */
package com.allaria.member.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draravel.chatroom.ChatRoomActivity;
import com.draravel.utils.base.BPUtil;
import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.login.bindingmobile.BingingMobileActivity;
import com.allaria.login.loginauthentication.LoginAuthenticationActivity;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.HomeActivity;
import com.allaria.member.home.more.browser.BrowserActivity;
import com.allaria.member.home.more.pwt.resetpassword.ResetPasswordActivity;
import com.allaria.member.home.more.resetkey.ReSetKeyActivity;
import com.allaria.member.home.more.resetkey.email.EmailActivity;
import com.allaria.member.home.pubrestaurant.PubRestaurantActivity;
import com.allaria.member.login.olduserlogin.OlduserLoginActivity;
import com.allaria.member.login.register.RegisterActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 默认的登入页。
 */
@SuppressLint("DefaultLocale")
public class LoginActivity extends Activity {
	/**
	 * 登入请求码。
	 */
	private final static int LOGIN_REQUEST = 2;
	/**
	 * 初始化消息。
	 */
	private final static int MSG_INIT = 3;
	/**
	 * 请求码。
	 */
	private final static int REQUEST_VERIFY = 4;
	/**
	 * Same value as the literal what = 5 that handleLoginResponse sends with arg1 = 1 for status
	 * -205.
	 */
	private final static int MSG_EMPTY_USER = 5;
	/**
	 * 注册邮箱请求码。
	 */
	private final static int REQUEST_VERIFY_USER = 6;
	/**
	 * Used by SubmitVerWeb_user1, which posts the same request as SubmitVerWeb_user; the separate
	 * code only tags which caller the reply belongs to.
	 */
	private final static int REQUEST_VERIFY_USER1 = 7;
	/**
	 * 汇率请求码。
	 */
	private final static int REQUEST_RATE = 11;
	/**
	 * 网络请求的 key。
	 */
	private final static String WEB_KEY = "webkey";
	/**
	 * 服务器错误消息。
	 */
	final static int MSG_SERVER_ERROR = 16;
	/**
	 * 推送消息广播的 Action。
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	/**
	 * 广播附加数据：标题。
	 */
	public static final String EXTRA_TITLE = "title";
	/**
	 * 广播附加数据：消息。
	 */
	public static final String EXTRA_MESSAGE = "message";
	/**
	 * 广播附加数据：附加字段。
	 */
	public static final String EXTRA_EXTRAS = "extras";
	/**
	 * 消息没有数据。
	 */
	final static int MSG_NO_DATA = 8;
	/**
	 * 消息新的网络。
	 */
	final static int MSG_NEW_NETWORK = 9;
	/**
	 * 服务器 信息超时。
	 */
	final static int MSG_SERVER_TIMEOUT = 10;
	/**
	 * 网络 信息不稳定。
	 */
	final static int MSG_NETWORK_UNSTABLE = 15;
	private static final int VALUE_ONE = 1;

	/**
	 * Created with the activity and registered on locationClient in initLocationData, so it
	 * receives the fixes requested there.
	 */
	public BaiduLocationListener locationListener = new BaiduLocationListener(
			this);
	private RelativeLayout titleBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;

	/**
	 * 网络 请求线程处理者。
	 */
	private HttpHelperPostThread httpThread;
	/**
	 * 输入用户名。
	 */
	EditText usernameInput;
	/**
	 * 密码输入。
	 */
	private EditText passwordInput;
	/**
	 * 自动登录复选框。
	 */
	CheckBox autoLoginCheckBox;
	/**
	 * 是否自动登录。
	 */
	boolean autoLogin;
	/**
	 *登入button。
	 */
	Button loginButton;
	/**
	 * 设备标识。
	 */
	private String imei;
	/**
	 * 定位客户端。
	 */
	LocationClient locationClient;
	/**
	 * 应用程序上下文。
	 */
	Context appContext;
	/**
	 * 注册链接。
	 */
	TextView registerText;
	/**
	 * 老用户登录链接。
	 */
	TextView oldUserText;
	/**
	 * 应用对象。
	 */
	MyApplication app;
	/**
	 * 用户名字。
	 */
	String userName;
	/**
	 * 密码。
	 */
	String password;
	/**
	 * 加载对话框。
	 */
	LoadingDialog2 networkHelper;
	/**
	 * 提示工具。
	 */
	CustomToast toastHelper;
	/**
	 * 验证 布局。
	 */
	LinearLayout verifyLayout;
	/**
	 * 验证码输入框。
	 */
	EditText verifyCodeInput;
	/**
	 * 验证码图片。
	 */
	ImageView verifyCodeImage;
	/**
	 * 验证代码。
	 */
	String verifyCode = "1";
	/**
	 * 接收者。
	 */
	private JPushReceiver receiver;

	/**
	 * Receives the MSG_ constants sent in this class, is passed to every request thread, and runs
	 * the AutoLoginRunnable posted by handleResponse.
	 */
	Handler handler = new LoginHandler(this);
	/**
	 * 是否显示输入校验提示。
	 */
	boolean showToasts = false;

	/**
	 * Order matters here: initViews must run before anything touches the input fields or buttons,
	 * and handleIntentRedirect comes last because it may finish the activity right after setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Re-applies the current configuration and display metrics unchanged before the locale is
		// read from them.
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		resources.updateConfiguration(config, dm);
		Locale mylocal = getResources().getConfiguration().locale;
		appContext = getBaseContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("登录LoginActivity");
		app.setLanguage(mylocal.getLanguage());
		AppConfig.screenWidth = PhoneUitls.ScreenWH(this)[0];
		AppConfig.screenHeight = PhoneUitls.ScreenWH(this)[1];
		// Any exception from app.exit is printed and ignored so the rest of the screen still gets
		// built.
		try {
			app.exit(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		networkHelper = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		// The push SDK is initialised before its registration ID is read here and in the login
		// request, where it is sent as diviceToken and folded into Sign.
		JPushInterface.init(getApplicationContext());

		LogCat.EChan("jpush==RegistrationID==" + JPushInterface.getRegistrationID(this) + "==");
		LogCat.EChan("PhoneUitls.GetIMEI(this)==" + PhoneUitls.GetIMEI(this));
		handler.sendEmptyMessage(MSG_INIT);
		// Keeps the soft keyboard closed when the screen opens, even with an input field focused.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		LogCat.EChan(app.getTest());
		initViews();
		initLocationData();

		handleIntentRedirect();

	}

	// 推送内容点击跳转
	private void handleIntentRedirect() {
		// An intent whose isToChatPage extra is present (anything but the default -1) is forwarded
		// with all its extras: to ChatRoomActivity when friendName is non-empty, otherwise to
		// PubRestaurantActivity.
		Intent intent = getIntent();
		if (intent != null) {
			LogCat.EChan("-----------WelcomeActivy自动登录-------------");
			if (intent.getIntExtra("isToChatPage", -1) != -1) {
				if (!TextUtils.isEmpty(intent.getStringExtra("friendName"))) {
					LogCat.EChan("-----------WelcomeActivy跳转到聊天页面-------------");
					// 单聊
					intent.setClass(this, ChatRoomActivity.class);
				} else {
					LogCat.EChan("-----------WelcomeActivy跳转到联系人界面-------------");
					// 联系人列表
					intent.setClass(this, PubRestaurantActivity.class);

				}
				// Finishing removes the login screen from the back stack; onDestroy then stops the
				// location client started in onCreate.
				startActivity(intent);
				finish();

			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		// Analytics and push resume before super.onResume, and onPause ends them before
		// super.onPause, so each pair brackets the visible period.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		verifyCode = "";
		app.removeActivity(this);
		LogCat.EChan("退出登录页LoginActivity");

		// The null check covers an activity torn down before initLocationData assigned the client.
		if (locationClient != null) {
			locationClient.stop();
		}

	}

	/**
	 * 注册Message Received
	 */
	public void registerMessageReceiver() {
		// Each call registers a fresh receiver; the high priority lets it get ordered
		// MESSAGE_RECEIVED_ACTION broadcasts ahead of normal-priority receivers.
		receiver = new JPushReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(receiver, filter);
	}

	final void onEmptyResponse(String response) {
		

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the orientation; Android calls this instead of recreating the activity only
		// for changes the manifest declares as handled.
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 当前为横屏
			LogCat.EChan("当前为横屏");
			

		} else {
			// 当前为竖屏
			LogCat.EChan("当前为竖屏");
			
		}
	}

	/**
	 * 跳转到重置密码页。
	 */
	public void resetpw(String materialflag) {
		// The flag is passed through unchanged under the extra key resetpw; resetpwEM does the
		// same for EmailActivity under email.
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		intent.putExtra("resetpw", materialflag);
		startActivity(intent);
	}

	/**
	 * 跳转到邮箱重置页。
	 */
	public void resetpwEM(String EMmaterialflag) {
		Intent intent = new Intent(this, EmailActivity.class);
		intent.putExtra("email", EMmaterialflag);
		startActivity(intent);
	}

	/**
	 * 处理初始化响应：保存域名，必要时跳转到浏览器页，否则启用登录。
	 */
	final void handleResponse(String response) {
		// Both values come from the same response; infoJson is needed for the URL list and for the
		// redirect target.
		int jsonCode = JsonToObjFactory.getJsonCode(response);
		String infoJson = JsonToObjFactory.getInfo(response);
		if (!TextUtils.isEmpty(infoJson)) {
			// The array is read at indices 0 to 5 without a length check, so it must hold at least
			// six entries.
			String[] domainUrls = JsonToObjFactory.getYumingUrl(infoJson);
			if (domainUrls != null) {
				// Mode picks which entries apply: 1 takes BASE_URL from entry 0 and secondUrl from
				// entry 4, 2 takes only BASE_URL from entry 1, 3 takes entries 2 and 3. For [a, b,
				// c, d, e, f] in mode 3, BASE_URL becomes c and secondUrl d. An empty entry leaves
				// the current value in place.
				if ("1".equals(AppConfig.loginMode)) {
					if (!TextUtils.isEmpty(domainUrls[0])) {
						AppConfig.BASE_URL = domainUrls[0];

					}
					if (!TextUtils.isEmpty(domainUrls[4])) {
						AppConfig.secondUrl = domainUrls[4];

					}
				}
				if ("2".equals(AppConfig.loginMode)) {
					if (!TextUtils.isEmpty(domainUrls[1])) {
						AppConfig.BASE_URL = domainUrls[1];

					}
				}
				if ("3".equals(AppConfig.loginMode)) {
					if (!TextUtils.isEmpty(domainUrls[2])) {
						AppConfig.BASE_URL = domainUrls[2];

					}
					if (!TextUtils.isEmpty(domainUrls[3])) {
						AppConfig.secondUrl = domainUrls[3];

					}
				}
				// thirdUrl comes from entry 5 in every mode.
				if (!TextUtils.isEmpty(domainUrls[5])) {
					AppConfig.thirdUrl = domainUrls[5];

				}

				// All six entries are stored as url1 to url6 whatever the mode, empty ones
				// included.
				SaveSharedPreferences.writeSharePreferences(appContext, "url1",
						domainUrls[0]);
				SaveSharedPreferences.writeSharePreferences(appContext, "url2",
						domainUrls[1]);
				SaveSharedPreferences.writeSharePreferences(appContext, "url3",
						domainUrls[2]);
				SaveSharedPreferences.writeSharePreferences(appContext, "url4",
						domainUrls[3]);
				SaveSharedPreferences.writeSharePreferences(appContext, "url5",
						domainUrls[4]);
				SaveSharedPreferences.writeSharePreferences(appContext, "url6",
						domainUrls[5]);

			}
		}
		// Redirects to BrowserActivity only for codes strictly between -10000 and 0 with non-empty
		// info and skipRedirect off: -1 redirects, while 0 or -10000 fall through to enabling
		// login.
		if (!AppConfig.skipRedirect && jsonCode > -10000 && jsonCode < 0
				&& !TextUtils.isEmpty(infoJson)) {
			String url = JsonToObjFactory.getUrl(infoJson);
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("key", url);
			startActivity(intent);
			finish();
		} else {
			// loginButton starts disabled in initViews, so login becomes possible only after a
			// response reaches this branch.
			registerText.setEnabled(true);
			loginButton.setEnabled(true);
			SharedPreferences settings = SaveSharedPreferences
					.getMySharedPreferences(this);
			// Auto-login needs both the saved loginauto flag and app.isIsfristlogin(); the saved
			// username and keyword fill the fields and the box is checked before the runnable is
			// posted.
			if (settings.getBoolean("loginauto", false)) {
				if (app.isIsfristlogin()) {
					usernameInput.setText(settings.getString("username", ""));
					passwordInput.setText(settings.getString("keyword", ""));
					autoLoginCheckBox.setChecked(true);
					// Posted 10 ms later rather than run inline, so it executes after this method
					// returns, on the handler's thread.
					handler.postDelayed(new AutoLoginRunnable(this), 10L);
				}
			}
		}

	}

	/**
	 * 请求注册邮箱。
	 */
	public void SubmitVerWeb_user() {
		// Sign is the MD5 of SOURCE followed by the typed username; the Editable becomes its text
		// through string concatenation.
		String url = AppConfig.BASE_URL + "Helper/GetRegisterEmail";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + usernameInput.getText())));
		params.add(new BasicNameValuePair("userName", usernameInput.getText()
				.toString()));

		httpThread = new HttpHelperPostThread(this, url, params, handler,
				REQUEST_VERIFY_USER, WEB_KEY);

		new Thread(httpThread).start();
	}

	/**
	 * 请求注册邮箱（请求码 7）。
	 */
	public void SubmitVerWeb_user1() {
		String url = AppConfig.BASE_URL + "Helper/GetRegisterEmail";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + usernameInput.getText())));
		params.add(new BasicNameValuePair("userName", usernameInput.getText()
				.toString()));

		httpThread = new HttpHelperPostThread(this, url, params, handler,
				REQUEST_VERIFY_USER1, WEB_KEY);

		new Thread(httpThread).start();
	}

	/**
	 * 处理登录响应。
	 */
	final void handleLoginResponse(String response) {
		// Codes not listed below, including any other positive value, leave the screen unchanged.
		int jsonCode = JsonToObjFactory.getJsonCode(response);
		switch (jsonCode) {
		case 200:
			String infoJson = JsonToObjFactory.getJsonInfo(response);
			// A null user object ends case 200 without navigating or saving anything.
			UserObj obj = JsonToObjFactory.getLoginInfo(infoJson);
			if (obj != null) {
				app.setUserobj(obj);
				SaveSharedPreferences.writeSharePreferences(this, "GUID",
						obj.getGuid());
				// The returned GUID becomes AppConfig.SOURCE, so the rate request sent below and
				// later requests carry it instead of the previous source.
				AppConfig.SOURCE = obj.getGuid();
				LogCat.EChan("surce==" + AppConfig.SOURCE);
				// k = 1 goes to mobile binding and k = 2 to authentication, each with the typed
				// password and after wiping inputs and saved login; the break inside the if leaves
				// the whole switch.
				if (obj.getK() == 1) {
					clearInputs();
					clearSavedLogin();
					Intent intent = new Intent(this, BingingMobileActivity.class);
					intent.putExtra("pwd", password);
					startActivity(intent);
					finish();

					break;
				}
				if (obj.getK() == 2) {
					clearInputs();
					clearSavedLogin();
					Intent intent = new Intent(this,
							LoginAuthenticationActivity.class);
					intent.putExtra("pwd", password);
					startActivity(intent);
					finish();
					break;
				}

				// When isNumString rejects the trimmed password, saved login is cleared and
				// ReSetKeyActivity opens with isPass = 1 instead of the home screen.
				if (!IsPhoneAndIsEmail.isNumString(password)) {
					clearSavedLogin();
					Intent intent = new Intent(this, ReSetKeyActivity.class)
							.putExtra("isPass", 1);
					startActivity(intent);
					finish();
					break;
				}
				// Normal path: preferences are saved while app.getUserobj() holds the new user,
				// the rate request is started without waiting for its reply, then goHome finishes
				// this screen.
				saveLoginPrefs();

				saveChatUser();
				SubmitToWeb();
				goHome();

			}
			break;
		case -201:
			// Codes -201, -202, -204 and -206 share one recovery: show the verification row with a
			// fresh code, empty both fields and saved login, then toast the code's own message.
			verifyLayout.setVisibility(View.VISIBLE);
			refreshVerifyCode();
			clearInputs();
			toastHelper.showToast(getResources().getString(R.string.login_failure_201));
			clearSavedLogin();

			break;
		case -202:
			verifyLayout.setVisibility(View.VISIBLE);
			refreshVerifyCode();
			clearInputs();
			toastHelper.showToast(getResources().getString(R.string.login_failure_202));
			clearSavedLogin();

			break;
		case -203:
			// -203 keeps the typed input and does not show the verification row.
			toastHelper.showToast(getResources().getString(R.string.login_failure_203));
			clearSavedLogin();

			break;
		case -204:
			verifyLayout.setVisibility(View.VISIBLE);
			refreshVerifyCode();
			clearInputs();
			toastHelper.showToast(getResources().getString(R.string.login_failure_204));
			clearSavedLogin();

			break;
		case -205:
			// With an empty username a long toast asks for it; otherwise the handler is sent
			// message 5 with arg1 = 1.
			if ("".equals(usernameInput.getText().toString().trim())) {

				Toast.makeText(appContext, getString(R.string.first_surceid2),
						Toast.LENGTH_LONG).show();

			} else {
				Message msg = new Message();
				msg.what = 5;
				msg.arg1 = 1;
				handler.sendMessage(msg);

			}

			break;
		case -206:
			verifyLayout.setVisibility(View.VISIBLE);
			refreshVerifyCode();
			clearInputs();
			clearSavedLogin();

			toastHelper.showToast(getResources().getString(R.string.login_failure_206));

			break;

		// -207 and -208 show the same text but confirm with different listeners.
		case -207:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.login_failure_207))
					.setPositiveButton(getString(R.string.confirm),
							new DismissDialogListener(this)).show();

			break;
		case -208:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.dialog_title))
					.setMessage(getString(R.string.login_failure_207))
					.setPositiveButton(getString(R.string.confirm),
							new CancelDialogListener(this)).show();

			break;
		}
	}

	/**
	 * 判断响应是否有效。
	 *
	 * 返回true 如果响应 是有效的否则返回false
	 */
	final boolean isValidResponse(String response) {
		// Sentinel strings are checked in order; empty input toasts the no-network text, each
		// known sentinel posts its matching MSG_ constant, and only any other text returns true.
		boolean result = false;
		if (TextUtils.isEmpty(response) || response.equals("")) {
			toastHelper.showToast(getResources().getString(R.string.no_net));
		} else if (response.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NEW_NETWORK);
		} else if (response.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if (response.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
		} else if (response.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 请求汇率。
	 */
	public void SubmitToWeb() {
		// Called after a successful login, when SOURCE already holds the user's GUID; the reply is
		// tagged REQUEST_RATE.
		String url = AppConfig.BASE_URL + "tradingfloor/getrate";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));

		httpThread = new HttpHelperPostThread(this, url, params, handler,
				REQUEST_RATE, WEB_KEY);

		new Thread(httpThread).start();
	}

	/**
	 * 清空输入框。
	 */
	private void clearInputs() {
		usernameInput.setText("");
		passwordInput.setText("");
	}

	/**
	 * 初始化 标题条。
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.login_title_bar);
		leftButton = (Button) titleBar.findViewById(R.id.bar_item_left);
		rightButton = (Button) titleBar.findViewById(R.id.bar_item_right);
		titleText = (TextView) titleBar.findViewById(R.id.bar_item_title);

		// The left button is hidden but still wired; the right button shows the backregister text.
		leftButton.setVisibility(View.INVISIBLE);
		rightButton.setTextSize(15);
		rightButton.setText(appContext.getString(R.string.backregister));

		leftButton.setOnClickListener(new LoginClickListener(this));
		rightButton.setOnClickListener(new LoginClickListener(this));
		titleText.setText(appContext.getString(R.string.user_input));

	}

	/**
	 * 提交 Ver 网络。
	 */
	public void SubmitVerWeb() {
		// Uses a fixed endpoint rather than BASE_URL and tags the reply REQUEST_VERIFY.
		String url = "http://api.appservice.example/newTui/web_wm/";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("soure", "YOUR_SOURCE_ID"));
		httpThread = new HttpHelperPostThread(this, url, params, handler,
				REQUEST_VERIFY, WEB_KEY);
		new Thread(httpThread).start();
	}

	/**
	 * 提交登录请求。
	 *
	 * 用户名
	 * 密码
	 */
	public void SubmitToWeb(String username, String password) {

		// The password is sent only as its MD5, and Sign is the MD5 of SOURCE + username +
		// MD5(password) + registration ID + imei, so any change to these parameters must be
		// mirrored in Sign.
		String url = AppConfig.BASE_URL + "user/login";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userName", username));
		params.add(new BasicNameValuePair("passWord", MD5Utils
				.getMd5End(password)));
		params.add(new BasicNameValuePair("diviceToken", JPushInterface
				.getRegistrationID(this)));
		params.add(new BasicNameValuePair("uuid", imei));
		LogCat.EChan("JPushInterface.getUdid(this)=="
				+ JPushInterface.getUdid(this));
		LogCat.EChan("JPushInterface.getRegistrationID(this)=="
				+ JPushInterface.getRegistrationID(this));
		params.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(
				AppConfig.SOURCE + username + MD5Utils.getMd5End(password)
						+ JPushInterface.getRegistrationID(this) + imei)));

		httpThread = new HttpHelperPostThread(this, url, params, handler,
				LOGIN_REQUEST, WEB_KEY);
		new Thread(httpThread).start();
	}

	/**
	 * 校验输入。
	 *
	 * 返回一个字符串描述是否用户名和password合规，可能是“ok”、"fe" 或者 "fefe".
	 */
	final String validateInput() {
		// The fields keep the trimmed text, so later steps such as the pwd extra and the saved
		// keyword use it; a blank-only entry counts as empty.
		userName = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();

		// 用户名和密码都不能为空
		if (null == userName || "".equals(userName)) {
			if (showToasts) {
				Toast.makeText(this, appContext.getString(R.string.usernull),
						Toast.LENGTH_SHORT).show();
			}
			// Username is checked first: both empty returns fe, username set but password empty
			// returns fefe; toasts appear only when showToasts is true.
			return "fe";

		} else if (null == password || "".equals(password)) {
			if (showToasts) {
				Toast.makeText(this, appContext.getString(R.string.keywordnull),
						Toast.LENGTH_SHORT).show();
			}
			return "fefe";

		}
		return "ok";
	}

	/**
	 * 保存聊天用户名。
	 */
	private void saveChatUser() {
		// Stores the server's user name from app.getUserobj(), not the typed text, so it must run
		// after case 200 sets the user.
		SharedPreferences settings = SaveSharedPreferences
				.getMySharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("chatusername", app.getUserobj().getUserName());
		editor.commit();
	}

	/**
	 * 保存登录设置。
	 */
	private void saveLoginPrefs() {

		// With autoLogin set, the flag, server user name and typed password go under loginauto,
		// username and keyword, which handleResponse reads back for auto-login; otherwise all
		// three are blanked.
		if (autoLogin) {
			autoLogin = true;

			SaveSharedPreferences.writeSharePreferences(appContext,
					"loginauto", true);
			SaveSharedPreferences.writeSharePreferences(appContext, "username",
					app.getUserobj().getUserName());
			SaveSharedPreferences.writeSharePreferences(appContext, "keyword",
					password);
		} else {
			SaveSharedPreferences.writeSharePreferences(appContext,
					"loginauto", false);
			SaveSharedPreferences.writeSharePreferences(appContext, "username",
					"");
			SaveSharedPreferences.writeSharePreferences(appContext, "keyword",
					"");
			autoLogin = false;
		}

	}

	/**
	 * 清除保存的登录信息。
	 */
	private void clearSavedLogin() {
		SharedPreferences settings = SaveSharedPreferences
				.getMySharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("loginauto", false);
		editor.putString("username", "");
		editor.putString("keyword", "");
		// chatusername becomes -1 here, not the empty string.
		editor.putString("chatusername", "-1");
		autoLogin = false;
		// Unchecking the box notifies AutoLoginCheckListener when it was checked; autoLogin is
		// already false by then.
		autoLoginCheckBox.setChecked(false);
		editor.commit();
	}

	/**
	 * 跳转到主页。
	 */
	private void goHome() {
		// finish removes the login screen so Back from home does not return to it; goRegister and
		// goOldUserLogin keep it underneath.
		Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
		startActivity(intent);
		finish();

	}

	/**
	 * 跳转到注册页。
	 */
	final void goRegister() {
		Intent intent = new Intent(getApplicationContext(),
				RegisterActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到老用户登录页。
	 */
	final void goOldUserLogin() {
		Intent intent = new Intent(getApplicationContext(),
				OlduserLoginActivity.class);

		startActivity(intent);
	}

	/**
	 * 初始化 视图。
	 */
	private void initViews() {

		initTitleBar();

		usernameInput = (EditText) findViewById(R.id.login_username);

		passwordInput = (EditText) findViewById(R.id.login_password);

		loginButton = (Button) findViewById(R.id.login_signIn);
		loginButton.setOnClickListener(new LoginClickListener(this));
		// Stays disabled until handleResponse enables it.
		loginButton.setEnabled(false);

		autoLoginCheckBox = (CheckBox) findViewById(R.id.login_auto);

		registerText = (TextView) findViewById(R.id.login_signUp);
		registerText.setText(Html.fromHtml(
				"<u>" + getString(R.string.first_surceid) + "</u>"));
		registerText.setOnClickListener(new LoginClickListener(this));

		oldUserText = (TextView) findViewById(R.id.login_old_user);
		oldUserText.setVisibility(View.GONE);
		oldUserText.setText(Html.fromHtml(
				"<u>" + getString(R.string.old_user_input) + "</u>"));
		oldUserText.setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.forget_password).setOnClickListener(new LoginClickListener(this));

		verifyLayout = (LinearLayout) findViewById(R.id.login_verify_layout);
		verifyCodeInput = (EditText) findViewById(R.id.login_verify);
		verifyCodeImage = (ImageView) findViewById(R.id.login_verify_image);
		// A code image and its lowercased text are prepared at startup, before any failure code
		// asks for the verification row.
		verifyCodeImage
				.setImageBitmap(BPUtil.getInstance().createBitmap());
		verifyCode = BPUtil.getCode().toLowerCase();
		verifyCodeImage.setOnClickListener(new LoginClickListener(this));

		// Checked before the listener is attached, so this default does not notify
		// AutoLoginCheckListener.
		autoLoginCheckBox.setChecked(true);
		autoLogin = true;
		autoLoginCheckBox
				.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		try {
			// Device ID order: cached getimei preference, then the phone IMEI, then a random UUID;
			// writing it back keeps a generated UUID the same across launches. An exception leaves
			// imei at whatever was last assigned.
			imei = SaveSharedPreferences.readSharePreferences(appContext,
					"getimei");

			if (TextUtils.isEmpty(imei)) {
				imei = PhoneUitls.GetIMEI(this);
				if (TextUtils.isEmpty(imei)) {
					imei = getUUID();

				}

				SaveSharedPreferences.writeSharePreferences(appContext,
						"getimei", imei);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 生成随机 UUID。
	 *
	 * 返回一个字符串表示由UUID
	 */
	public static String getUUID() {
		// Random on every call; only the first-run value survives, through the getimei cache.
		return UUID.randomUUID().toString();
	}

	/**
	 * 刷新 验证 代码。
	 */
	final void refreshVerifyCode() {
		// The code is read after createBitmap, in the same order initViews uses, and the input is
		// emptied for a fresh entry.
		verifyCodeImage
				.setImageBitmap(BPUtil.getInstance().createBitmap());
		verifyCode = BPUtil.getCode().toLowerCase();
		verifyCodeInput.setText("");
	}

	// 百度地图
	public void initLocationData() {
		// 定位初始化
		locationClient = new LocationClient(this);

		// 设置定位条件
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		// Requests GPS-enabled fixes in bd09ll coordinates every 1000 ms until onDestroy stops the
		// client.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开GPS
		option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		locationClient.setLocOption(option);
		locationClient.start(); // 开始定位

	}

}
