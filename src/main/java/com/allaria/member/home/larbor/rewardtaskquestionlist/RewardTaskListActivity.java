/*
 * Shows a paged list of reward tasks of the type passed in the "tasktype" intent extra. onCreate
 * wires the views, reads the type and requests page 1; header and footer pulls change currentPage
 * and post to handler. Every HTTP thread started here tags its reply MSG_LIST_RESULT, which
 * handleResponse parses: sentinel strings become failure messages, rows go through showItems, and
 * endFailedFetch winds the page back when a fetch yields nothing. items is shared with adapter and
 * with the item-click listener, which indexes it by row position.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 任务列表界面;
 */
public class RewardTaskListActivity extends Activity {

	private MyApplication app;
	private ListView listView;
	private PullToRefreshView refreshView;
	LoadingDialog2 loadingDialog;
	CustomToast toastHelper;
	private TextView emptyView;
	private HttpHelperPostThread requestThread;
	String taskType;
	/**
	 * Failure codes posted to handler by handleResponse; they are the same values
	 * RewardTaskListHandler shows toasts for.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_UNSTABLE_NETWORK = 15;
	private RelativeLayout titleBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	private static final String WEB_KEY = "webkey";
	/** 用户更新信息 */
	private static final int MSG_USER_INFO = 3;
	/** 加载item */
	private static final int MSG_LOAD_ITEMS = 1;
	/** 加载结果 */
	private static final int MSG_LOAD_RESULT = 2;
	/**
	 * Shares the value 1 with MSG_LOAD_ITEMS; the refresh listener and the title bar's right
	 * button post a raw 1.
	 */
	private static final int MSG_REFRESH = 1;
	/**
	 * Tag given to every HTTP thread started here, so handleResponse treats each reply, including
	 * SubmitToWeb's, as a list page.
	 */
	private static final int MSG_LIST_RESULT = 2;
	/**
	 * One-based page sent as CurrentPage; the refresh listener moves it before a fetch and the
	 * response path steps it back when a later page brings nothing.
	 */
	int currentPage = 1;
	/**
	 * Backs the adapter directly; page 1 replaces its contents and later pages append.
	 */
	List items = new ArrayList();
	Handler handler = new ListMessageHandler(this);
	/**
	 * Created during construction, passing this activity and the shared items list.
	 */
	private RewardTaskListAdapter adapter = new RewardTaskListAdapter(this,
			items);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rewardtasklist);
		app = (MyApplication) getApplicationContext();
		app.setTest("进入RewardTaskListlActivity示例界面");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		// Views must exist before the first fetch, since handleResponse touches refreshView,
		// emptyView and listView.
		initViews();
		// Must run before initRewardTaskList, which sends taskType as the type parameter.
		readTaskType(getIntent());
		initRewardTaskList(this.taskType);
		// 屏蔽掉系统键盘自动弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		RewardTaskListRefreshListener listener = new RewardTaskListRefreshListener(
				this);
		refreshView.setOnFooterRefreshListener(listener);
		refreshView.setOnHeaderRefreshListener(listener);
	}

	private void readTaskType(Intent intent) {
		// Null when the extra is absent; the item-click listener parses this value with
		// Integer.parseInt.
		this.taskType = intent.getStringExtra("tasktype");
	}

	private void initViews() {
		this.toastHelper = new CustomToast(this);
		this.loadingDialog = new LoadingDialog2(this);
		initTitleBar();
		this.listView = ((ListView) findViewById(R.id.rewardtasklistlist));
		this.refreshView = ((PullToRefreshView) findViewById(R.id.main_pull_refresh_view));
		this.emptyView = ((TextView) findViewById(R.id.rewardtasklistEmpty));
		this.listView.setOnItemClickListener(new RewardTaskListItemClickListener(this));
	}

	/*
	 * 设置头部
	 */
	private void initTitleBar() {
		this.titleBar = ((RelativeLayout) findViewById(R.id.titleBar));
		this.leftButton = ((Button) this.titleBar
				.findViewById(R.id.public_title_bar_leftbutton));
		this.rightButton = ((Button) this.titleBar
				.findViewById(R.id.public_title_bar_rightbutton));
		this.leftButton.setOnClickListener(new RewardTaskListClickListener(this));
		this.rightButton.setOnClickListener(new RewardTaskListClickListener(
				this));
		Drawable drawable = getResources().getDrawable(
				R.drawable.layout_title_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// The back drawable goes in the right-hand slot of the left button; setBounds above is
		// needed because setCompoundDrawables draws with the drawable's own bounds.
		this.leftButton.setCompoundDrawables(null, null, drawable, null);
		this.titleText = ((TextView) this.titleBar
				.findViewById(R.id.public_title_bar_text));
		this.titleText.setText(getString(R.string.rewardtaskList));
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出RewardTaskListlActivity示例界面");
		app.removeActivity(this);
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
	 * Posts source, user id and oldpwd to TradingFloor/InsertSellUserRemark; its reply carries
	 * MSG_LIST_RESULT like a list page.
	 */
	public void SubmitToWeb(String oldpwd, String ServerUrl) {
		String url = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nvps.add(new BasicNameValuePair("userid", (this.app.getUserobj()
				.getUserId() + "")));
		nvps.add(new BasicNameValuePair("oldpwd", oldpwd));

		requestThread = new HttpHelperPostThread(this, url, nvps, handler,
				MSG_LIST_RESULT, "webkey");
		new Thread(requestThread).start();
	}

	/**
	 * 获取任务列表;
	 * 
	 * @param taskType 任务类型
	 */
	public void initRewardTaskList(String taskType) {
		// A failure to show the loading dialog is swallowed so the request still goes out.
		try {
			this.loadingDialog
					.showDialog(R.string.rewardtaskList_loading);
		} catch (Exception e) {
		}
		String url = AppConfig.BASE_URL + "Labor/TypeList";
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		// Pages are 20 rows; page and user id are sent as decimal strings.
		nvps.add(new BasicNameValuePair("Pagesize", 20 + ""));
		nvps.add(new BasicNameValuePair("CurrentPage", currentPage + ""));
		nvps.add(new BasicNameValuePair("userid", (this.app.getUserobj()
				.getUserId() + "")));
		nvps.add(new BasicNameValuePair("type", taskType));
		requestThread = new HttpHelperPostThread(this, url, nvps, handler,
				MSG_LIST_RESULT, "webkey");
		new Thread(requestThread).start();
	}

	void handleResponse(String result, int action) {
		// A null or empty result shows the login-failed toast and ends the fetch in the else
		// branch below.
		if (result != null && !result.equals("")) {
			// These four exact strings are failure markers, not JSON; each posts its failure code
			// to handler and calls endFailedFetch.
			if (result.equals("NewWorkExist")) {
				this.handler.sendEmptyMessage(MSG_NETWORK_ERROR);
				endFailedFetch(action);
			} else if (result.equals("nodate")) {
				this.handler.sendEmptyMessage(MSG_NO_DATA);
				endFailedFetch(action);
			} else if (result.equals("ServerTimeout")) {
				this.handler.sendEmptyMessage(MSG_TIMEOUT);
				endFailedFetch(action);
			} else if (result.equals("NetWorkNotStable")) {
				this.handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
				endFailedFetch(action);
			} else {
				// Anything else is parsed as JSON; a negative code goes to handleError.
				int resultCode = JsonToObjFactory.getJsonCode(result);
				if (resultCode >= 0) {
					switch (action) {
					case MSG_LIST_RESULT:
						String data = JsonToObjFactory.getJsonInfo(result);

						if (data != null && !data.equals("")) {
							ArrayList list = JsonToObjFactory.getRewardTaskList(data);

							// Example: a footer pull from page 2 to 3 that returns an empty list
							// sets currentPage back to 2 and shows no_more; an empty page 1
							// instead hides the list and shows emptyView.
							if ((list == null) || (list.size() <= 0)) {
								if (this.currentPage != 1) {
									this.currentPage -= 1;
									this.toastHelper
											.showToast(getString(R.string.no_more));
									this.refreshView.onHeaderRefreshComplete(DateUtil
											.getDate());
									this.refreshView.onFooterRefreshComplete();
									// This break leaves the switch, so showItems is skipped.
									break;
								}
								this.emptyView.setVisibility(View.VISIBLE);
								this.refreshView.setVisibility(View.GONE);
								break;
							}

							showItems(list);
						}
						break;
					default:
						break;
					}
				} else {
					handleError(resultCode, action);
				}
			}
		} else {
			this.toastHelper.showToast(getResources().getString(
					R.string.loginfailed1));
			endFailedFetch(action);
		}
	}

	/** A page fetch that got no answer steps a later page back and ends both refresh indicators. */
	private void endFailedFetch(int action) {
		// Only list fetches move the page, and never below 1: a failed page 3 becomes 2, a failed
		// page 1 stays 1.
		if (action == MSG_LIST_RESULT) {
			if (this.currentPage > 1) {
				this.currentPage -= 1;
			}
			this.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			this.refreshView.onFooterRefreshComplete();
		}
	}

	private void showItems(List list) {
		// Page 1 replaces the rows, as after a header pull; later pages append.
		if (this.currentPage == 1)
			this.items.clear();
		this.items.addAll(list);
		this.emptyView.setVisibility(View.GONE);
		this.refreshView.setVisibility(View.VISIBLE);
		this.listView.setAdapter(this.adapter);
		this.adapter.notifyDataSetChanged();
		// Both indicators are ended whichever pull started the fetch.
		this.refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		this.refreshView.onFooterRefreshComplete();
	}

	private void handleError(int errorCode, int action) {
		switch (errorCode) {
		// Code -301 is ignored silently; every other negative code shows the server-busy toast.
		case -301:
			break;
		default:
			this.toastHelper.showToast(R.string.serverbusy);
			break;
		}
	}
}
