/*
 * Lets the member enter an amount to spend at a business, shows the derived cash and score as the
 * text changes, and posts the spend to the server. onCreate reads the business id and proportion
 * from the launch intent and builds the views. onResume attaches a ConsumePoundTextWatcher, and
 * ConsumePoundClickListener validates the amount and copies it into amountText. SubmitToWeb posts
 * on a background thread, and the reply returns to handler as MSG_RESULT. There, handleResponse
 * turns sentinel strings into further handler messages and JSON codes into toasts or log lines.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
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

/**
 * 消费英镑界面
 */
public class ConsumePoundActivity extends Activity {

	private RelativeLayout titleBar;
	private Button backButton;
	private Button hiddenButton;
	private TextView titleText;
	MyApplication app;

	TextView balanceView;
	/**
	 * Static so the click listener and text watcher can reach it through the class; it is set in
	 * initViews and cleared in onDestroy only while it still belongs to this instance.
	 */
	static EditText amountInput;
	private ConsumePoundTextWatcher amountWatcher;
	TextView cashView;
	TextView scoreView;
	Button submitButton;

	private int businessId;
	String proportion;
	/**
	 * Trimmed input text copied by the click listener on each pay tap; SubmitToWeb parses it with
	 * Double.parseDouble, so a submit needs it to hold a number.
	 */
	String amountText;

	private HttpHelperPostThread postThread;
	private static final String WEB_KEY = "webkey";
	Intent launchIntent;

	/**
	 * 消息类型
	 */
	private static final int MSG_SUBMIT = 1;
	private static final int MSG_RESULT = 2;
	/**
	 * These codes are posted back to this same handler by handleResponse when the reply is a
	 * sentinel string rather than JSON.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 8 + 1;// 网络不通
	static final int MSG_TIMEOUT = 10;
	static final int MSG_UNSTABLE_NETWORK = 15;// 网络环境不稳定，请稍后再试

	String[] rates;

	Context appContext;

	/**
	 * Built with the no-argument constructor when the activity object is created, so every
	 * message, including the reply from the post thread, is handled on that thread's looper, where
	 * the views can be updated.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SUBMIT:
				try {
					loadingDialog.showDialog(R.string.loadingbar_loading);
				} catch (Exception e) {
				}
				SubmitToWeb();
				break;

			case MSG_RESULT:
				try {
					loadingDialog.cancelDialog();
				} catch (Exception e) {
				}

				Bundle bundle = msg.getData();
				String results = bundle.getString(WEB_KEY);

				handleResponse(results, MSG_RESULT);

				break;
			case MSG_NO_DATA:
				try {
					loadingDialog.cancelDialog();
				} catch (Exception e) {
				}

				toaster.showToast(getResources().getString(
						R.string.no_more_available));

				LogCat.EChan("没有数据");
				break;

			case MSG_NETWORK_DOWN:
				try {
					loadingDialog.cancelDialog();
				} catch (Exception e) {
				}
				toaster.showToast(getResources().getString(
						R.string.no_net_connection));
				LogCat.EChan("网络不通");

				break;
			case MSG_TIMEOUT:
				try {
					loadingDialog.dismiss();
				} catch (Exception e) {
				}
				toaster.showToast(getResources().getString(
						R.string.server_connect_timeout));
				LogCat.EChan("连接超时");
				break;
			case MSG_UNSTABLE_NETWORK:
				try {
					loadingDialog.dismiss();
				} catch (Exception e) {
				}
				toaster.showToast(getResources().getString(
						R.string.unstable_network));
				LogCat.EChan("网络环境不稳定，请稍后再试");
				break;
			// Code 132 calls SubmitToWeb directly, without showing the loading dialog first.
			case 132:
				SubmitToWeb();
				break;
			}
		}
	};

	LoadingDialog2 loadingDialog;
	CustomToast toaster;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumepound);

		/*******************************************************/
		app = (MyApplication) getApplicationContext();

		app.setTest("进入ConsumePoundActivity我的消费英镑界面");
		app.addActivity(ConsumePoundActivity.this);

		// 输出log
		LogCat.EChan(app.getTest());
		/****************************************************************/

		appContext = getApplicationContext();

		// The text watcher uses rates[0] as the score divisor and rates[1] for cash, so this array
		// needs at least two numeric entries.
		rates = app.getRates();
		initViews();

		// 获取商家编号和资金比例
		launchIntent = getIntent();
		// Defaults to -1 when the extra is absent; the value is then sent and signed as it stands.
		businessId = launchIntent.getIntExtra("businessId", -1);


