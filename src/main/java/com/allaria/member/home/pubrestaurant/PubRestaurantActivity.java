/*
 * Shows the signed-in user's chat list from the local database and refreshes it through a single
 * Handler. Pull gestures, onResume, confirmed menu actions and the new-message broadcast post code
 * 4 or 77. Code 4 re-checks connectivity and posts 5, and codes 5 and 77 reload page * 30 rows
 * into chatList and redraw the adapter. A long press opens a two-item menu, then a yes/no dialog
 * whose yes marks the friend deleted or blacklisted. Both receivers are registered in onCreate;
 * onDestroy unregisters them, drops queued messages and closes the database.
 */
package com.allaria.member.home.pubrestaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.db.bean.XmppUsers;
import com.draravel.utils.net.HttpHelperNet;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PubRestaurantActivity extends Activity {
	/**
	 * 暂无数据 运行在网络异常的情况下
	 */
	static final int MSG_NO_DATA = 8;
	/**
	 * 网络不通
	 */
	static final int MSG_NETWORK_DOWN = 9;

	/**
	 * 请求超时异常
	 */
	static final int MSG_TIMEOUT = 12;
	/**
	 * 网络环境不稳定，请稍后再试
	 */
	static final int MSG_UNSTABLE_NETWORK = 15;

	/**
	 * Application object cast from getApplicationContext; it holds the current friend name that
	 * ChatItemClickListener sets and onDestroy clears.
	 */
	MyApplication app;
	Context context;
	/**
	 * Per-user database helper, opened in onCreate and closed in onDestroy; every list reload and
	 * every delete or blacklist update goes through it.
	 */
	DbTool dbTool;
	/**
	 * Long-press menu labels. Their order matters because ChoiceClickListener maps index 0 to
	 * blacklist and any other index to delete.
	 */
	String[] items;
	private HttpHelperPostThread postThread;
	ListView listView;
	ChatListAdapter adapter;
	/**
	 * Raw list backing the adapter. Listeners cast its elements to XmppUsers by row position, and
	 * each reload clears and refills this same instance, so the adapter keeps a valid reference.
	 */
	ArrayList chatList = new ArrayList();

	LoadingDialog2 loadingDialog;
	PullToRefreshView refreshView;
	private RefreshListener refreshListener;
	int position = -1;
	/**
	 * Number of 30-row pages shown. A footer pull adds one; a header pull, onResume and the menu
	 * reset it to 1. With page 3, a reload asks the database for 90 rows.
	 */
	int page = 1;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	private RelativeLayout titleBar;
	private Button backButton, rightButton, noNetButton;
	private TextView titleView;

	MessageReceiver messageReceiver;
	private static final int MSG_NEW_MESSAGE = 77;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initListView and initTitleBar look up their views.
		setContentView(R.layout.pub_restaurant);
		app = (MyApplication) getApplicationContext();
		app.addActivity(this);
		context = this.getBaseContext();
		items = new String[] { context.getString(R.string.tips_toblacklist),
				context.getString(R.string.tips_todeletetalk) };

		loadingDialog = new LoadingDialog2(this);
		// Must be created before initListView, which hands this listener to the pull-to-refresh
		// view.
		refreshListener = new RefreshListener(this);
		initListView();

		if (dbTool == null) {
			// Opened under the logged-in user's name, so app.getUserobj() must be non-null here.
			// It must exist before onResume calls loadChatList.
			dbTool = new DbTool(this, app.getUserobj().getUserName());
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		// connectionReceiver and handler are field initializers, so they already exist when
		// onCreate registers the receivers.
		this.registerReceiver(connectionReceiver, intentFilter);
		registerMessageReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fills the list with the first 30 rows at once, before the queued reload below runs.
		loadChatList();
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notification shown under this id while the list is on screen.
		nm.cancel(9527);
		LogCat.EChan("isnetworkexist==============" + HttpHelperNet.isNetWorkExist(context)+"");
		if (!HttpHelperNet.isNetWorkExist(context)) {
			noNetButton.setVisibility(View.VISIBLE);
		} else {
			noNetButton.setVisibility(View.GONE);
		}
		// Resets to one page; code 4 then passes through huoqudata to code 5, which reloads 30
		// rows.
		page = 1;
		handler.sendEmptyMessage(4);
		updateNoNetworkView(this);
	}

	
	/**
	 *  更新没网络的时候，不点击时的样子
	 */
	private void updateNoNetworkView(Context ctx){
		if (!HttpHelperNet.isNetWorkExist(ctx)) {
			noNetButton.setVisibility(View.VISIBLE);
		} else {
			noNetButton.setVisibility(View.GONE);
		}
	}
	/**
	 * Synchronous first load of 30 rows. It creates the adapter on the first call and only
	 * notifies it on later calls, so the ListView is bound once.
	 */
	private void loadChatList() {
		// 加载聊天列表
		chatList.clear();

		// 获取消息列表
		chatList.addAll(dbTool.getAllChatInfo(30));

		if (adapter == null) {
			adapter = new ChatListAdapter(getApplicationContext(), chatList);
			listView.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();

	}

	/**
	 * Listens for the new-message action and forwards it to handler as code 77.
	 */
	private void registerMessageReceiver() {
		// 消息广播监听
		messageReceiver = new MessageReceiver(this, handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.allaria.member.message.receiver");
		registerReceiver(messageReceiver, filter);
	}

	/**
	 * 连接变化广播接收器
	 */
	private BroadcastReceiver connectionReceiver = new ConnectivityReceiver(this);

	/**
	 * 消息接收处理
	 */
	Handler handler = new MessageHandler(this);

	/**
	 * Wires the title bar, row taps, long presses and both pull directions, which share one
	 * RefreshListener.
	 */
	private void initListView() {
		initTitleBar();
		listView = (ListView) findViewById(R.id.chatListView);
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setOnHeaderRefreshListener(refreshListener);
		refreshView.setOnFooterRefreshListener(refreshListener);
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.titleBar);
		backButton = (Button) titleBar.findViewById(R.id.backButton);
		rightButton = (Button) titleBar.findViewById(R.id.rightButton);
		noNetButton = (Button) titleBar.findViewById(R.id.nonetButton);
		titleView = (TextView) titleBar.findViewById(R.id.titleView);

		// The right button stays hidden. Its id matches neither case in ButtonClickListener, so a
		// tap would do nothing.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new ButtonClickListener(this));
		rightButton.setOnClickListener(new ButtonClickListener(this));
		noNetButton.setOnClickListener(new ButtonClickListener(this));
		titleView.setText(getString(R.string.activity_chatlist_title));
	}

	/**
	 * item上长按获取删除和加入黑名单 弹出对话框
	 */
	void showItemDialog(final int position) {
		// The menu goes through ChoiceClickListener with the long-pressed row position, which is
		// passed on to showDialogS.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setItems(items, new ChoiceClickListener(this, position));

		builder.show();
	}

	/**
	 * Yes/no confirmation. i is the action code for ConfirmClickListener: 1 deletes, any other
	 * value blacklists. No only dismisses the dialog.
	 */
	public void showDialogS(final int position, String tip, final int i) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.dialog_tips)).setMessage(tip)
				.setPositiveButton(getString(R.string.yes),
						new ConfirmClickListener(this, i, position))
				.setNegativeButton(getString(R.string.no),
						new CancelClickListener(this)).show();
	}

	/**
	 * 判断该用户，是否通过微官网注册认证过。
	 * 
	 * @param position
	 */
	public void SubmitToWeb(final int position) {
		// Posts the row's friend name to the server on a new thread, so position must be a valid
		// chatList index. The value 2 given to the post thread equals the handler code that
		// cancels the wait dialog shown by code 3.
		String url = AppConfig.BASE_URL + "helper/GetIsBusinessByUserName";
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("username", ((XmppUsers) chatList
				.get(position)).getFriendname()));
		// 接收返回消息的handler
		postThread = new HttpHelperPostThread(this, url, param, handler, 2, WEB_KEY);
		new Thread(postThread).start();
	}

	/**
	 * Handles code 4. It toggles the no-network button; when offline it also ends any
	 * pull-to-refresh spinner at once. It always posts 5, so the list still reloads from the local
	 * database.
	 */
	public void huoqudata() {
		if (!HttpHelperNet.isNetWorkExist(context)) {
			noNetButton.setVisibility(View.VISIBLE);
			refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			refreshView.onFooterRefreshComplete();
		} else {
			noNetButton.setVisibility(View.GONE);
		}
		handler.sendEmptyMessage(5);
	}

	@Override
	protected void onDestroy() {
		// Clears the current friend name set by ChatItemClickListener.
		app.setCurrentFriendName(null);
		if (messageReceiver != null)
			unregisterReceiver(messageReceiver);
		// Dropping queued messages first keeps a pending 4, 5 or 77 from reloading through dbTool
		// after the database is closed below.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if (dbTool != null)
			dbTool.CloseDB();
		if (connectionReceiver != null)
			unregisterReceiver(connectionReceiver);
	}

	/**
	 * Names for handler codes; MessageHandler matches them by their literal values.
	 */
	private static final int MSG_CANCEL_DIALOG = 2;
	private static final int MSG_SUBMIT_WEB = 3;
	private static final int MSG_REFRESH = 4;
	private static final int MSG_RELOAD_DATA = 5;

	/**
	 * Key passed to the post thread with each SubmitToWeb request.
	 */
	private static final String WEB_KEY = "webkey";

}
