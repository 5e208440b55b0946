/*
 * Shows the labor screen: on creation it sets up its views, then sends a background request for
 * the user's sign-in info, and the sign-in row later sends a second request to sign in. Each
 * request runs an HttpHelperPostThread on a new thread that posts its reply to LarborHandler under
 * a message code and the key "webkey". The handler then calls handleResponse on the thread that
 * created the activity. handleResponse turns error strings into further handler messages, parses
 * the JSON code, and either updates the views or shows a toast. Views must be initialized before
 * any reply arrives, because the reply path writes to them.
 */
package com.allaria.member.home.larbor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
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

public class Larbor extends Activity {

	/**
	 * These are package-visible because LarborHandler switches on them; handleResponse posts them
	 * for the four error strings it recognizes.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_UNAVAILABLE = 9;
	static final int MSG_SERVER_TIMEOUT = 10;
	static final int MSG_UNSTABLE_NETWORK = 15;

	/**
	 * LarborHandler matches these by the literal values 1, 2 and 4, so changing a value here needs
	 * the same change there.
	 */
	private static final int MSG_START_LOAD = 1;
	private static final int MSG_RESULT = 2;
	private static final int MSG_RESERVED = 3;
	private static final int MSG_LABOR_INFO = 4;

	/**
	 * The request thread stores its reply under this Bundle key, but LarborHandler reads the
	 * literal "webkey", so the two must stay equal.
	 */
	private static final String RESULT_KEY = "webkey";

	private RelativeLayout titleBar;
	private Button backButton;
	private Button incomeButton;
	private TextView titleText;
	private LinearLayout signLayout;
	private LinearLayout inviteLayout;
	private LinearLayout helpLayout;
	private LinearLayout publishTaskLayout;
	private LinearLayout questionListLayout;
	private LinearLayout taskListLayoutAll;
	private LinearLayout taskListLayoutType2;
	private LinearLayout taskListLayoutType1;

	private TextView signButton;
	
	private TextView signEgdText;
	private TextView friendEgdText;
	private TextView doQuestionText;
	

	// HTTP处理类相关－－－－－－－－－－－－－－－－－－－－
	// 线程
	private HttpHelperPostThread requestThread;
	// 进度对话框
	@SuppressWarnings("deprecation")
	LoadingDialog2 progressDialog;
	// 自定义toast
	CustomToast toastHelper;
	// Application
	private MyApplication app;

	/**
	 * This is created along with the activity on its thread, so messages posted from request
	 * threads are handled there and handleResponse can update views. It must exist before any
	 * request starts, because each thread is given this reference.
	 */
	private Handler handler = new LarborHandler(this);

	/**
	 * 发送请求，newPwd 未使用
	 * @param oldPwd
	 * @param newPwd
	 */
	public void SubmitToWeb(String oldPwd, String newPwd) {

		// 设置请求路由地址
		String API = "TradingFloor/InsertSellUserRemark";
		// 拼装URL-----------------------------------------
		String URL = AppConfig.BASE_URL + API;
		// 设置请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		// getUserId() + "" turns the id into its string form; app.getUserobj() must be non-null
		// here.
		params.add(new BasicNameValuePair("userid", app.getUserobj()
				.getUserId() + ""));
		// Unlike the other two requests, this one sends no sign parameter. Its reply is tagged
		// MSG_RESULT, so it takes the same path as a sign-in reply.
		params.add(new BasicNameValuePair("oldpwd", oldPwd));
		// 创建线程
		requestThread = new HttpHelperPostThread(this, URL, params, handler,
				MSG_RESULT, RESULT_KEY);

		// The method returns at once, and the reply arrives later through handler.
		new Thread(requestThread).start();
	}

