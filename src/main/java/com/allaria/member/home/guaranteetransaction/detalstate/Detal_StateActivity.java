/*
 * Shows the user's sell orders as a paged pull-to-refresh list and submits a chosen order for
 * sale. onResume resets to page 1 and posts message 1. DetalStateHandler then calls SubmitToWeb,
 * whose background request answers with message 2 under "webkey". RefreshListener moves
 * currentPage on header and footer pulls. The adapter is given items and the handler, and a sale
 * runs through message 3, SubmitSellItemToWeb and the reply as message 4.
 */
package com.allaria.member.home.guaranteetransaction.detalstate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ResourceAsColor")
public class Detal_StateActivity extends Activity
{
	ListView listView;
	TextView emptyView;
	PullToRefreshView refreshView;
	/**
	 * One-based page number sent as "CurrentPage". Footer pulls raise it before loading, and
	 * failed or empty later pages lower it again. onResume and header pulls reset it to 1.
	 */
	int currentPage = 1;
	DetalStateAdapter adapter;
	/**
	 * The same list instance the adapter shows and the handler fills. Elements are cast to
	 * InfoDetalState wherever they are read.
	 */
	List items = new ArrayList();
	DetalStateHelper messageHelper;
	Context baseContext;
 	LoadingDialog2 progressDialog;
	/**
	 * Created at field initialisation, so it exists before initViews hands it to the adapter.
	 */
	public Handler handler = new DetalStateHandler(this);

	public MyApplication app;
	static final int MSG_NO_DATA = 8;            //没有数据

	static final int MSG_NETWORK_ERROR = 9;      //网络不通

	/**
	 * Message values 1 to 4 must match the handler's literal cases, and RefreshListener sends 1
	 * directly.
	 */
	private static final int MSG_LOAD = 1;      //数据加解请

	private static final int MSG_RESPONSE = 2;  //返回结果

	private static final String WEB_KEY_EXTRA = "webkey";  //请求数据
	
	private static final int MSG_SELL_ITEM = 3;
	/**
	 * The handler relays message 100 on as message 3.
	 */
	static final int MSG_SELL_ITEM_DONE = 100;
	private static final int MSG_SELL_RESULT = 4;
	private HttpHelperPostThread requestThread;
	/**
	 * Written by handler case 3 and read by case 4.
	 */
	int selectedIndex = 0;
	
	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detal_state);
		baseContext = getBaseContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("EGD交易Detal_StateActivity");
		// Paired with removeActivity in onDestroy.
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initViews();
		/**
		 * 键盘隐藏代码
		 */
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Every return to the foreground reloads from page 1, which the handler treats as a
		// replacement of the list.
		currentPage = 1;
		handler.sendEmptyMessage(MSG_LOAD);

	}
	
	private void initViews()
	{
		initTitleBar();

		// Must exist before onResume posts the first load, since the handler shows it.
		progressDialog = new LoadingDialog2(Detal_StateActivity.this);
		listView = (ListView) findViewById(R.id.detal_state_list);
		emptyView = (TextView) findViewById(R.id.detal_state_txt_no_data);
		adapter = new DetalStateAdapter(Detal_StateActivity.this, items,
				handler,this);
		listView.setAdapter(adapter);
		
		refreshView = (PullToRefreshView) findViewById(R.id.detal_state_pull);
		RefreshListener refreshListener = new RefreshListener(Detal_StateActivity.this);
		refreshView.setOnFooterRefreshListener(refreshListener);
		refreshView.setOnHeaderRefreshListener(refreshListener);
	}
	
	private void initTitleBar()
	{
		titleBar = (RelativeLayout) findViewById(R.id.detal_state_title);
		backButton = (Button) titleBar.findViewById(R.id.left_button);
		rightButton = (Button) titleBar.findViewById(R.id.right_button);
		backButton.setOnClickListener(new DetalStateClickListener(Detal_StateActivity.this));
		rightButton.setOnClickListener(new DetalStateClickListener(Detal_StateActivity.this));
		rightButton.setTextSize(15);
		rightButton.setText(getString(R.string.detal_state));
		rightButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) titleBar.findViewById(R.id.center_textview);
		titleView.setText(baseContext.getString(R.string.detal_title));
	}

	/**
	 * 分页加载订单数据
	 */
	public void SubmitToWeb()
	{

		// Page size is fixed at 25. The signature covers only the source id, unlike
		// SubmitSellItemToWeb, which also signs the user and order.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("soure", "YOUR_SOURCE_ID"));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()
				+ ""));
		params.add(new BasicNameValuePair("Pagesize", "25"));
		params.add(new BasicNameValuePair("CurrentPage", currentPage + ""));

		String sourcestr = "YOUR_SOURCE_ID";
		String signstr = MD5Utils.getMd5End(sourcestr);
		params.add(new BasicNameValuePair("sign", signstr));
		requestThread = new HttpHelperPostThread(this,
				"http://192.168.1.2:8092/TradingFloor/SellOrder.ashx", params, handler,
				MSG_RESPONSE, WEB_KEY_EXTRA);
		new Thread(requestThread).start();
	}
	
	/**
	 * 提交所选订单
	 */
	
	public void SubmitSellItemToWeb(int what)
	{
		// what is an index into items and must be in range, since items.get throws otherwise.
		LogCat.EChan("SubmitSellItemToWeb==msg.arg1=="+what);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("soure", "YOUR_SOURCE_ID"));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()
				+ ""));
		params.add(new BasicNameValuePair("orderid", ((InfoDetalState)items.get(what)).getId()));         
        //sign = 	md5(soure+userid+orderid)
		String signstr = MD5Utils.getMd5End("YOUR_SOURCE_ID"+app.getUserobj().getUserId()+((InfoDetalState)items.get(what)).getId());
		// The signed string is the source id, user id and order id joined without separators. The
		// parameter is named "Sign" here but "sign" in SubmitToWeb.
		params.add(new BasicNameValuePair("Sign", signstr));                             
		// The reply comes back as MSG_SELL_RESULT, handler case 4.
		requestThread = new HttpHelperPostThread(this,
				"http://192.168.1.2:8092/TradingFloor/chooseTrans.ashx", params, handler,
				MSG_SELL_RESULT, WEB_KEY_EXTRA);
		new Thread(requestThread).start();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		app.setTest("EGD交易Detal_StateActivity");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}

}
