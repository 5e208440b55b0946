/*
 * Loads and pages a list of failed-order records. onCreate builds the title bar, loading dialog,
 * pull-to-refresh view and adapter, then sends message 1 to its FailureOfOrdersHandler. The
 * handler shows the dialog and calls SubmitToWeb, which posts the user id, page size 25 and
 * current page from a new thread. The reply returns to the same handler as message 2. The orders
 * list, pageIndex, emptyText, refreshView and listView are package fields that the handler and
 * RefreshListener read and change directly.
 */
package com.allaria.member.home.guaranteetransaction.failureoforders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 失效订单查询
 * 
 */
public class FailureOfOrdersActivity extends Activity {

	FailureOfOrdersAdapter adapter;

	private static final String WEB_KEY = "webkey";
	private MyApplication app;
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;
	TextView emptyText;// 空页面提示
	PullToRefreshView refreshView;// 可刷新View

	/**
	 * The adapter holds this same list, so the handler's clear and addAll show up after
	 * notifyDataSetChanged.
	 */
	List orders = new ArrayList();
	Context context;

	/**
	 * A 1-based page sent as Currentpage. RefreshListener sets it to 1 or increments it before
	 * each load, and the handler steps it back when a later page returns nothing.
	 */
	int pageIndex = 1;
	LoadingDialog2 dialogHelper;// 等待框
	private HttpHelperPostThread requestThread;

	/**
	 * The handler matches these as the network-error and no-data cases.
	 */
	static final int MSG_NETWORK_ERROR = 9;
	static final int MSG_NO_DATA = 8;

	/**
	 * The handler's switch uses the literals 1 and 2, and RefreshListener sends 1 directly, so
	 * these values must stay in step with both.
	 */
	private static final int MSG_LOAD = 1;
	private static final int MSG_LOADED = 2;

	ListView listView;
	Handler handler = new FailureOfOrdersHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guaranteetransaction_failureorders);
		context = getBaseContext();
		app = (MyApplication) this.getApplicationContext();
		app.setTest("失效订单 FailureOfOrdersActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initViews();
		// The first page loads at once. initViews must run first because the handler touches
		// dialogHelper, listView and refreshView.
		handler.sendEmptyMessage(MSG_LOAD);// 启动数据
	}

	private void initViews() {
		initButtons();
		dialogHelper = new LoadingDialog2(FailureOfOrdersActivity.this);

		listView = (ListView) findViewById(R.id.orders_collect_listview);
		emptyText = (TextView) findViewById(R.id.orders_collect_empty);
		refreshView = (PullToRefreshView) findViewById(R.id.orders_collect_refresh_view);
		// One listener serves both pulls: the header reloads page 1 and the footer asks for the
		// next page.
		RefreshListener refreshListener = new RefreshListener(this);
		refreshView.setOnHeaderRefreshListener(refreshListener);
		refreshView.setOnFooterRefreshListener(refreshListener);

		adapter = new FailureOfOrdersAdapter(context, orders);
		listView.setAdapter(adapter);
	}

	private void initButtons() {
		titleBar = (RelativeLayout) findViewById(R.id.orders_collect_title_layout);
		backButton = (Button) titleBar.findViewById(R.id.title_left_btn);
		rightButton = (Button) titleBar.findViewById(R.id.title_right_btn);
		backButton.setOnClickListener(new BackClickListener(this));
		// The right button shares the back handler but is hidden, and its id never matches
		// title_left_btn, so its clicks do nothing.
		rightButton.setOnClickListener(new BackClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);// 右键不显示
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(context.getString(R.string.mys_failure_orders));

	}

	/**
	 * Reads pageIndex at call time, so callers must set the page before the handler triggers this.
	 */
	public void SubmitToWeb() {
		List load = new ArrayList();

		load.add(new BasicNameValuePair("soure", "SOURCE_ID_PLACEHOLDER"));
		load.add(new BasicNameValuePair("userid", "" + app.getUserobj()
				.getUserId()));
		load.add(new BasicNameValuePair("Pagesize", "25"));
		load.add(new BasicNameValuePair("Currentpage", "" + pageIndex));
		// The sign covers only the source string followed by the user id; the page fields are not
		// part of it.
		load.add(new BasicNameValuePair("sign", MD5Utils.getMd5End("SOURCE_ID_PLACEHOLDER"
				+ app.getUserobj().getUserId())));
		// The thread reports back through handler with what = MSG_LOADED (2), putting the response
		// under WEB_KEY, which the handler reads as "webkey".
		requestThread = new HttpHelperPostThread(
				FailureOfOrdersActivity.this,
				"http://203.0.113.2:8092/TradingFloor/myfaildeal.ashx", load,
				handler, MSG_LOADED, WEB_KEY);
		// Each call starts a new thread and replaces requestThread.
		new Thread(requestThread).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出失效订单 FailureOfOrdersActivity");
		LogCat.EChan(app.getTest());
		// Undoes the addActivity from onCreate.
		app.removeActivity(this);

	}

}
