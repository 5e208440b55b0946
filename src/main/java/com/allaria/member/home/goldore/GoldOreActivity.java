/*
 * Looks up four display values for the text the user enters and shows them. GoldOreClickListener
 * posts message 1 when the input is non-empty. GoldOreHandler then shows the loading dialog and
 * calls initMoneyRecordData, which posts a signed request on a new thread through
 * HttpHelperPostThread. The reply comes back to the handler as what 2 with key "webkey", is parsed
 * into a list, and reaches initdatatoview. The listener and handler read this activity's
 * package-private fields directly, so initViews must have set them before any click.
 */
package com.allaria.member.home.goldore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class GoldOreActivity extends Activity {

	Context context;
	MyApplication application;
	/*
	 * handler的what常量
	 */
	private static final int MSG_QUERY = 0X01;
	/**
	 * MSG_RESULT and KEY_RESPONSE must equal the literal 2 and "webkey" used by GoldOreHandler;
	 * changing only one side leaves replies unhandled.
	 */
	private static final int MSG_RESULT = 0X02;
	private static final String KEY_RESPONSE = "webkey";
	private static final int MSG_EXTRA = 0X03;
	static final int MSG_NO_DATA = 0X08;
	static final int MSG_NETWORK_ERROR = 0X09;
	/*
	 * 布局控件
	 */
	private RelativeLayout titleBar;

	/**
	 * Its text is checked for emptiness by GoldOreClickListener and sent as the "address"
	 * parameter.
	 */
	EditText amountInput;

	private TextView allMoneyView;
	private TextView countView;
	private TextView receiveMoneyView;
	private TextView sendMoneyView;
	private Button queryButton;
	private Button submitButton;
	LinearLayout listContainer;

	private Button backButton;
	private Button rightButton;
	private TextView titleView;
	private HttpHelperPostThread requestThread;

	LoadingDialog2 dialogHelper;
	CustomToast toastHelper;
	/**
	 * Built with the activity, so its messages run on the thread that created the activity; each
	 * HttpHelperPostThread is given it for the reply.
	 */
	Handler handler = new GoldOreHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldore);
		/* init attrs */
		context = getBaseContext();
		application = (MyApplication) getApplication();
		application.setTest("进入金矿GoldOreActivity");
		LogCat.EChan(application.getTest()); // test
		application.addActivity(this);

		initViews();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.setTest("退出金矿GoldOreActivity");
		LogCat.EChan(application.getTest()); // test
		application.removeActivity(this);
	}


	/**
	 * init views
	 */
	private void initViews() {
		initTitleBar();

		dialogHelper = new LoadingDialog2(this);// 加载dialog
		toastHelper = new CustomToast(this);// 自定义的toast

		amountInput = (EditText) findViewById(R.id.goldore_amount_value);
		allMoneyView = (TextView) findViewById(R.id.goldore_allMoneyValue);
		countView = (TextView) findViewById(R.id.goldore_countValue);
		receiveMoneyView = (TextView) findViewById(R.id.goldore_rmoneyValue);
		sendMoneyView = (TextView) findViewById(R.id.goldore_smoneyValue);
		queryButton = (Button) findViewById(R.id.goldore_query_btn);
		submitButton = (Button) findViewById(R.id.goldore_submit_btn);

		submitButton.setOnClickListener(new GoldOreClickListener(this));
		listContainer = (LinearLayout) findViewById(R.id.goldore_recordlist);
	}

	/**
	 * init title bar
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.goldore_title_bar);
		backButton = (Button) titleBar
				.findViewById(R.id.title_bar_backButton_id);
		rightButton = (Button) titleBar
				.findViewById(R.id.title_bar_rightButton_id);
		titleView = (TextView) titleBar.findViewById(R.id.title_bar_des_id);
		// Hidden; GoldOreClickListener has no case for its id, so a click does nothing.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new GoldOreClickListener(this));
		rightButton.setOnClickListener(new GoldOreClickListener(this));
		titleView.setText(context.getString(R.string.txt_goldore_title));
	}

	/**
	 * 查询交易记录信息
	 * */
	public void initMoneyRecordData(String address) {
		// Called by GoldOreHandler on message 1 with the raw input text. The sign covers
		// AppConfig.SOURCE followed directly by the address, so input "abc" signs SOURCE + "abc",
		// matching the two values sent. Each call starts a new thread and overwrites
		// requestThread.
		String url = AppConfig.BASE_URL + "Bank/AddressQueryEGD";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + address)));
		// 发送网络请求
		requestThread = new HttpHelperPostThread(this, url, params, handler,
				MSG_RESULT, KEY_RESPONSE);
		new Thread(requestThread).start();
	}

	/**
	 * 将查询到的数据显示在界面上
	 **/
	@SuppressWarnings("unchecked")
	public void initdatatoview(ArrayList arrayList) {
	
		// Shows only element 0; GoldOreHandler calls this only with a non-null, non-empty list,
		// and that element must be a GoldOreBeen or the cast throws.
		allMoneyView.setText(((GoldOreBeen) arrayList.get(0)).getAllmoney());
		countView.setText(((GoldOreBeen) arrayList.get(0)).getCount());
		receiveMoneyView.setText(((GoldOreBeen) arrayList.get(0))
				.getReceivemoney());
		sendMoneyView.setText(((GoldOreBeen) arrayList.get(0)).getSendmoney());
	}

}
