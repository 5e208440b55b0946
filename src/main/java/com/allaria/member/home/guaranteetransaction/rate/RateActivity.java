/*
 * Shows the day's exchange rate and a live list of rate rows. onCreate builds the views and posts
 * message 1 to messageHandler. When that message is handled, it shows a loading dialog and calls
 * SubmitToWeb, whose background POST returns to the same handler, where checkResponse screens the
 * reply. Separately, onResume starts a RateSocket that feeds uiHandler and socketHandler, and
 * onPause stops it, so the socket runs only while the screen is in the foreground. The helper
 * classes reach the handlers and views through package-visible fields.
 */
package com.allaria.member.home.guaranteetransaction.rate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 今日汇率界面
 */
public class RateActivity extends Activity {
	
	MyApplication app;
	Context context;
	/**
	 * RateResponseHandler reads the POST reply under case 2, so this value and that case must stay
	 * equal.
	 */
	private static final int REQUEST_RATE = 2;
	/**
	 * Matches case 1 in RateResponseHandler, which starts the request.
	 */
	private static final int MSG_LOAD = 1;
	/**
	 * Bundle key under which RateResponseHandler reads the reply text, so it must match the
	 * literal used there.
	 */
	private static final String KEY_WEBKEY = "webkey";
	/**
	 * The values 8, 9, 10 and 15 are case labels in RateResponseHandler, and checkResponse posts
	 * them for the server's sentinel strings.
	 */
	static final int MSG_NO_DATA = 8; //没有数据
	static final int MSG_NETWORK_ERROR = 9; //网络不通
	static final int MSG_TIMEOUT = 10; //连接超时
	static final int MSG_UNSTABLE = 15; //网络环境不稳定

	private HttpHelperPostThread helper;
	CustomToast toaster;
	LoadingDialog2 loadingDialog;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button hiddenButton;
	private TextView titleText;
	private Button linkButton;// 外部网站按钮
	private TextView dateText;// 日期文本
	TextView rateText; // 汇率文本
	private TextView timeText;// 时间文本
	GridLayout rateContainer; // 列表布局
	
	String logTag = "===Client===";
	private int pageState = 1;
	
	/* 更新界面的Handler */
	protected Handler uiHandler;
	
	/* 发送数据的Handler */
	private Handler socketHandler;
	
	boolean active = true;
	private RateSocket socket;

	private List rateList = new ArrayList();
	
	/* 响应更新的Handler类 */
	public Handler messageHandler = new RateResponseHandler(this);

	
	/**
	 * 第一次加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_main);
		context = getBaseContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("今日汇率 RateActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		initTitleBar();
		loadingDialog = new LoadingDialog2(this);
		toaster = new CustomToast(this);
		
		dateText = (TextView) findViewById(R.id.rate_date_text);
		rateText = (TextView) findViewById(R.id.rate_rate_text);
		timeText = (TextView) findViewById(R.id.rate_time_text);
		rateContainer = (GridLayout) findViewById(R.id.rate_container); // 列表布局											
		linkButton = (Button) findViewById(R.id.rate_link_button);
		linkButton.setOnClickListener(new RateClickListener(this));
		// The message is handled on the main looper after onCreate returns, so every view looked
		// up above is in place by the time the request starts.
		messageHandler.sendEmptyMessage(MSG_LOAD);
		// Both handlers must be set before onResume, since startSocket passes them to the socket.
		uiHandler = new RateUpdateHandler(this);
		socketHandler = new RateSendHandler(this);
		
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.titleBars);
		backButton = (Button) titleBar.findViewById(R.id.title_back_btn);
		hiddenButton = (Button) titleBar.findViewById(R.id.title_txt_btn);
		backButton.setOnClickListener(new RateClickListener(this));
		hiddenButton.setOnClickListener(new RateClickListener(this));
		hiddenButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(context.getString(R.string.title_rate));
	}
	
	public void startSocket(){
		// A new RateSocket is built on each resume, because stopSocket drops the previous one.
		socket = new RateSocket(uiHandler, socketHandler, context);//启动更新数据的线程
		socket.start();
	}
	
	private void stopSocket(){
		// Clears the run flag before closing, then nulls the reference so the next onResume starts
		// fresh.
		socket.running = false;
		socket.close();
		socket = null;
		Log.i(logTag, "Socket已终止");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.e(logTag, "start onStart~~~");
	}
		
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e(logTag, "start onRestart~~~");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e(logTag, "start onResume~~~");
		// Paired with stopSocket in onPause, so each foreground period has exactly one socket.
		startSocket();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopSocket();
		Log.e(logTag, "start onPause~~~");
	}	
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.e(logTag, "start onStop~~~");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(logTag, "start onDestroy~~~");
	}	

    /**
     * 检测返回状态
     * 
     * @param result
     * @return result是否合法
     */
	final boolean checkResponse(String result) {
		// Returns true only for a non-empty string that matches none of the four sentinels; for
		// example, "nodate" posts MSG_NO_DATA and returns false.
		boolean ableToParseJson = false;
		if (result != null && !result.equals("")) {
			if (result.equals("NewWorkExist")) {
				messageHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
			} else if (result.equals("nodate")) {
				messageHandler.sendEmptyMessage(MSG_NO_DATA);
			} else if (result.equals("ServerTimeout")) {
				messageHandler.sendEmptyMessage(MSG_TIMEOUT);
			} else if (result.equals("NetWorkNotStable")) {
				messageHandler.sendEmptyMessage(MSG_UNSTABLE);
			} else {
				ableToParseJson = true;
			}
		} else {
			// A null or empty reply gets the timeout toast directly, with no handler message.
			toaster.showToast(getResources().getString(
					R.string.data_loader_error_timeout));
		}
		return ableToParseJson;
	}
	
	/**
	 * 向服务器提交表单
	 */
	public void SubmitToWeb() {
		// The helper runs on its own thread and delivers its result to messageHandler with
		// REQUEST_RATE and KEY_WEBKEY.
		String url = AppConfig.BASE_URL + "tradingfloor/getrate";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		helper = new HttpHelperPostThread(this, url, params, messageHandler,
				REQUEST_RATE, KEY_WEBKEY);
		new Thread(helper).start();
	}

}
