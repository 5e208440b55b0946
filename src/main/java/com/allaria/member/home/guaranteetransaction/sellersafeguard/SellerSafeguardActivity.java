/*
 * Shows the seller's safeguard form, where a phone number, an amount and a remark are entered and
 * posted with the order id to SellerActivist.ashx. The exchange rate and order id come from the
 * launch intent, and AmountTextWatcher converts the amount by that rate as it is typed.
 * SafeguardClickListener validates the form and posts what 1, and SafeguardHandler then runs
 * SubmitToWeb, which hands the request thread the handler and what 2 for its reply. The activity
 * registers with MyApplication in onCreate and removes itself in onDestroy.
 */
package com.allaria.member.home.guaranteetransaction.sellersafeguard;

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

public class SellerSafeguardActivity extends Activity {
	private MyApplication app;
	Context appContext;
	LoadingDialog2 loadingDialog;
	CustomToast uiHelper;
	
	EditText phoneEdit;
	EditText amountEdit;
	TextView resultText;
	EditText remarkEdit;
	
	
	// handler 消息
	private final static int MSG_SUBMIT = 0x1;
	/**
	 * The what value SubmitToWeb gives the request thread for its reply; SafeguardHandler's case 2
	 * handles it.
	 */
	private final static int MSG_SECONDARY = 0x2;
	/**
	 * Posted by checkResponse when the reply is "nodate".
	 */
	static final int MSG_NO_DATA = 8;
	/**
	 * Posted by checkResponse when the reply is "NewWorkExist".
	 */
	static final int MSG_NETWORK_ERROR = 9;
	static final int MSG_ALT_CODE_10 = 10;
	static final int MSG_ALT_CODE_15 = 15;

	/**
	 * Bundle key under which SafeguardHandler reads the reply text.
	 */
	private static final String WEB_KEY_EXTRA = "webkey";

	// 汇率
	String exchangeRate;
	/**
	 * Order id from the "orderid" extra; it is 0 when the extra is absent.
	 */
	int orderId;
	// 按汇率换算后的数量
	double convertedAmount;

	//title bar
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;
	private Button submitButton;
	
	Intent launchIntent;
	
	private HttpHelperPostThread requestThread;
	private AmountTextWatcher amountWatcher;

	/**
	 * Created as a field of this activity, so its messages are handled on the main thread against
	 * this screen's fields.
	 */
	Handler handler = new SafeguardHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_safeguard);
		app = (MyApplication) this.getApplicationContext();
		app.setTest("进入SellerSafeguardActivity卖家维权界面");
		appContext = this.getBaseContext();
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		readIntentExtras(getIntent());
		initViews();
		loadingDialog = new LoadingDialog2(this);
		readIntentExtras(getIntent());
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}


	private void readIntentExtras(Intent intent) {
		// exchangeRate stays null when "keyorderhuilv" is missing, and AmountTextWatcher parses it
		// on every edit.
		exchangeRate = intent.getStringExtra("keyorderhuilv");
		orderId = intent.getIntExtra("orderid", 0);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The null check keeps repeated resumes from adding a second watcher to the same field.
		if (amountWatcher == null) {
			amountWatcher = new AmountTextWatcher(this);
			amountEdit.addTextChangedListener(amountWatcher);
		}

	}

	/**
	 * title bar
	 */
	private void initTitleBar() {
		this.titleBar = (RelativeLayout) this
				.findViewById(R.id.sellersafeguardtitlerelative);
		backButton = (Button) titleBar.findViewById(R.id.back_btn);
		rightButton = (Button) titleBar.findViewById(R.id.btn_edit);
		backButton.setOnClickListener(new SafeguardClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		this.titleText = (TextView) titleBar.findViewById(R.id.textView1);
		this.titleText.setText(getResources().getString(R.string.wqwq));
	}

	private void initViews() {
		uiHelper = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);

		initTitleBar();

		phoneEdit = (EditText) findViewById(R.id.sellersafeguardphoneedit);
		amountEdit = (EditText) findViewById(R.id.sellersafeguardamountedit);
		resultText = (TextView) findViewById(R.id.sellersafeguardresult);
		remarkEdit = (EditText) findViewById(R.id.sellersafeguardextraedit);
		submitButton = (Button) findViewById(R.id.sellersafeguardsubmit);
		submitButton.setOnClickListener(new SafeguardClickListener(this));

	}

	//验证输入是否是合法、合规
	final String validateInput(String remark, String amount, String phone) {
		// The checks run phone, then amount, then remark, so only the first empty field is
		// reported; the inputs arrive already trimmed from SafeguardClickListener.
		String errorMsg;
		String ok = "ok";
		if (phone.equals("")) {
			// 提示客户输入手机号码
			errorMsg = getString(R.string.shurushoujihaoma);
		} else if (amount.equals("")) {
			// 提示客户输入发生的金额
			errorMsg = getString(R.string.shurufashengdejine);

		} else if (remark.equals("")) {
			// 备注
			errorMsg = getString(R.string.beizhu);
		} else {
			errorMsg = ok;
		}
		return errorMsg;
	}
	
	
	public void SubmitToWeb() {
		String submitString = "TradingFloor/SellerActivist.ashx";
		String url = AppConfig.BASE_URL + submitString;
		List<NameValuePair> form_data = new ArrayList<NameValuePair>();
		form_data.add(new BasicNameValuePair("soure", "YOUR_SOURCE_ID"));
		form_data.add(new BasicNameValuePair("userid", ""
				+ app.getUserobj().getUserId()));
		form_data.add(new BasicNameValuePair("orderId", orderId + ""));

		form_data
				.add(new BasicNameValuePair("Phone", phoneEdit.getText()
						.toString().trim()));
		form_data.add(new BasicNameValuePair("RealPound", amountEdit.getText()
				.toString().trim()));
		form_data.add(new BasicNameValuePair("Remark", remarkEdit.getText()
				.toString().trim()));
		// The sign is MD5Utils.getMd5End over the source id, user id, order id, phone and amount,
		// joined in that order with no separators; the remark is sent but not signed.
		form_data
				.add(new BasicNameValuePair(
						"sign",
						MD5Utils.getMd5End("YOUR_SOURCE_ID"
								+ app.getUserobj().getUserId()
								+ orderId
								+ phoneEdit.getText()
										.toString().trim()
								+ amountEdit.getText().toString().trim())));
		// The post runs on a new thread and is handed the handler with what 2 and the "webkey"
		// key, which SafeguardHandler's case 2 reads.
		this.requestThread = new HttpHelperPostThread(this, url, form_data,
				this.handler, MSG_SECONDARY, WEB_KEY_EXTRA);
		new Thread(this.requestThread).start();
	}

	// 供 SafeguardHandler 检查返回内容
	static boolean checkResponseFor(SellerSafeguardActivity activity, String content) {
		// Static bridge that lets SafeguardHandler reach the private checkResponse.
		return activity.checkResponse(content);
	}

	private boolean checkResponse(String content) {

		boolean hasData = true;
		// The two marker strings post 9 or 8 to the handler and make this return false; any other
		// content, including an ordinary error reply, returns true.
		if (content.equals("NewWorkExist")) {
			this.handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			hasData = false;
		} else if (content.equals("nodate")) {
			this.handler.sendEmptyMessage(MSG_NO_DATA);
			hasData = false;
		}

		return hasData;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity made in onCreate.
		app.removeActivity(this);
		LogCat.EChan("退出SellerSafeguardActivity卖家维权界面");
	}



}