		// Null when the extra is absent; the text watcher passes it into the score calculation.
		proportion = launchIntent.getStringExtra("Proportion");

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 文本框输入监听器
		amountWatcher = new ConsumePoundTextWatcher(this);
		amountInput.addTextChangedListener(amountWatcher);
	}

	private void initTitleBar() {
		// 获取标题栏控件
		titleBar = (RelativeLayout) findViewById(R.id.login_title_bar);

		// 返回按钮
		backButton = (Button) titleBar.findViewById(R.id.button_back);
		hiddenButton = (Button) titleBar.findViewById(R.id.button_hidden);
		// 返回按钮点击事件监听器
		backButton.setOnClickListener(new ConsumePoundClickListener(this));
		hiddenButton.setVisibility(View.INVISIBLE);

		// 标题栏标题内容
		titleText = (TextView) titleBar.findViewById(R.id.text_title);
		titleText.setText(getString(R.string.consume_pound_paytitle));
	}

	private void initViews() {

		toaster = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);

		// 设置标题栏
		initTitleBar();

		balanceView = (TextView) findViewById(R.id.consume_pound_balancenum_textview);
		cashView = (TextView) findViewById(R.id.consume_pound_cashnum_textview);
		scoreView = (TextView) findViewById(R.id.consume_pound_score_textview);
		amountInput = (EditText) findViewById(R.id.consume_pound_amount_edittext);
		submitButton = (Button) findViewById(R.id.consume_pound_topay_button);
		submitButton.setOnClickListener(new ConsumePoundClickListener(this));

		// 设置当前账户余额
		balanceView.setText(app.getUserobj().getMyConsume());
	}

	/**
	 * Posts Source, userId, businessid, Sellpound and Content, plus a Sign built from the first
	 * four values. It needs amountText to be set and returns at once, because the request runs on
	 * its own thread.
	 */
	public void SubmitToWeb() {

		String strUrl = AppConfig.BASE_URL + "BusinessProduct/MemberConsumption";
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		pairs.add(new BasicNameValuePair("userId", app.getUserobj().getUserId()
				+ ""));
		pairs.add(new BasicNameValuePair("businessid", businessId + ""));

		double sellpound = Double.parseDouble(amountText);
		// Sending the parsed double instead of the raw text normalises the amount. For example,
		// input 5 is sent as 5.0, and the signature below uses the same 5.0, so the two match.
		pairs.add(new BasicNameValuePair("Sellpound", sellpound + ""));
		pairs.add(new BasicNameValuePair("Content",
				getString(R.string.consume_pound_pay)));

		StringBuffer sb = new StringBuffer();
		// The signed string joins the values with no separators. For example, source S, user 12,
		// business 3 and amount 5.0 give S1235.0 before MD5Utils.getMd5End.
		sb.append(AppConfig.SOURCE);
		sb.append(app.getUserobj().getUserId());
		sb.append(businessId);
		sb.append(sellpound);
		pairs.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(sb
				.toString())));

		postThread = new HttpHelperPostThread(this, strUrl, pairs, handler,
				MSG_RESULT, WEB_KEY);
		Thread t = new Thread(postThread);
		t.start();
	}
	/**
	 * 处理消费英镑的响应结果
	 */
	private void handleResponse(String results, int msgType) {
		// A null or empty reply only shows a toast. The known sentinel strings are re-posted as
		// their own message codes, so the matching handler case dismisses the dialog and shows its
		// toast.
		if (results == null || results.equals("")) {
			toaster.showToast(getResources().getString(R.string.no_date_back));
		} else if (results.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
		} else if (results.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if (results.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_TIMEOUT);
		} else if (results.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
		} else {
			int responCode = JsonToObjFactory.getJsonCode(results);
			// Only code 200 counts as success here; the screen then closes itself.
			if (responCode == 200) {

				toaster.showToast(getString(R.string.consume_pound_pay_success));
				finish();
			} else {
				// 根据返回码进行判断
				handleErrorCode(responCode, msgType);
			}
		}
	}
	/**
	 * 错误码处理
	 */
	private void handleErrorCode(int responCode, int msgType) {
		// Codes -500, -206, -205 and -204 show a toast; -207, -203, -202 and -201 are only logged;
		// any other code does nothing.
		switch (responCode) {
		case -500:
			toaster.showToast(appContext.getString(R.string.shop_co_operation));
			break;
		case -207:
			LogCat.Cao_Xiaolong("社员不能向自己直接消费");
			break;
		case -206:
			toaster.showToast(appContext.getString(R.string.business_not_exist));
			break;
		case -205:
			toaster.showToast(appContext
					.getString(R.string.user_not_belong_to_platform));
			break;
		case -204:
			toaster.showToast(appContext
					.getString(R.string.api_signature_error));
			break;
		case -203:
			LogCat.Cao_Xiaolong(appContext
					.getString(R.string.user_not_exist_message));
			break;
		case -202:
			LogCat.Cao_Xiaolong(appContext
					.getString(R.string.api_signature_error_message));
			break;
		case -201:
			LogCat.Cao_Xiaolong(appContext
					.getString(R.string.time_out_error_message));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check and reset make a repeated pause do nothing.
		if (amountWatcher != null) {
			amountInput.removeTextChangedListener(amountWatcher);
			amountWatcher = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogCat.EChan("退出ConsumePoundActivity我的消费英镑界面");
		app.removeActivity(ConsumePoundActivity.this);
		// The shared static is cleared only if it still holds this instance's view, so a newer
		// instance of the screen that has already replaced it keeps its own.
		if (amountInput != null && amountInput.getContext() == this) {
			amountInput = null;
		}
	}
}