	/**
	 * LarborHandler calls this with the reply text and the code the request was tagged with. For
	 * example, "ServerTimeout" posts MSG_SERVER_TIMEOUT and returns; a JSON reply with code 0
	 * tagged MSG_LABOR_INFO fills the sign info views; and one with code -300 shows the parameter
	 * error toast.
	 */
	void handleResponse(String result, int msg) {
		// 判断返回的数据
		if (result != null && !result.equals("")) {
			// 判断请求相应时返回的不同错误值，做出相应处理
			if (result.equals("NewWorkExist")) {
				// Error strings are posted again as messages rather than handled here, so
				// LarborHandler closes the dialog and shows the matching toast on a later pass.
				handler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE);
			} else if (result.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
			} else if (result.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
			} else if (result.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
			} else {
				int code = JsonToObjFactory.getJsonCode(result);
				// Any code of 0 or above counts as success. What happens next depends only on msg,
				// and a msg outside the two cases does nothing.
				if (code >= 0) {
					// 如果请求成功
					switch (msg) {
					case MSG_LABOR_INFO:
						SignInfo signInfo = new SignInfo();
						signInfo = JsonToObjFactory.getSignInfo(result);
						if(signInfo!=null&&!signInfo.equals("")){
							showSignInfo(signInfo);
						}
						break;
					case MSG_RESULT:
						toastHelper.showToast(R.string.sign_success);
						// After a successful sign-in, the button switches to the same background
						// that showSignInfo uses when signing is not allowed.
						signButton.setBackgroundResource(R.drawable.sign_in_button_sign_off);
						break;
					}
				} else {
					showErrorCode(code,msg);
				}
			}
		} else {
			toastHelper.showToast(getResources().getString(
					R.string.string_warn_nowebresult));
		}
	}

	/**
	 * The two EGD values are passed through Common.split with 8 and suffixed with the EGD string,
	 * and the views keep their old text when a value is empty. The question count is always
	 * written and shows 0 if that field was never set.
	 */
	private void showSignInfo(SignInfo signInfo) {
		// Only the exact string "0" changes the button; any other value keeps the layout's default
		// background.
		if(signInfo.getCansign().equals("0")){
			signButton.setBackgroundResource(R.drawable.sign_in_button_sign_off);
		}
		
		if(!TextUtils.isEmpty(signInfo.getGetEGDBySign())){
			signEgdText.setText(Common.split(signInfo.getGetEGDBySign(),8)+getString(R.string.string_egd));
		}
		
		if(!TextUtils.isEmpty(signInfo.getGetEGDByFriend())){
			friendEgdText.setText(Common.split(signInfo.getGetEGDByFriend(),8)+getString(R.string.string_egd));
		}
		
		doQuestionText.setText(getString(R.string.string_doquestionnum)+signInfo.getDoQuestionNum());
		
	}


	/**
	 * -300 gives the parameter error toast and -200 gives the MD5 error toast. -500, or any other
	 * value such as -1, gives the generic failure text.
	 */
	private void showErrorCode(int code, int msg) {
		switch (code) {
		case -500:
			toastHelper.showToast(getString(R.string.fail));
			break;
		case -300:
			toastHelper.showToast(getString(R.string.param_error));
			break;
		case -200:
			toastHelper.showToast(R.string.md5_error);
			break;
		default:
			toastHelper.showToast(getString(R.string.fail));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_larbor);
		// The application object holds the user object whose id every request sends. It also holds
		// the activity list that this screen joins here and leaves in onDestroy.
		app = (MyApplication) getApplicationContext();
		app.setTest("进入Larbor示例界面");
		app.addActivity(this);
		progressDialog = new LoadingDialog2(this);
		LogCat.EChan(app.getTest());

		// This must come before SubmitToWeb below, because a reply writes to the views and
		// toastHelper set up in initViews.
		initViews();
		// 在onCreate内调用
		handleIntent(getIntent());
		// 键盘默认状态,隐藏键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Loads the sign info at once. No progress dialog is shown for this request, and its reply
		// is tagged MSG_LABOR_INFO.
		SubmitToWeb();
	}

	/**
	 * 处理接收到的数据，目前不做任何处理
	 * 
	 * @param intent
	 */
	private void handleIntent(Intent intent) {
	}

	private void initViews() {
		// 自定义toast
		toastHelper = new CustomToast(this);
		// 初始化titleBar
		initTitleBar();

		signLayout = (LinearLayout) findViewById(R.id.sign_in_layout);
		inviteLayout = (LinearLayout) findViewById(R.id.invite_friend_layout);
		helpLayout = (LinearLayout) findViewById(R.id.help_others_layout);
		publishTaskLayout = (LinearLayout) findViewById(R.id.publish_task_layout);
		questionListLayout = (LinearLayout) findViewById(R.id.question_list_layout);
		taskListLayoutAll = (LinearLayout) findViewById(R.id.task_list_layout_all);
		taskListLayoutType2 = (LinearLayout) findViewById(R.id.task_list_layout_type2);
		taskListLayoutType1 = (LinearLayout) findViewById(R.id.task_list_layout_type1);

		// It gets no click listener here; sign-in starts from sign_in_layout's listener.
		signButton = (TextView) findViewById(R.id.sign_in_button);

		// Each view gets its own listener instance, and every instance dispatches on the clicked
		// view's id.
		signLayout.setOnClickListener(new LarborClickListener(this));
		inviteLayout.setOnClickListener(new LarborClickListener(this));
		helpLayout.setOnClickListener(new LarborClickListener(this));
		publishTaskLayout.setOnClickListener(new LarborClickListener(this));
		questionListLayout.setOnClickListener(new LarborClickListener(this));
		taskListLayoutAll.setOnClickListener(new LarborClickListener(this));
		taskListLayoutType2.setOnClickListener(new LarborClickListener(this));
		taskListLayoutType1.setOnClickListener(new LarborClickListener(this));

		signEgdText = (TextView) findViewById(R.id.todaysign_egd_text);
		friendEgdText = (TextView) findViewById(R.id.accumulate_egd_text);
		doQuestionText = (TextView) findViewById(R.id.answer_regtime_text);

	}


	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);

		backButton = (Button) titleBar
				.findViewById(R.id.titlebar_backlastpage_button);
		incomeButton = (Button) titleBar
				.findViewById(R.id.titlebar_nextpage_button);

		backButton.setOnClickListener(new LarborClickListener(this));
		incomeButton.setOnClickListener(new LarborClickListener(this));

		// setCompoundDrawables does not size the drawable itself, so bounds are set first. The
		// drawable keeps its minimum width and height and sits to the right of the back text.
		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_bottom_arrow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, drawable, null);

		incomeButton.setTextSize(15);
		incomeButton.setText(getString(R.string.string_income));

		titleText = (TextView) titleBar.findViewById(R.id.titlebar_title);
		titleText.setText(getString(R.string.estate_larbor));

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
		app.removeActivity(this);
		LogCat.EChan("退出Larbor示例界面");
		app.removeActivity(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the new orientation; nothing is reloaded here.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}

	/**
	 * 查询用户的签到信息
	 */
	public void SubmitToWeb() {
		// 设置请求路由地址
		String API = "Labor/GetLaborMsgByUser";
		// 拼装URL-----------------------------------------
		String URL = AppConfig.BASE_URL + API;
		// 设置请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj()
				.getUserId() + ""));
		// The sign is MD5Utils.getMd5End of AppConfig.SOURCE followed directly by the user id,
		// with no separator. For a user id of 42, the input is the source string ending in "42".
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
		// 创建线程
		requestThread = new HttpHelperPostThread(this, URL, params, handler,
				MSG_LABOR_INFO, RESULT_KEY);

		new Thread(requestThread).start();
	}
	
	/**
	 * 用户签到
	 */
	public void SignIn() {
		// 设置请求路由地址
		String API = "Labor/SignByUser";
		// 拼装URL-----------------------------------------
		String URL = AppConfig.BASE_URL + API;
		// 设置请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the same three parameters as the info request, but to the sign-in route. The reply
		// is tagged MSG_RESULT, so LarborHandler closes the dialog and handleResponse shows the
		// success toast and switches the button.
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj()
				.getUserId() + ""));
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
		// 创建线程
		requestThread = new HttpHelperPostThread(this, URL, params, handler,
				MSG_RESULT, RESULT_KEY);

		new Thread(requestThread).start();
	}

}
