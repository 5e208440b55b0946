/*
 * Shows a paged list of a merchant's dynamic-margin records, requested thirty at a time, with
 * pull-to-refresh at both ends. onCreate queues message 1, and DynamicHandler then calls
 * SubmitToWeb, which gives a post thread this handler, message 2 and the key "webkey". The handler
 * passes the reply to handleResponse, which appends rows through showData or reports a status.
 * page is shared state: RefreshListener resets or raises it before each load, and the failure
 * paths step it back.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney;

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

public class DynamicensuremoneyActivity extends Activity {
	private static final int MSG_LOAD = 1;
	private static final int MSG_RESULT = 2;
	private static final String KEY_WEBKEY = "webkey";

	/**
	 * These are package-visible so DynamicHandler can switch on them. They must stay distinct from
	 * 1 and 2, the load and result messages.
	 */
	static final int STATUS_NO_DATA 		 =  8;
	static final int STATUS_NETWORK_DOWN 	 =  9;
	static final int STATUS_TIMEOUT 	 	 = 10;
	static final int STATUS_NETWORK_UNSTABLE = 15;
	
	private Context context;
	private MyApplication app;
	
	private PullToRefreshView refreshView;
	private ListView listView;
	private DynamicAdapter adapter;
	/**
	 * This list is passed to the adapter by reference in initViews, so it is cleared and appended
	 * in place. Assigning a new list would leave the adapter showing the old one.
	 */
	private List dataList = new ArrayList();
	private TextView emptyView;
	private RefreshListener refreshListener;
	private RelativeLayout titleBar;
	private Button backButton,rightButton;
	private TextView titleText;
	private HttpHelperPostThread postThread;
	LoadingDialog2 dialog;//加载数据的对话框
	CustomToast toast;//提示信息
	
	/**
	 * Built in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity.
	 */
	Handler handler = new DynamicHandler(this);
	
	/**
	 * One-based page number sent as CurrentPage. showData treats 1 as replace and anything higher
	 * as append.
	 */
	int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicensuremoney);
		app = (MyApplication) getApplicationContext();
		app.setTest("进入DynamicensuremoneyActivity商家动态保证金明细界面");
		app.addActivity(DynamicensuremoneyActivity.this);
		LogCat.EChan(app.getTest());
		context = getBaseContext();
		// Must exist before initViews, which registers it as both the header and the footer
		// listener.
		refreshListener = new RefreshListener(this);
		initViews();
		// Queued rather than run directly, so the first load starts after onCreate returns, when
		// dialog, toast and refreshView are already set.
		handler.sendEmptyMessage(MSG_LOAD);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(DynamicensuremoneyActivity.this);
		LogCat.EChan("退出DynamicensuremoneyActivity商家动态保证金明细界面");
	}
	private void initViews() {
		toast = new CustomToast(DynamicensuremoneyActivity.this);//提示信息
		dialog = new LoadingDialog2(DynamicensuremoneyActivity.this);
		initTitleBar();
		refreshView = (PullToRefreshView) findViewById(R.id.dynamic_refreshview);
		refreshView.setOnHeaderRefreshListener(refreshListener);
		refreshView.setOnFooterRefreshListener(refreshListener);
		listView = (ListView) findViewById(R.id.dynamic_listview);
		adapter = new DynamicAdapter(context, dataList);
		listView.setAdapter(adapter);
		emptyView = (TextView) findViewById(R.id.dynamic_empty_view);
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.shopdynamic_detail_titlebar);
		backButton = (Button) titleBar.findViewById(R.id.btn_left);
		rightButton = (Button) titleBar.findViewById(R.id.btnRight);
		ShopBackClickListener backClickListener = new ShopBackClickListener(this);
		backButton.setOnClickListener(backClickListener);
		rightButton.setOnClickListener(backClickListener);
		// The right button is hidden. ShopBackClickListener acts only on btn_left, so it would do
		// nothing here.
		rightButton.setVisibility(Button.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.shopdynamic_detail_title));
	}
	/**
	 * 从网络上加载数据
	 */
	public void SubmitToWeb(){
		String webstr = AppConfig.BASE_URL + "Consumption/ShopDynamicMarginDetail";
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("businessid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("pagesize", "30"));
		params.add(new BasicNameValuePair("CurrentPage", page + ""));

		String userid = app.getUserobj().getUserId() + "";
		// The signature is the MD5Utils.getMd5End result over the source followed by the user id
		// twice. These are the same values sent as source, userid and businessid.
		String ykk = AppConfig.SOURCE + userid + userid;
		String sign = MD5Utils.getMd5End(ykk);
		params.add(new BasicNameValuePair("Sign", sign));

		// The handler, message 2 and key "webkey" are what DynamicHandler's result case expects.
		// The post thread's run method executes on a new thread, off the caller's.
		postThread = new HttpHelperPostThread(this, webstr, params, handler, MSG_RESULT, KEY_WEBKEY);
		(new Thread(postThread)).start();
	}
	/**
	 * 处理服务器响应的数据
	 */
	void handleResponse(String jsons){
		if (jsons == null || jsons.equals("")) {
			toast.showToast(getResources().getString(R.string.registered_No_network));
		} else if (jsons.equals("NewWorkExist")) {
			handler.sendEmptyMessage(STATUS_NETWORK_DOWN);
			endFailedFetch();
		} else if (jsons.equals("nodate")) {
			handler.sendEmptyMessage(STATUS_NO_DATA);
			endFailedFetch();
		} else if (jsons.equals("ServerTimeout")) {
			handler.sendEmptyMessage(STATUS_TIMEOUT);
			endFailedFetch();
		} else if (jsons.equals("NetWorkNotStable")) {//网络连接不稳定
			handler.sendEmptyMessage(STATUS_NETWORK_UNSTABLE);
			endFailedFetch();
		} else{
			int code = JsonToObjFactory.getJsonCode(jsons);
			// Non-negative codes are treated as success; negative ones go to handleErrorCode.
			if (code >= 0) {
				String result = JsonToObjFactory.getJsonlist(jsons);
				ArrayList list = JsonToObjFactory.getDynamic(result);
				if (list != null && list.size() > 0) {
					showData(list);
				} else {
					// An empty first page swaps the list for the empty view. An empty later page
					// means there is nothing past the end, so page steps back, for example from 4
					// to 3, and the next footer pull asks for 4 again.
					if (page == 1) {
						emptyView.setVisibility(View.VISIBLE);
						refreshView.setVisibility(View.GONE);
					} else {
						page--;
						toast.showToast(getString(2131493686));
						refreshView.onHeaderRefreshComplete(DateUtil.getDate());
						refreshView.onFooterRefreshComplete();
					}
				}
			} else {
				handleErrorCode(code);
			}
		}
	}
	/** A page fetch that got no answer steps a later page back and ends both refresh indicators. */
	private void endFailedFetch() {
		// Example: a footer pull raised page to 3 and the request failed, so page returns to 2 and
		// the next pull retries 3. Page 1 stays at 1.
		if (page > 1) {
			page--;
		}
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}
	private void showData(ArrayList list) {
		// Page 1 replaces the rows, which covers a header refresh; later pages append.
		if (page == 1) dataList.clear();

		dataList.addAll(list);
		refreshView.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		if (page > 1) {
			// Scrolls to the first new row. With 30 rows shown and 30 received, size 60 minus 30
			// selects index 30.
			listView.setSelection(dataList.size() - list.size());
		}
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}
	private void handleErrorCode(int code) {
		// Codes -201 to -203 only log a message; any other negative code is ignored.
		switch (code) {
		case -201:
			LogCat.test(context.getString(R.string.feeinters_error));
			break;

		case -202:
			LogCat.test(context.getString(R.string.feeinter_nodatar));
			break;
		case -203:
			LogCat.test(context.getString(R.string.userFee_record_null));
			break;
		}
	}
}
