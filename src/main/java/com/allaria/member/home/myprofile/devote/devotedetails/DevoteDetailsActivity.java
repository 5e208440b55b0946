/*
 * Shows a paged list of detail records for one user, fetched from the server and refreshed by pull
 * gestures. onResume and the refresh listener set pageIndex and post a load message; the handler
 * shows the loading dialog and calls SubmitToWeb, which starts the request on a new thread. The
 * reply comes back to the handler as a message, and its string goes to handleResponse, which maps
 * error strings and negative codes to messages or parses rows into devoteList. pageIndex is shared
 * state: a footer pull raises it before a load, and it is lowered again when that load fails or
 * returns nothing.
 */
package com.allaria.member.home.myprofile.devote.devotedetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.IsPhoneAndIsEmail;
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

import org.apache.http.message.BasicNameValuePair;

public class DevoteDetailsActivity extends Activity {
	/** 得新数据 */
	private static final int MSG_LOAD = 1;
	/** 返回数据 */
	private static final int MSG_RESPONSE = 2;
	/** 返回数据的key值 */
	private static final String KEY_WEBKEY = "webkey";

	/** 没有更多数据了 */
	static final int MSG_NO_DATA = 8;
	/** 网络已断开 */
	static final int MSG_NETWORK_DOWN = 9;
	/** 連接超時 */
	static final int MSG_TIMEOUT = 10;
	/** 網絡環境不穩定，請稍後再試 */
	static final int MSG_NETWORK_UNSTABLE = 15;

	private Button backButton, rightButton;
	private TextView titleText;// 标题
	private RelativeLayout titleBar;// 标题布局
	/** 下来刷新 */
	PullToRefreshView refreshView;
	/** 列表 */
	ListView listView;
	/** 适配器 */
	DevoteDetailsAdapter adapter;
	/** 提示框 */
	LoadingDialog2 loadingDialog;
	/** 上下文 */
	Context baseContext;
	/** 提示框帮助类 */
	CustomToast toastHelper;
	/** 网络请求 */
	private HttpHelperPostThread postThread;
	/** app */
	private MyApplication app;
	/** 第几页 */
	int pageIndex = 1;
	/** 无数据提示 */
	TextView emptyView;
	/** 数据源 */
	List devoteList = new ArrayList();
	/** 意图 */
	Intent intent;
	/** 用户名 */
	private String username = "";

