/*
 * Shows the signed-in user's buyer orders in a pull-to-refresh list and loads them from a server
 * page by page. A load message makes ResponseHandler show a dialog and call SubmitToWeb.
 * SubmitToWeb posts the request on a new thread, and the reply comes back to the same handler,
 * which fills orders. The orders list, currentPage, the views and the context are package-visible
 * so the listener classes and the handler can read and change them.
 */
package com.allaria.member.home.guaranteetransaction.paythebill;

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
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Paythe_billActivity extends Activity {

	/**
	 * Handler message codes; RefreshListener sends the literal 1 to load, and MSG_RESULT is the
	 * code the request thread replies with.
	 */
	private static final int MSG_LOAD = 1;
	private static final int MSG_RESULT = 2;
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;

	/**
	 * Bundle key under which the request thread stores the reply; ResponseHandler reads the
	 * literal webkey, so the two must match.
	 */
	private static final String WEB_KEY = "webkey";
	
	private HttpHelperPostThread requestThread;
	
	/**
	 * 1-based page sent as Currentpage; it is reset to 1 on resume and on header refresh, raised
	 * by footer refresh, and lowered again by the handler when a later page fails or comes back
	 * empty.
	 */
	int currentPage = 1;
	
	private Button leftButton, rightButton;
	private TextView titleText;
	TextView emptyView;
	private RelativeLayout headerLayout;

	PullToRefreshView refreshView;
	
	/**
	 * Shared with OrderAdapter as the same instance, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	List orders = new ArrayList();
	
	ListView listView;
	OrderAdapter adapter;
	
	LoadingDialog2 loadingDialog;
	
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paythe_bills);
		// Must be set before initViews, since initHeader and the adapter use this context.
		context = getBaseContext();
		SaveSharedPreferences.writeSharePreferences(this, "jpush_mairu_content", "");
		app = (MyApplication) getApplicationContext();
		app.setTest("买家订单Paythe_billActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
	    initViews();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads from the first page.
		currentPage = 1;
		handler.sendEmptyMessage(MSG_LOAD);
	}

	Context context;
	Handler handler = new ResponseHandler(this);


	private void initViews() {
		initHeader();
		loadingDialog = new LoadingDialog2(this);

		listView = (ListView) findViewById(R.id.order_listview);
		// 设置item单击事件
		listView.setOnItemClickListener(new ItemClickListener(Paythe_billActivity.this));
		emptyView = (TextView) findViewById(R.id.order_empty_view);
		
		RefreshListener refreshListener = new RefreshListener(this);
		
		refreshView = (PullToRefreshView) findViewById(R.id.order_refreshView);

		refreshView.setOnHeaderRefreshListener(refreshListener);

		refreshView.setOnFooterRefreshListener(refreshListener);
		adapter = new OrderAdapter(context, orders);
    	listView.setAdapter(adapter);
		

	}

	private void initHeader() {
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		leftButton = (Button) headerLayout.findViewById(R.id.left_button);

		rightButton = (Button) headerLayout.findViewById(R.id.right_button);
		leftButton.setOnClickListener(new BackClickListener(Paythe_billActivity.this));
		rightButton.setOnClickListener(new BackClickListener(Paythe_billActivity.this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) headerLayout.findViewById(R.id.title_TV);
		titleText.setText(context.getString(R.string.key19));
	}

	public void SubmitToWeb() {
		List params = new ArrayList();

		String str = "147235689";
		params.add(new BasicNameValuePair("soure", str));
		params.add(new BasicNameValuePair("userid", ""+app.getUserobj().getUserId()));
		params.add(new BasicNameValuePair("Pagesize", "25"));
		params.add(new BasicNameValuePair("Currentpage", ""+currentPage));
		params.add(new BasicNameValuePair("sign",
				MD5Utils.getMd5End(str + app.getUserobj().getUserId())));
		requestThread = new HttpHelperPostThread(this,
				"http://192.168.1.2:8092/TradingFloor/BuyOrderList.ashx",
				params, handler, MSG_RESULT, WEB_KEY);
		new Thread(requestThread).start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出买家订单Paythe_billActivity");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}
	
}
