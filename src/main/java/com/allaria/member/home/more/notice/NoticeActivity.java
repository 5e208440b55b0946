/*
 * Shows company notices. onCreate sets up the toast, loading dialog and title bar, then starts a
 * signed POST on a background thread. NoticeHandler receives the reply as message 2, checks it
 * through handleResponse, and appends each notice string to noticeList. It then calls refreshList,
 * and NoticeAdapter reads noticeList directly. Sentinel error replies become message codes posted
 * to the same handler, which dismisses the dialog and shows a toast.
 */
package com.allaria.member.home.more.notice;

import android.view.View;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 公司公告界面
 */
public class NoticeActivity extends Activity {
	/** 自定义Toast */
	CustomToast toast;
	/**
	 * Set in onCreate before loadData; SubmitVerWeb reads the user id from it.
	 */
	MyApplication app;
	Context context;
	/** 弹出dialog提示正在加载 */
	LoadingDialog2 loadingDialog;
	/** 数组 */
	List noticeList = new ArrayList();
	/** 公告list */
	ListView listView;
	/** 数据适配器 */
	BaseAdapter adapter;
	private HttpHelperPostThread postThread;
	/** title布局 */
	private RelativeLayout titleBar;
	private Button backButton, rightButton;
	private TextView titleText;
	/**
	 * Matches case 2 in NoticeHandler, where the reply is read under WEB_KEY.
	 */
	private static final int MSG_WEB_RESULT = 2;
	private static final String WEB_KEY = "webkey";
	
	
	
	private AlertDialog.Builder dialog;
	// 请求
	private static final int MSG_SHOW_DIALOG = 1;
	// 消息
	final static int MSG_NO_DATA = 8;
	final static int MSG_NETWORK_DOWN = 9;
	final static int MSG_TIMEOUT = 10;
	final static int MSG_UNSTABLE_NETWORK = 15;
	/**
	 * The handler keeps a strong reference to this activity and reads its toast, loadingDialog and
	 * noticeList fields.
	 */
	private Handler handler = new NoticeHandler(
			this);

	/**
	 * toast and loadingDialog are created first because handler cases use both, and app must be
	 * set before loadData starts the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		
		toast = new CustomToast(NoticeActivity.this);
		loadingDialog = new LoadingDialog2(NoticeActivity.this);
		initViews();
		app = (MyApplication) this.getApplicationContext();
		app.setTest("进入AnouncementActivity 公社公告界面");
		app.addActivity(NoticeActivity.this);
		LogCat.EChan(app.getTest());

		// 变量
		context = getBaseContext();
		// listView must be found before any reply reaches refreshList, which binds the adapter to
		// it.
		initListView();
		// 加载数据
		loadData();

	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.titleBar);
		backButton = (Button) titleBar.findViewById(R.id.back_button);
		backButton.setOnClickListener(new BackClickListener(this));
		rightButton = (Button) titleBar.findViewById(R.id.right_button);
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.mutil_company_anouncement));
	}

	/**
	 * 初始化公告ListView
	 */
	private void initListView() {
		listView = (ListView) findViewById(R.id.listView);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		SubmitVerWeb();
	}

	/**
	 * 刷新公告list
	 */
	final void refreshList() {
		if (adapter == null) {
			adapter = new NoticeAdapter(
					this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/***
	 * 获取公告列表
	 */
	public void SubmitVerWeb() {
		// Posts source, UserId and sign, where sign is MD5Utils.getMd5End of SOURCE followed by
		// the user id. The reply goes to handler as what 2, under "webkey".
		String url = AppConfig.BASE_URL + "Home/GetHistoryManageList";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("UserId", app.getUserobj()
				.getUserId() + ""));
		String sign = MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId());
		params.add(new BasicNameValuePair("sign", sign));
		postThread = new HttpHelperPostThread(this, url, params, handler,
				MSG_WEB_RESULT, WEB_KEY);
		new Thread(postThread).start();

	}


	/***
	 * 处理基本错误信息
	 */
	final boolean handleResponse(String response) {
		boolean result = false;
		if (response == null || response.equals("")) {
			toast.showToast(getResources()
					.getString(R.string.server_net_error));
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
}
