/*
 * Shows the list of past versions. onCreate builds the title bar and ListView, then starts a
 * signed POST to Home/GetHistoryManageList on a background thread. HttpHelperPostThread delivers
 * the reply to HistoryHandler as message 4, and the handler calls back into handleResponse and
 * fills the static list and adapter. Sentinel error replies are turned into message codes posted
 * to the same handler, which shows the matching toast. The static view state is reset in initViews
 * and cleared in onDestroy only by the instance whose ListView it holds.
 */
package com.allaria.member.home.more.historyversion;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 历史版本
 */
public class HistoryVersionActivity extends Activity {
	/**
	 * These three fields are static so HistoryHandler can reach them through the class. They
	 * outlive any one instance, so each instance drops the adapter of the one before and binds
	 * its own list to its own ListView.
	 */
	static ListView listView;
	// 数据列表
	static List historyList = new ArrayList();
	// 数据适配器
	static BaseAdapter adapter = null;

	// 全局Context
	Context context;
	private MyApplication app;
	String language;
	/** 自定义Toast */
	CustomToast toast;

	/** title布局 */
	private RelativeLayout titleBar;
	private Button backButton, rightButton;
	private TextView titleText;
	private HttpHelperPostThread postThread;

	// 消息
	final static int MSG_NO_DATA = 8;
	final static int MSG_NETWORK_DOWN = 9;
	final static int MSG_TIMEOUT = 10;
	final static int MSG_UNSTABLE_NETWORK = 15;
	private static final String WEB_KEY = "webkey";

	private static final int MSG_WEB_RESULT = 4;

	/**
	 * Created in a field initializer, so it exists before onCreate starts the request that posts
	 * to it.
	 */
	private Handler handler = new HistoryHandler(this, this);

	/**
	 * initViews must run before SubmitVerWeb, because the reply path uses toast and listView; app
	 * must be set before SubmitVerWeb reads the user id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_version_layout);
		app = (MyApplication) getApplication();
		app.setTest("进入MoreActivity更多界面");
		app.addActivity(HistoryVersionActivity.this);
		// The handler reads its toast strings through this context.
		context = getBaseContext();
		LogCat.EChan(app.getTest());
		
		// 获取当前语言
		language = getResources().getConfiguration().locale.getLanguage();
		initViews();
		// 获取历史版本
		SubmitVerWeb();
	}

	@Override
	protected void onDestroy() {
		// Drops any queued error or result messages so the handler does no work for this screen
		// after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		// The context check clears the statics only when this instance owns the ListView. If a
		// newer instance has already bound its own ListView, its state is left intact.
		if (listView != null && listView.getContext() == this) {
			listView = null;
			adapter = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		initTitleBar();
		toast = new CustomToast(HistoryVersionActivity.this);
		listView  = (ListView) findViewById(R.id.listView);
		// Forces the first reply for this instance to create and bind a fresh adapter instead of
		// notifying one tied to an older ListView.
		adapter = null;
	}

	/**
	 * 顶部按钮
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.history_title_bar);
		backButton = (Button) titleBar.findViewById(R.id.back_button);
		rightButton = (Button) titleBar.findViewById(R.id.right_button);
		backButton.setOnClickListener(new BackClickListener(this));
		// The right button gets the same listener, but its id is not back_button, so its clicks do
		// nothing; it is also hidden.
		rightButton.setOnClickListener(new BackClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.muti_history_version_text));
	}

	/***
	 * 处理基本错误信息
	 */
	final boolean handleResponse(String response) {
		boolean result = false;
		if (response == null || response.equals("")) {
			toast.showToast(getResources().getString(R.string.server_net_error));
			return result;
		} else if (response.equals("NewWorkExist")) {
			// 网络错误
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
		} else if (response.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if (response.equals("ServerTimeout")) {
			// 连接超时
			handler.sendEmptyMessage(MSG_TIMEOUT);
		} else if (response.equals("NetWorkNotStable")) {
			// 网络环境不稳定，请稍后再试
			handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
		} else {
			result = true;
		}
		return result;
	}

	/***
	 * 获取历史版本
	 */
	public void SubmitVerWeb() {
		// Sends form fields source, userid and sign, where sign is MD5Utils.getMd5End of SOURCE
		// followed by the user id. The result comes back to handler as what 4, under "webkey".
		String url = AppConfig.BASE_URL + "Home/GetHistoryManageList";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj()
				.getUserId() + ""));
		String sign = MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId());
		params.add(new BasicNameValuePair("sign", sign));
		postThread = new HttpHelperPostThread(this, url, params, handler,
				MSG_WEB_RESULT, WEB_KEY);
		// The request runs off the main thread; only the handler touches views with the result.
		new Thread(postThread).start();

	}
}
