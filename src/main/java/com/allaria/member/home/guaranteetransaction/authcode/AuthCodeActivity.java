/*
 * Runs SMS verification for one order: the user enters a phone number, asks the server to send a
 * code, then submits the six-character code. AuthCodeClickListener validates input and posts
 * message 1 or 3 to AuthCodeHandler, which shows the dialog and calls SubmitToWeb or subsure. Each
 * of these posts signed parameters on a new thread, with the reply coming back as what 2 or 4
 * under key "webkey". The order id and type come from the launching Intent and are sent with both
 * requests.
 */
package com.allaria.member.home.guaranteetransaction.authcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
* @ClassName: AuthCodeActivity
* @Description: 短信验证码界面
 */

public class AuthCodeActivity extends Activity{

	Context context;
	LoadingDialog2 dialogHelper;

	/**
	 * Package-private so AuthCodeHandler can switch on them; the handler uses the literals 1 to 4
	 * for the other four, so the values here must stay in step.
	 */
	static final int MSG_NO_DATA = 0X08;
	static final int MSG_NETWORK_ERROR = 0X09;
	private static final int MSG_SEND_CODE = 0X1;
	private static final int MSG_SEND_CODE_RESULT = 0X2;
	private static final int MSG_VERIFY_CODE = 0X3;
	private static final int MSG_VERIFY_CODE_RESULT = 0X4;
	private static final String KEY_RESPONSE = "webkey";

	private MyApplication application;
	Handler handler = new AuthCodeHandler(this);
	/*
	 * 布局控件
	 */
	private RelativeLayout titleBar;
	private Button backButton, rightButton;
	private TextView titleView;

	private int orderType;
	/**
	 * Set by readIntentExtras; a missing "keyorderid" leaves it null, which the sign strings
	 * render as "null".
	 */
	private String orderId;
	// number format verify
	EditText phoneInput;

	EditText codeInput;
	private Button getCodeButton;
	private Button submitButton;//提交验证码按钮
	
	//网络
	private HttpHelperPostThread requestThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_authcode);

		context = getBaseContext();
		application = (MyApplication) getApplicationContext();
		application.setTest("进入手机验证码AuthCodeActivity");//test
		application.addActivity(this);
		LogCat.EChan(application.getTest());

		initViews();
		readIntentExtras();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * 获得订单信息
	 */
	private void readIntentExtras() {
		orderId = getIntent().getStringExtra("keyorderid");
		// Defaults to 0 when "keytype" is absent, and 0 is then sent as the type.
		orderType = getIntent().getIntExtra("keytype", 0);
		LogCat.EChan("orderid=" + orderId + ",type=" + orderType);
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
		application.removeActivity(this);
		LogCat.EChan("退出手机验证码AuthCodeActivity");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only logs the new orientation; views and fields are left as they are.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");

		} else {
			LogCat.EChan("当前为竖屏");

		}
	}

	private void initViews() {
		initTitleBar();

		dialogHelper = new LoadingDialog2(this);// 加载dialog

		phoneInput = (EditText) findViewById(R.id.authcode_phone);
		codeInput = (EditText) findViewById(R.id.authcode_edt);
		getCodeButton = (Button) findViewById(R.id.authcode_btn_getcode);
		getCodeButton.setOnClickListener(new AuthCodeClickListener(this));
		submitButton = (Button) findViewById(R.id.authcode_btn_submit);
		submitButton.setOnClickListener(new AuthCodeClickListener(this));
	}

	/**
	 * Trims, then accepts exactly six characters of any kind. For example, " 123456 " trims to
	 * length 6 and passes, "12345" fails, and "abcdef" also passes because digits are not checked.
	 */
	final boolean isCodeValid() {
		String s = codeInput.getText().toString().trim();

		if (s == null || s.length() != 6) {
			return false;
		}

		return true;
	}

	/**
	 * 提交手机给后台
	 * 
	 * */
	public void SubmitToWeb() {
		// Called by AuthCodeHandler on message 1 after the phone check. The sign string is the
		// fixed "soure" value, userId, orderId, orderType and the trimmed phone, joined with no
		// separator; an order "A1" of type 2 gives that value + userId + "A1" + "2" + phone. The
		// reply arrives as MSG_SEND_CODE_RESULT.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("soure", "147235689"));
		params.add(new BasicNameValuePair("userid", application.getUserobj()
				.getUserId()+""));//userid
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("type",orderType+""));//订单类型
		params.add(new BasicNameValuePair("phonenum", phoneInput.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End("147235689"
				+ application.getUserobj().getUserId() + orderId + orderType
				+ phoneInput.getText().toString().trim())));

		requestThread = new HttpHelperPostThread(this,
				"http://192.168.1.2:8092/TradingFloor/SenderTellCode.ashx", params, handler, MSG_SEND_CODE_RESULT,
				KEY_RESPONSE);
		new Thread(requestThread).start();
	}
	
	/**
	 * 提交验证码
	 * */
	public void subsure() {
		// Called on message 3 once isCodeValid passes. It sends the same fields as SubmitToWeb
		// plus the code, but the sign appends the code before the phone, the reverse of the
		// parameter order. The reply arrives as MSG_VERIFY_CODE_RESULT.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("soure", "147235689"));
		params.add(new BasicNameValuePair("userid", application.getUserobj()
				.getUserId()+""));//userid
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("type",orderType+""));//订单类型
		params.add(new BasicNameValuePair("pnonenum", phoneInput.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("code", codeInput.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End("147235689"
				+ application.getUserobj().getUserId() + orderId + orderType
				+ codeInput.getText().toString().trim()+phoneInput.getText().toString().trim())));

		requestThread = new HttpHelperPostThread(this,
				"http://192.168.1.2:8092/TradingFloor/VerificationVCode.ashx", params, handler, MSG_VERIFY_CODE_RESULT,
						KEY_RESPONSE);
				new Thread(requestThread).start();
	}

	/**
	 * 标题栏相关
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.authcode_title_bar_id);
		backButton = (Button) titleBar
				.findViewById(R.id.title_bar_backButton_id);
		rightButton = (Button) titleBar
				.findViewById(R.id.title_bar_rightButton_id);

		backButton.setOnClickListener(new AuthCodeClickListener(this));
		rightButton.setOnClickListener(new AuthCodeClickListener(this));

		Resources res_left = getResources();
		Drawable drawable_left = res_left
				.getDrawable(R.drawable.icon_topbar_back);
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
		// minimum first; it is placed in the right-hand slot.
		drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(),
				drawable_left.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, drawable_left, null);

		// 右按钮
		rightButton.setVisibility(View.INVISIBLE);

		// 中间的文字
		titleView = (TextView) titleBar.findViewById(R.id.title_bar_des_id);
		titleView.setText(R.string.tip_input_authcode_title);
	}
}
