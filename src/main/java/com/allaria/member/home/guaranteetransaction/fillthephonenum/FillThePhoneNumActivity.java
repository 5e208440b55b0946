/*
 * Lets the user enter a phone number for an order, request a verification code and submit it. When
 * the "weiquan" extra is 1, it also takes an amount and submits that together with the phone and
 * code. onCreate reads the order id, type and flag from the Intent, then wires the views, giving
 * each button its own ButtonClickListener. Clicks post message codes to ResponseHandler, which
 * calls SubmitToWeb, subsure or SubmitToweiquan. Each of these builds signed form fields and runs
 * an HttpHelperPostThread on a new thread, passing the handler and a result code that
 * ResponseHandler matches on. The amount field's watcher converts the typed amount using the
 * Intent's exchange rate.
 */
package com.allaria.member.home.guaranteetransaction.fillthephonenum;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 填写手机号并验证验证码的页面
 */
public class FillThePhoneNumActivity extends Activity implements TextWatcher{
	/**
	 * 标题栏TextView
	 */
	private TextView titleText;
	/**
	 * 标题栏按钮
	 */
	private Button backButton,rightButton;
	/**
	 * 填写手机号验证码按钮
	 */
	private Button sendCodeButton,verifyButton;
	/**
	 * 发送验证码；验证码验证；微圈；
	 */
	private static final int MSG_SEND_CODE = 1,MSG_SEND_CODE_RESULT=2,MSG_VERIFY=3,MSG_VERIFY_RESULT=4,
	MSG_WEIQUAN=5;
	/**
	 * ResponseHandler switches on the literal values 1 to 6, 8 and 9, so renumbering any of these
	 * constants means changing that switch too.
	 */
	static final int MSG_NO_DATA=8,MSG_NETWORK_ERROR=9;
	private static final int MSG_WEIQUAN_RESULT = 6;
	// 实时汇率
	String exchangeRate;
	// 换算结果
	private double ratio;
	/**
	 * 标题栏RelativeLayout;微圈信息LinearLayout;
	 */
	private RelativeLayout headerLayout;
	private LinearLayout weiquanLayout;
	// 换算结果显示
	private TextView resultText;
	private MyApplication app;
	private HttpHelperPostThread postThread;
	/**
	 * 填写手机号验证码EditText;金额EditText;
	 */
	EditText phoneEdit, codeEdit;
	private EditText realPoundEdit;
	/**
	 * 交易订单id
	 */
	private String orderId;
	/**
	 * Passed to every post thread; ResponseHandler reads replies under the same "webkey" literal,
	 * so the two must stay equal.
	 */
	private static final String RESULT_KEY = "webkey";
	private int orderType;
	Context appContext;
	/**
	 * 微圈标志:不微圈,0;微圈,1;
	 */
	int weiquanFlag;
	// 加载对话框
	LoadingDialog2 dialogHelper;
	// 公用消息器
	Handler handler = new ResponseHandler(this);
	private Button weiquanButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903067);
		appContext = getBaseContext();
		dialogHelper = new LoadingDialog2(FillThePhoneNumActivity.this);
		app = (MyApplication) this.getApplicationContext();
		/** 测试 */
		app.setTest("进入填写手机号 验证码FillThePhoneNumActivity");
		// Registered with the application here and removed again in onDestroy.
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		// Must run before initViews, because updateWeiquanVisibility reads the weiquanFlag set
		// here.
		readIntentExtras();
		
		initViews();
		/* 始终隐藏软键盘 */
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	}

	private void readIntentExtras() {
		orderId = getIntent().getStringExtra("keyorderid");
		orderType = getIntent().getIntExtra("keytype", 0);
		// Missing extras default to 0, so without a "weiquan" extra the screen stays in plain
		// verify mode.
		weiquanFlag = getIntent().getIntExtra("weiquan",0);
		LogCat.EChan("orderid="+orderId+",type="+orderType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity call made in onCreate.
		this.app.removeActivity(this);
		LogCat.EChan("退出填写手机号 验证码FillThePhoneNumActivity");
		this.app.removeActivity(this);

	}

	private void initViews() {
		initHeader();
		dialogHelper = new LoadingDialog2(FillThePhoneNumActivity.this);

		weiquanLayout = (LinearLayout) findViewById(R.id.fillphone_layout_1);
		resultText = (TextView) findViewById(R.id.fillphone_text_1);

		phoneEdit = (EditText) findViewById(R.id.fillphone_edit_1);
		codeEdit = (EditText) findViewById(R.id.fillphone_edit_2);
		realPoundEdit = (EditText) findViewById(R.id.fillphone_edit_3);
		sendCodeButton = (Button) findViewById(R.id.fillphone_btn_1);
		sendCodeButton.setOnClickListener(new ButtonClickListener(this));
		verifyButton = (Button) findViewById(R.id.fillphone_btn_suretobaacount);
		verifyButton.setOnClickListener(new ButtonClickListener(this));
		weiquanButton = (Button) findViewById(R.id.fillphone_btn_suretobaacount_1);
		weiquanButton.setOnClickListener(new ButtonClickListener(this));
		realPoundEdit.addTextChangedListener(this);
		// Runs last because it changes the visibility of the views looked up above.
		updateWeiquanVisibility();
	}

	private void updateWeiquanVisibility() {
		if (weiquanFlag==1)  {
			realPoundEdit.setVisibility(View.VISIBLE);
			weiquanButton.setVisibility(View.VISIBLE);
			weiquanLayout.setVisibility(View.VISIBLE);
			verifyButton.setVisibility(View.GONE);
			// exchangeRate is read from the Intent only in weiquan mode, where the amount field is
			// visible and afterTextChanged divides by it.
			exchangeRate = this.getIntent().getStringExtra("keyorderhuilv");
		} else {
			realPoundEdit.setVisibility(View.GONE);
			weiquanButton.setVisibility(View.GONE);
			verifyButton.setVisibility(View.VISIBLE);
			weiquanLayout.setVisibility(View.GONE);
		}
	}

	private void initHeader() {
		headerLayout = (RelativeLayout) findViewById(R.id.fillphone_header_1);
		backButton = (Button) headerLayout.findViewById(R.id.header_button_lefttext);
		rightButton = (Button) headerLayout.findViewById(R.id.header_button_right);
		backButton.setOnClickListener(new ButtonClickListener(this));
		rightButton.setOnClickListener(new ButtonClickListener(this));
		// 设定返回键带图片
		Drawable leftDrawable = this.getResources().getDrawable(2130838033);
		// setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum width
		// and height.
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
		// The icon goes in the third slot, which is the right-hand side of the text.
		backButton.setCompoundDrawables(null, null, leftDrawable, null);
		rightButton.setVisibility(View.INVISIBLE);

		titleText = (TextView) headerLayout.findViewById(R.id.header_text_title);
		
		// Type 2 selects one title; any other value, including the default 0, selects the other.
		int type = getIntent().getIntExtra("keytype", 0);
		if (type == 2) {
			titleText.setText(2131494228);
		} else {
			titleText.setText(2131493014);
		}
	}

	/**
	 * Checks phone, then code, then amount, and returns the message for the first check that
	 * fails, or "ok" when all pass. For example, a 6-character code with an empty amount returns
	 * the amount message. The phone's format is not checked here.
	 */
	final String checkWeiquanForm() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String realPound = realPoundEdit.getText().toString().trim();
		if (phone.equals("")) {
			return appContext.getString(2131494081);
		}
		if (code != null&&code.length() == 6) {
		} else {
			return appContext.getString(2131493006);
		}
		if (realPound.equals("")) {
			return appContext.getString(2131493878);
		}
		return "ok";
	}
	/**
	 * True only when the trimmed code is exactly 6 characters: " 123456 " passes and "12345"
	 * fails. The characters are not checked to be digits.
	 */
	final boolean isCodeValid() {
		String code = codeEdit.getText().toString().trim();
		if (code != null&&code.length() == 6) {
			return true;
		}
		return false;
	}

	/**
	 * 提交手机号、验证码和金额
	 */
	public void SubmitToweiquan() {
		List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		values.add(new BasicNameValuePair("soure", "YOUR_SOURCE_ID"));
		values.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		values.add(new BasicNameValuePair("orderId", orderId));
		values.add(new BasicNameValuePair("Phone", phoneEdit.getText().toString().trim()));
		values.add(new BasicNameValuePair("code", codeEdit.getText().toString().trim()));
		values.add(new BasicNameValuePair("RealPound", realPoundEdit.getText().toString().trim()));
		// The sign input is the same values concatenated without separators, in field order:
		// source, user id, order id, phone, code, amount.
		values.add(new BasicNameValuePair("sign",
				MD5Utils.getMd5End("YOUR_SOURCE_ID" + app.getUserobj().getUserId() + orderId
						+ phoneEdit.getText().toString().trim()
						+ codeEdit.getText().toString().trim()
						+realPoundEdit.getText().toString().trim())));
		// ResponseHandler's case 6 handles MSG_WEIQUAN_RESULT and reads "webkey", matching the
		// code and key passed here.
		postThread = new HttpHelperPostThread(this, "http://192.168.1.2:8092/TradingFloor/SellerActivist.ashx",values, handler, MSG_WEIQUAN_RESULT, RESULT_KEY);
		// The request runs on a new thread, so this method returns at once while the dialog stays
		// up.
		new Thread(postThread).start();
	}
	/**
	 * 填写手机号发送验证码
	 */
	public void SubmitToWeb() {
		List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		values.add(new BasicNameValuePair("soure", "YOUR_SOURCE_ID"));
		values.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		values.add(new BasicNameValuePair("orderId", orderId));
		values.add(new BasicNameValuePair("type", orderType + ""));
		values.add(new BasicNameValuePair("phonenum", phoneEdit.getText().toString().trim()));
		// The sign covers source, user id, order id, type and phone, in that order.
		values.add(new BasicNameValuePair("sign", MD5Utils.getMd5End("YOUR_SOURCE_ID"
				+ app.getUserobj().getUserId() + orderId + orderType + phoneEdit.getText().toString().trim())));
		// ResponseHandler's case 2 handles this reply.
		postThread = new HttpHelperPostThread(this, "http://192.168.1.2:8092/TradingFloor/SenderTellCode", values, handler, MSG_SEND_CODE_RESULT, RESULT_KEY);
		new Thread(postThread).start();
	}
	

	/**
	 * 提交手机号和验证码进行验证
	 */
	public void subsure() {
		List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
		values.add(new BasicNameValuePair("soure", "YOUR_SOURCE_ID"));
		values.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		values.add(new BasicNameValuePair("orderid", orderId));
		values.add(new BasicNameValuePair("type", orderType + ""));
		values.add(new BasicNameValuePair("Phone", phoneEdit.getText().toString().trim()));
		values.add(new BasicNameValuePair("code", codeEdit.getText().toString().trim()));
		values.add(new BasicNameValuePair("sign", MD5Utils.getMd5End("YOUR_SOURCE_ID"
				+ app.getUserobj().getUserId() + orderId + orderType + phoneEdit.getText().toString().trim()
				+ codeEdit.getText().toString().trim())));
		// ResponseHandler's case 4 handles this reply; a success finishes the activity.
		postThread = new HttpHelperPostThread(this, "http://192.168.1.2:8092/TradingFloor/PhoneVerification.ashx",values, handler, MSG_VERIFY_RESULT, RESULT_KEY);
		new Thread(postThread).start();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than s; the watcher is registered only on realPoundEdit, so both
		// hold the same text.
		String x = realPoundEdit.getText().toString().trim();
		if (x == null || x.equals("")) {
			// An empty amount shows "0.0" without touching the exchange rate.
			resultText.setText("0.0");
		} else {
			try {
				int cent = x.indexOf(".");
				// Limits the amount to two decimals. For "12.345", cent is 2 and 6-2-1=3 is more
				// than 2, so the character at index 5 is deleted, leaving "12.34". A leading "."
				// (cent 0) is not trimmed.
				if (cent > 0 && x.length()-cent-1>2) {
					// Editing s inside afterTextChanged calls this method again, and that second
					// pass computes the result for the shortened text.
					s.delete(cent + 3, cent + 4);
				} else {
					double d = Double.parseDouble(x);
					// 0.00000000
					NumberFormat nbf = NumberFormat.getInstance();
					nbf.setGroupingUsed(false);
					// Grouping is off and at most 8 fraction digits are kept; the default locale
					// sets the decimal separator.
					nbf.setMaximumFractionDigits(8);
					// Example: 12.34 with exchangeRate "6.5" gives 1.898461538…, which is
					// displayed as 1.89846154.
					ratio = d / Double.parseDouble(exchangeRate);
					resultText.setText(nbf.format(ratio));
				}

			} catch (NumberFormatException e) {
				// An amount or exchange rate that cannot be parsed shows a toast and blanks the
				// result.
				Toast.makeText(
						getApplicationContext(),
						appContext
								.getString(2131494010),
						Toast.LENGTH_LONG).show();
				resultText.setText("");
				e.printStackTrace();
			}
		}
		
		
	}

	/**
	 * Only afterTextChanged is used; this callback and onTextChanged are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
