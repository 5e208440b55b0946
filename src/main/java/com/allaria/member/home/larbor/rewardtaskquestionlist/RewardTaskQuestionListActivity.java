/*
 * Shows a paged list of reward task questions for the logged-in user. Every onResume posts a
 * user-info request and then a list refresh to handler. Replies tagged MSG_USER_INFO_RESULT
 * replace the application's user object; replies tagged MSG_LIST_RESULT go through showItems or
 * the empty and no-more paths. Negative result codes toast through handleError and, for list
 * fetches, roll the page back in endFailedFetch.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.view.View;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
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
import com.allaria.member.home.larbor.rewardtasklist.RewardTaskListAdapter;
import com.allaria.member.login.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 任务题目列表界面;
 */
public class RewardTaskQuestionListActivity extends Activity {

	private ListView listView;
	private HttpHelperPostThread requestThread;
	CustomToast toastHelper;
	private MyApplication app;
	LoadingDialog2 loadingDialog;
	private PullToRefreshView refreshView;
	private TextView emptyView;
	/**
	 * Created in onCreate after the views, before onResume sends the first fetch.
	 */
	private RewardTaskListAdapter adapter;

	private static final int MSG_REFRESH = 1;
	private static final int MSG_LIST_RESULT = 2;
	private static final String WEB_KEY = "webkey";
	/**
	 * One-based page sent as CurrentPage; the empty and failure paths step it back when it is
	 * above 1.
	 */
	int currentPage = 1;

	/**
	 * Shared with adapter; page 1 replaces its rows, later pages append.
	 */
	List items = new ArrayList();
	/** 用户更新信息 */
	private static final int MSG_USER_INFO_REQUEST = 3;
	/**
	 * Tags SUBMITTOINFO's reply so handleResponse stores it as the user object instead of parsing
	 * a list.
	 */
	private static final int MSG_USER_INFO_RESULT = 4;

	private RelativeLayout titleBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;

