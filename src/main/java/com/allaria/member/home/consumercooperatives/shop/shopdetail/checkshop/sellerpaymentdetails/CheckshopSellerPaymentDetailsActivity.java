/*
 * Shows a paged list of income or expenditure records fetched from the server, where the type
 * extra decides the title, the Type request parameter and which preference entry is cleared.
 * Loading runs through the handler: onResume and RefreshListener post LOAD_WHAT, MessageHandler
 * shows the loading dialog and calls SubmitToWeb, and the post thread is given the handler with
 * RESULT_WHAT so MessageHandler can pass the reply, read under the webkey bundle key, to
 * handleResponse. handleResponse either adds the page through showItems or steps currentPage back.
 * The items list and currentPage are read and changed directly by the adapter and listeners.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.DateUtil;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckshopSellerPaymentDetailsActivity extends Activity {
	PullToRefreshView refreshView;
	ListView listView;
	TextView emptyView;
	CheckshopPaymentAdapter adapter;
	Intent intent;
	int type;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	Context context;
	CustomToast toastHelper;
	LoadingDialog2 loadingDialog;

	/**
	 * MessageHandler reads the reply with the literal "webkey", so this value and that string must
	 * stay equal.
	 */
	private static final String WEB_KEY = "webkey";

	/**
	 * MessageHandler switches on the literals 1 and 2 rather than these constants, so changing
	 * these values breaks loading and result delivery.
	 */
	private static final int LOAD_WHAT = 1;
	private static final int RESULT_WHAT = 2;
	static final int NO_DATA_WHAT = 8; // 没有数据
	static final int NETWORK_ERROR_WHAT = 9; // 网络不通
	static final int TIMEOUT_WHAT = 10; // 连接超时
	static final int UNSTABLE_NETWORK_WHAT = 15; // 网络环境不稳定

	private HttpHelperPostThread postThread;
	/**
	 * The same list object is handed to the adapter and read by OrderItemClickListener, so it is
	 * cleared and filled in place rather than replaced.
	 */
	List items = new ArrayList();
	/**
	 * One-based page sent as CurrentPage; footer pulls raise it before the request, and empty or
	 * failed replies lower it again.
	 */
	int currentPage = 1;
	private MyApplication app;
	
	String extraText;

	// 消息分发处理器
	Handler handler = new MessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkshopsellerpaymentdetails_activity);
		intent = getIntent();
		// A missing extra gives 0, which takes the same path as any value other than 1.
		type = intent.getIntExtra("type", 0);
		app = (MyApplication) getApplication();
		app.setTest("进入CheckshopSellerPaymentDetailsActivity 收支明细页面");
		app.addActivity(this);
		context = getBaseContext();
		LogCat.EChan(app.getTest());
		initViews();

		// Empties the preference entry that matches the list type.
		if(type==1){
			SaveSharedPreferences.writeSharePreferences(context, "xiaofeimingxi_content", "");
		}else{
			SaveSharedPreferences.writeSharePreferences(context, "zengsongmingxi_content", "");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen, including coming back from the detail screen, reloads from
		// page 1, and showItems then clears the old rows.
		currentPage = 1;
		handler.sendEmptyMessage(LOAD_WHAT);
	}

	private void initViews() {
		initTitleBar();
		toastHelper = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);

		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		emptyView = (TextView) findViewById(R.id.empty_text);
		listView = (ListView) findViewById(R.id.checkshopsellerpayment_list);
		listView.setOnItemClickListener(new OrderItemClickListener(this));

		// The adapter is not attached here; showItems sets it on the list each time a page
		// arrives.
		adapter = new CheckshopPaymentAdapter(this, items,type);

		RefreshListener refreshListener = new RefreshListener(this);
		refreshView.setOnFooterRefreshListener(refreshListener);
		refreshView.setOnHeaderRefreshListener(refreshListener);
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		backButton = (Button) titleBar.findViewById(R.id.title_left_btn);
		rightButton = (Button) titleBar.findViewById(R.id.title_right_btn);
		backButton.setOnClickListener(new BackButtonListener(this));
		rightButton.setOnClickListener(new BackButtonListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		if(type==1){
			titleText.setText(getString(R.string.allconsume));

		}else{
			titleText.setText(getString(R.string.giftdetailtitle));
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app = (MyApplication) getApplication();
		app.setTest("退出CheckshopSellerPaymentDetailsActivity 商家收支明细页面");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}

	// 提交到服务器
	@SuppressWarnings("unchecked")
	public void SubmitToWeb() {
		String url = AppConfig.BASE_URL + "BusinessProduct/GetIncomeAndExpenditureDetails";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", "" + app.getUserobj().getUserId()));
		if(type==1){
			params.add(new BasicNameValuePair("Type", "0"));
			// The sign is MD5Utils.getMd5End over source, user id and the Type digit joined as
			// text; for user 42 and type 1 it hashes SOURCE + "42" + "0", so the Type value and
			// the sign's last digit must change together.
			params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId() + "0")));
		}else{
			params.add(new BasicNameValuePair("Type", "1"));
			params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId() + "1")));
		}
		// Pages hold 25 rows; an empty reply for a page after the first is taken to mean there are
		// no more.
		params.add(new BasicNameValuePair("pageSize", "25"));
		params.add(new BasicNameValuePair("CurrentPage", currentPage + ""));
		// 创建线程并开启
		postThread = new HttpHelperPostThread(this, url, params, handler, RESULT_WHAT, WEB_KEY);
		// The request runs off the main thread, and its reply comes back only through the handler.
		new Thread(postThread).start();
	}

	// 处理服务器返回的数据
	void handleResponse(String json, int resultCode) {
		loadingDialog.cancelDialog();
		// Sentinel strings are checked before any JSON parsing; each failure path posts its status
		// message and calls endFailedFetch so the page counter and refresh indicators are
		// restored.
		if (json == null || json.equals("")) {
			toastHelper.showToast(getResources().getString(R.string.network_problem));
			endFailedFetch();
			return;
		}
		if (json.equals("NewWorkExist")) {
			handler.sendEmptyMessage(NETWORK_ERROR_WHAT);
			endFailedFetch();
			return;
		}
		if (json.equals("nodate")) {
			handler.sendEmptyMessage(NO_DATA_WHAT);
			endFailedFetch();
			return;
		}
		if (json.equals("ServerTimeout")) {
			handler.sendEmptyMessage(TIMEOUT_WHAT);
			endFailedFetch();
			return;
		}
		if (json.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(UNSTABLE_NETWORK_WHAT);
			endFailedFetch();
			return;
		}

		// A negative code means the server rejected the request; it is logged, a network-problem
		// toast is shown and the page is rolled back.
		int errCode = JsonToObjFactory.getJsonCode(json);
		if (errCode < 0) {
			handleErrorCode(errCode, resultCode);
			toastHelper.showToast(getResources().getString(R.string.network_problem));
			endFailedFetch();
			return;
		}

		switch (resultCode) {
		case RESULT_WHAT:
			ArrayList goodsList = new ArrayList();
			json = JsonToObjFactory.getJsonInfo(json);
			goodsList = JsonToObjFactory.getcheckshopsellerpaymentdetailsbeen(json);
			// If page 1 comes back empty, the empty view replaces the list; if page 3 comes back
			// empty, currentPage goes back to 2 and the morepage toast is shown.
			if (goodsList != null && goodsList.size() > 0) {
				emptyView.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				showItems(goodsList);
				refreshView.onHeaderRefreshComplete(DateUtil.getDate());
				refreshView.onFooterRefreshComplete();
			} else {
				if (currentPage == 1) {
					emptyView.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				} else {
					currentPage -= 1;
					toastHelper.showToast(getResources().getString(R.string.morepage));
					refreshView.onHeaderRefreshComplete(DateUtil.getDate());
					refreshView.onFooterRefreshComplete();
				}
			}
			break;
		}
	}

	/** A page fetch that got no answer steps a later page back and ends both refresh indicators. */
	private void endFailedFetch() {
		// If a footer pull raised the page from 2 to 3 and the fetch fails, this puts it back to
		// 2, so the next pull asks for page 3 again; page 1 is never lowered.
		if (currentPage > 1)
			currentPage -= 1;
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	// 显示数据
	private void showItems(ArrayList newItems) {
		// Page 1 replaces the rows; later pages are appended.
		if (currentPage == 1)
			items.clear();
		items.addAll(newItems);
		// Resetting the adapter moves the list back to the top, so for later pages the selection
		// jumps to the first new row: 25 old rows plus 25 new rows give size 50 and selection 25.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (currentPage > 1) {
			int page = items.size();
			listView.setSelection(page - newItems.size());
		}
	}

	// 记录错误代码
	private void handleErrorCode(int errcode, int result) {
		// Only -201, -202 and -203 are logged; other negative codes are passed over silently.
		switch (errcode) {
		case -201:
			LogCat.EChan("key 不正确");
			break;
		case -202:
			LogCat.EChan("参数不正确");
			break;
		case -203:
			LogCat.EChan("加密不正确");
			break;
		}
	}
}