	/**
	 * MSG_LOAD and MSG_RESPONSE equal the literals 1 and 2 that DevoteHandler switches on and
	 * RefreshListener sends, so changing one side means changing the other.
	 */
	Handler handler = new DevoteHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devotedetails);

		app = ((MyApplication) getApplication());
		app.setTest("进入DevoteDetailsActivity贡献详情");
		// Registered here and removed in onDestroy, so the two calls stay paired.
		app.addActivity(DevoteDetailsActivity.this);
		baseContext = getBaseContext();
		LogCat.EChan(app.getTest());

		intent = getIntent();
		// Read before initViews because initTitleBar checks username to decide whether to set the
		// title.
		username = intent.getStringExtra("username");

		initViews();
	}

	/*
	 * Initial the views.
	 */
	private void initViews() {
		initTitleBar();
		loadingDialog = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);

		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		listView = (ListView) findViewById(R.id.listView);
		emptyView = (TextView) findViewById(R.id.empty_placeholder);

		adapter = new DevoteDetailsAdapter(DevoteDetailsActivity.this,
				devoteList);
		listView.setAdapter(adapter);

		// One listener serves both ends: a header pull resets to page 1, a footer pull advances
		// the page.
		RefreshListener listener = new RefreshListener(this);
		refreshView.setOnFooterRefreshListener(listener);
		refreshView.setOnHeaderRefreshListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each return to the foreground reloads from page 1, so showList clears the old rows
		// instead of appending.
		pageIndex = 1;
		handler.sendEmptyMessage(MSG_LOAD);
	}

	/** 标题栏初始化 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		backButton = (Button) titleBar.findViewById(R.id.left_button);
		rightButton = (Button) titleBar.findViewById(R.id.right_button);

		backButton.setOnClickListener(new BackClickListener(this));
		// The right button shares the listener, but BackClickListener acts only on left_button, so
		// clicks here do nothing; the button is also made invisible.
		rightButton.setOnClickListener(new BackClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.titlebar_text);

		if (!TextUtils.isEmpty(username)) {
			titleText.setText(IsPhoneAndIsEmail.getFakeInfo(username));
		}
	}

	/**
	 * Called by the handler with the raw reply string; currentPlate selects how the body is
	 * parsed, and only MSG_RESPONSE is handled. The fixed error strings are checked before any
	 * JSON parsing, and every failure path ends in finishFailedRefresh to stop the refresh
	 * animations and roll back the page.
	 */
	void handleResponse(String response, int currentPlate) {
		loadingDialog.cancelDialog();
		// An empty reply shows the connection error toast directly instead of going through the
		// handler.
		if (response == null || response.equals("")) {
			toastHelper.showToast(getResources().getString(
					R.string.connect_error));
			finishFailedRefresh();
			return;
		}

		if (response.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			finishFailedRefresh();
			return;
		}
		if (response.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
			finishFailedRefresh();
			return;
		}
		if (response.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_TIMEOUT);
			finishFailedRefresh();
			return;
		}
		if (response.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			finishFailedRefresh();
			return;
		}

		// A negative code means the server rejected the request; only -201 to -203 are logged.
		int jsonCode = JsonToObjFactory.getJsonCode(response);
		if (jsonCode < 0) {
			showErrorCode(jsonCode, currentPlate);
			finishFailedRefresh();
			return;
		}
		ArrayList arr = new ArrayList();
		switch (currentPlate) {
		case MSG_RESPONSE:
			arr = JsonToObjFactory.getdevotedetailsbeen(JsonToObjFactory
					.getJsonInfo(response));
			for (int i = 0; i < arr.size(); i++) {
				LogCat.EChan("arr==" + ((DevoteDetailsBeen) arr.get(i))
						.toString());
			}
			if (arr != null && arr.size() > 0) {
				emptyView.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				showList(arr);
				refreshView.onHeaderRefreshComplete(DateUtil.getDate());
				refreshView.onFooterRefreshComplete();
			} else {
				// An empty first page shows the placeholder and hides the list. An empty later
				// page means the end was passed, so the page steps back: a footer pull to page 3
				// that gets nothing returns pageIndex to 2, and the next pull asks for 3 again.
				if (pageIndex == 1) {
					emptyView.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				} else {
					pageIndex--;
					toastHelper.showToast(getResources().getString(
							R.string.load_more));
					refreshView.onHeaderRefreshComplete(DateUtil.getDate());
					refreshView.onFooterRefreshComplete();
				}
			}
			break;
		}
	}

	/**
	 * Page 1 replaces the rows and later pages append. The adapter holds this same devoteList
	 * object, so notifyDataSetChanged is enough to redraw.
	 */
	private void showList(ArrayList arr) {
		if (pageIndex == 1)
			devoteList.clear();
		devoteList.addAll(arr);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Undoes the page raised by a footer pull, never going below 1, and ends both refresh
	 * animations so the view accepts another pull.
	 */
	private void finishFailedRefresh() {
		if (pageIndex > 1)
			pageIndex--;
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	/**
	 * Codes other than the three listed are ignored, and currentPlate is not used here.
	 */
	private void showErrorCode(int jsonCode, int currentPlate) {
		switch (jsonCode) {
		case -201:
			// key 不正确
			LogCat.EChan("key 不正确");
			break;
		case -202:
			// 参数不正确
			LogCat.EChan("参数不正确");
			break;
		case -203:
			// 加密不正确
			LogCat.EChan("加密不正确");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出DevoteDetailsActivity贡献详情");
		LogCat.EChan(app.getTest());
		app.removeActivity(DevoteDetailsActivity.this);
	}

	/**
	 * 网络提交数据
	 */
	public void SubmitToWeb() {
		// Asks for 25 rows at the current pageIndex. distributorId comes from the intent extra
		// userid, defaulting to 0, while userid is the logged-in user.
		String path = AppConfig.BASE_URL + "speak/GetMyRecommendDetail";
		List param = new ArrayList();
		param.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		param.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()
				+ ""));
		param.add(new BasicNameValuePair("distributorId", intent.getIntExtra(
				"userid", 0)
				+ ""));
		param.add(new BasicNameValuePair("Pagesize", "25"));
		param.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		// sign is the MD5 of source, the logged-in user id and the distributor id joined in that
		// order, so the server must build the same string.
		param.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId()
				+ intent.getIntExtra("userid", 0))));

		// DevoteHandler expects the reply as message 2 with the body under webkey, matching the
		// MSG_RESPONSE and KEY_WEBKEY passed here.
		postThread = new HttpHelperPostThread(this, path, param, handler,
				MSG_RESPONSE, KEY_WEBKEY);
		// The request runs off the UI thread, but pageIndex was already turned into text when the
		// parameters were built, so later changes do not affect this request.
		new Thread(postThread).start();
	}
}