	/**
	 * Created as a field, so it exists before onCreate and onResume post to it.
	 */
	Handler handler = new ActivityMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rewardtasklist);
		app = (MyApplication) getApplicationContext();
		app.setTest("进入RewardTaskQuestionListActivity示例界面");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initViews();
		// 屏蔽掉系统键盘自动弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		PullRefreshListener listener = new PullRefreshListener(this);
		refreshView.setOnFooterRefreshListener(listener);
		refreshView.setOnHeaderRefreshListener(listener);
		adapter = new RewardTaskListAdapter(this, items);
	}

	private void initViews() {
		toastHelper = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);
		initTitleBar();
		listView = (ListView) this.findViewById(R.id.rewardtasklistlist);
		refreshView = (PullToRefreshView) this.findViewById(R.id.main_pull_refresh_view);
		emptyView = (TextView) this.findViewById(R.id.rewardtasklistEmpty);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) this.findViewById(R.id.titleBar);

		leftButton = (Button) titleBar
				.findViewById(R.id.public_title_bar_leftbutton);
		rightButton = (Button) titleBar
				.findViewById(R.id.public_title_bar_rightbutton);
		leftButton.setOnClickListener(new QuestionListClickListener(this));
		rightButton.setOnClickListener(new QuestionListClickListener(this));
		Drawable dwLeft = RewardTaskQuestionListActivity.this.getResources()
				.getDrawable(R.drawable.layout_title_back);
		dwLeft.setBounds(0, 0, dwLeft.getMinimumWidth(),
				dwLeft.getMinimumHeight());

		leftButton.setCompoundDrawables(null, null, dwLeft, null);

		titleText = (TextView) titleBar
				.findViewById(R.id.public_title_bar_text);
		titleText.setText(getString(R.string.rewardtaskQuestionList));

		// 15 is in scaled pixels, the unit setTextSize(float) uses.
		rightButton.setTextSize(15);
		rightButton.setText(getString(R.string.luckmoney_record_look));

	}

	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so user info and the list are fetched again each
		// time; the queue handles the two messages in this order.
		handler.sendEmptyMessage(MSG_USER_INFO_REQUEST);
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出RewardTaskQuestionListActivity示例界面");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}

	/**
	 * Posts source, user id and oldpwd to TradingFloor/InsertSellUserRemark; the reply carries
	 * MSG_LIST_RESULT, so it is parsed as a list page.
	 */
	public void SubmitToWeb(String oldpwd, String ServerUrl) {
		String url = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nvps.add(new BasicNameValuePair("userid",
				(app.getUserobj().getUserId() + "")));
		nvps.add(new BasicNameValuePair("oldpwd", oldpwd));

		requestThread = new HttpHelperPostThread(this, url, nvps, handler,
				MSG_LIST_RESULT, WEB_KEY);
		new Thread(requestThread).start();
	}

	/**
	 * 获取任务列表;
	 */
	public void initRewardTaskList() {
		try {
			// A failure showing the loading dialog is swallowed so the fetch still starts.
			loadingDialog.showDialog(R.string.rewardtaskList_loading);
		} catch (Exception e) {
		}
		// Unlike the task list, no type is sent; pages are 20 rows.
		String url = AppConfig.BASE_URL + "Labor/QuestionList";
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nvps.add(new BasicNameValuePair("Pagesize", 20 + ""));
		nvps.add(new BasicNameValuePair("CurrentPage", currentPage + ""));
		nvps.add(new BasicNameValuePair("userid",
				(app.getUserobj().getUserId() + "")));
		requestThread = new HttpHelperPostThread(this, url, nvps, handler,
				MSG_LIST_RESULT, WEB_KEY);
		new Thread(requestThread).start();
	}

	public void SUBMITTOINFO() {
		String url = AppConfig.BASE_URL + "Helper/GetUserinfo";
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nvps.add(new BasicNameValuePair("Userid", (app.getUserobj().getUserId()
				+ "")));
		// The sign is getMd5End applied to the source followed by the user id as one string, e.g.
		// source "S" and id 7 give "S7".
		nvps.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId())));
		requestThread = new HttpHelperPostThread(this, url, nvps, handler,
				MSG_USER_INFO_RESULT, WEB_KEY);
		new Thread(requestThread).start();
	}

	void handleResponse(String result, int action) {
		// A null or empty reply is ignored with no toast and no page rollback.
		if (result != null && !result.equals("")) {
			int resultCode = JsonToObjFactory.getJsonCode(result);
			// Non-negative codes are successes; action picks how the JSON info is read.
			if (resultCode >= 0) {
				switch (action) {
				case MSG_USER_INFO_RESULT:
					if (result != null && !"".equals(result)) {
						UserObj obj = JsonToObjFactory
								.getLoginInfo(JsonToObjFactory
										.getJsonInfo(result));
						// The user object is replaced only when parsing gave a non-null result.
						if (obj != null && !obj.equals("")) {
							app.setUserobj(obj);
						}
					}
					break;
				case MSG_LIST_RESULT:
					String data = JsonToObjFactory.getJsonInfo(result);
					if (data != null && !data.equals("")) {
						ArrayList list = JsonToObjFactory
								.getRewardTaskQuestionList(data);
						// Example: a footer pull to page 4 that returns nothing sets currentPage
						// to 3 and shows no_more; an empty page 1 shows emptyView and hides the
						// list.
						if (list == null || list.size() <= 0) {
							if (currentPage == 1) {
								emptyView.setVisibility(View.VISIBLE);
								refreshView.setVisibility(View.GONE);
							} else {
								currentPage--;
								toastHelper
										.showToast(getString(R.string.no_more));
								refreshView.onHeaderRefreshComplete(DateUtil
										.getDate());
								refreshView.onFooterRefreshComplete();
							}
						} else {
							showItems(list);
						}
					}

					break;
				default:
					break;
				}
			} else {
				// handleError only toasts; endFailedFetch then rolls back a list page and ends the
				// refresh indicators.
				handleError(resultCode, action);
				endFailedFetch(action);
			}
		}
	}

	/** A page fetch that got no answer steps a later page back and ends both refresh indicators. */
	private void endFailedFetch(int action) {
		// User-info failures leave the page alone; a failed list page 2 returns to 1, page 1 stays
		// 1.
		if (action == MSG_LIST_RESULT) {
			if (currentPage > 1) {
				currentPage--;
			}
			refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			refreshView.onFooterRefreshComplete();
		}
	}

	private void showItems(List list) {
		if (currentPage == 1) {
			items.clear();
		}
		items.addAll(list);
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Scrolls to the first new row: with 20 rows shown and 20 added, 40 - 20 = 20; on page 1
		// after clearing it is 0.
		listView.setSelection(items.size() - list.size());
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	private void handleError(int errorCode, int action) {
		switch (errorCode) {
		// Code -301 shows nothing; any other negative code shows the server-busy toast.
		case -301:
			break;
		default:
			toastHelper.showToast(R.string.serverbusy);
			break;
		}
	}

	/**
	 * Package-visible failure codes, equal to those RewardTaskListActivity posts from its
	 * handleResponse.
	 */
	static final int MSG_NO_DATA = 8;

	static final int MSG_NETWORK_ERROR = 9;

	static final int MSG_TIMEOUT = 10;

	static final int MSG_UNSTABLE_NETWORK = 15;

}
