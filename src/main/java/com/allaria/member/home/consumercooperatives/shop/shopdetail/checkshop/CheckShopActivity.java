/*
 * Shows one merchant's products in a paged grid, fetched from the server by business id and an
 * optional keyword. onCreate reads the business id from the launching intent and, if one is
 * present, requests page 1. SearchToFind runs the request on a background thread, and the reply
 * comes back through CheckShopHandler into handleResponse on the UI thread. Successful pages go to
 * showList, which replaces the list on page 1 and appends on later pages. Unanswered requests and
 * empty later pages step pageIndex back. The listeners in this package read and write pageIndex,
 * shops, businessId, intent and the views directly, so initViews must run before any request
 * starts.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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

import org.apache.http.message.BasicNameValuePair;

/**
 * 查看本店的商品
 */
public class CheckShopActivity extends Activity {
	// 网络请求
	private HttpHelperPostThread requestThread;
	/**
	 * Key under which HttpHelperPostThread stores the reply text in the message Bundle.
	 * CheckShopHandler reads it back with the literal "webkey", so the two must stay equal.
	 */
	private static final String WEB_KEY = "webkey";
	
	/**
	 * Message codes that CheckShopHandler switches on. They are package-visible for that reason
	 * and must not clash with MSG_REFRESH (1) or REQUEST_SEARCH (2).
	 */
	static final int MSG_NO_DATA = 8; // 没有数据
	static final int MSG_NETWORK_ERROR = 9;// 网络不好
	static final int MSG_TIMEOUT = 10;// 连接超时
	static final int MSG_UNSTABLE_NETWORK = 15;// 网络环境不稳定，请稍后再试！

	// 下拉刷新
	private static final int MSG_REFRESH = 1;// 下拉刷新
	/**
	 * Passed to the HTTP thread and returned as msg.what. The handler's case 2 and the switch in
	 * handleResponse both depend on this value being 2.
	 */
	private static final int REQUEST_SEARCH = 2; // 搜索信息

	/**
	 * Static so that the handler and the listeners can reach it as CheckShopActivity.searchInput.
	 * onDestroy clears it only while it still belongs to this instance, so a newer instance's box
	 * is not wiped.
	 */
	static EditText searchInput;// 搜索关键字（仅在本界面存活期间持有）
	String searchKeyword;
	Button searchButton;//搜索按钮
	CheckShopAdapter adapter;//适配器
	TextView emptyView;
	Context context;
	GridView gridView;// 内容显示
	Intent intent;// 意图
	List shops = new ArrayList();//本店商品列表
	/**
	 * 1-based page number, sent as CurrentPage. The refresh listener sets it to 1 or increments it
	 * before each fetch.
	 */
	int pageIndex = 1;// 页码
	PullToRefreshView refreshView;// 刷新
	private CheckShopRefreshListener refreshListener;
	/**
	 * Created during field initialization on the main thread, so its messages, including the HTTP
	 * replies, are handled on the UI thread.
	 */
	Handler handler = new CheckShopHandler(CheckShopActivity.this);
	/**
	 * Holds -1 when the intent carries no businessId; in that case onCreate starts no fetch.
	 */
	int businessId;// 商家id
	LoadingDialog2 dialogHelper;// 等待对话框帮助类
	CustomToast toastHelper;// 提示对话框帮助类

	// 标题
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	private MyApplication app;//Application单例
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkshop_activity);
		app = (MyApplication) this.getApplicationContext();
		app.setTest("\u8fdb\u5165CheckShopActivity\u683c\u5b50\u94fa\u754c\u9762");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		refreshListener = new CheckShopRefreshListener(this);
		initViews();
		
		businessId = parseBusinessId(getIntent());//查询本店的商品
		pageIndex = 1;

		if (businessId!= -1) {
			//默认查所有的
			searchInput.setText("");
			// Clearing the box first means the initial request is sent without Searchkey, so all
			// of the shop's products are listed.
			SearchToFind(searchInput.getText().toString().trim());
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	
	/**
	 * Returns the "businessId" int extra, or -1 if it is missing. It also stores the launching
	 * intent in this.intent, which CheckShopItemClickListener later reads for the "gezipu" flag.
	 */
	private int parseBusinessId(Intent intent) {
		this.intent = getIntent();
		return this.intent.getIntExtra("businessId", -1);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title_layout);
		backButton = (Button) titleBar.findViewById(R.id.topbar_leftbutton);
		rightButton = (Button) titleBar.findViewById(R.id.top_right_but);
		backButton.setOnClickListener(new CheckShopClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.topbar_centertitle);
		titleText.setText(getString(R.string.grid_b_shoping_name));
	}
	
	
	/**
	 * Creates the toast and dialog helpers, the views and the listeners before any reply can
	 * arrive. The adapter is created here but attached to the grid only in showList.
	 */
	private void initViews() {
		// 初始化
		toastHelper = new CustomToast(CheckShopActivity.this);
		dialogHelper = new LoadingDialog2(CheckShopActivity.this);
		// 标题栏
		initTitleBar();
		//下拉刷新
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(refreshListener);
		refreshView.setOnFooterRefreshListener(refreshListener);
		//商品搜索
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new CheckShopClickListener(this));//搜索事件
		emptyView = (TextView) findViewById(R.id.empty_view);
		//其他
		gridView = (GridView) findViewById(R.id.shop_listview);
		adapter = new CheckShopAdapter(this, shops);
		gridView.setSelector(new ColorDrawable(0));// 取消点击时的选中背景
		gridView.setOnItemClickListener(new CheckShopItemClickListener(this));
	}

	/**
	 * 查询本店商品
	 */
	public void SearchToFind(String searchKeyword){
		
		String url = AppConfig.BASE_URL + "BusinessProduct/GetBusinessProductList";
		// 请求参数
		List requestData = new ArrayList();
		// 来源
		requestData.add(new BasicNameValuePair("Source", AppConfig.SOURCE));
		// 用户id
		requestData.add(new BasicNameValuePair("userId", ""+ app.getUserobj().getUserId()));
		// userId用于签名的校验
		String sign = MD5Utils.getMd5End(AppConfig.SOURCE+ app.getUserobj().getUserId()); 
		requestData.add(new BasicNameValuePair("Sign", sign));
		// 商家id
		requestData.add(new BasicNameValuePair("businessid", "" + businessId));
		//搜索内容
		this.searchKeyword = searchInput.getText().toString().trim();
		if(!this.searchKeyword.equals("")){
			requestData.add(new BasicNameValuePair("Searchkey", this.searchKeyword));
		}
		// 每页信息条数
		requestData.add(new BasicNameValuePair("pageSize", "20"));
		// 当前页号
		requestData.add(new BasicNameValuePair("CurrentPage", "" + pageIndex));
		requestThread = new HttpHelperPostThread(this, url, requestData,
				handler, REQUEST_SEARCH, WEB_KEY);
		new Thread(requestThread).start();
	
		
	}
	

	/** A page fetch that got no answer steps a later page back and ends both refresh indicators. */
	private void endFailedFetch() {
		// Page 1 is never decremented, so pageIndex stays at 1 or above. For example, a failed
		// footer load of page 3 leaves pageIndex at 2, so the next pull asks for page 3 again.
		if (pageIndex > 1) {
			pageIndex = pageIndex - 1;
		}
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	/**
	 * Known transport strings (empty, null, or one of the four fixed markers) each post a matching
	 * message to the handler and undo the page step. Any other text is read as JSON: a code of 0
	 * or more parses the product list, and a negative code goes to handleErrorCode.
	 */
	void handleResponse(String response, int requestCode) {
		if (response == null || response.equals("")) {
			// 获取网络数据失败，请重试！
			toastHelper.showToast(getResources().getString(R.string.getNetDataError));
			endFailedFetch();
			return;
		} else if (response.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			endFailedFetch();
			return;
		} else if (response.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
			endFailedFetch();
			return;
		} else if (response.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_TIMEOUT);
			endFailedFetch();
			return;
		} else if (response.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
			endFailedFetch();
			return;
		} else {
			int code = JsonToObjFactory.getJsonCode(response);
			if (code >= 0) {//查询成功的返回
				switch (requestCode) {
				
				case REQUEST_SEARCH:// 搜索信息
					List shops = JsonToObjFactory.getCheckShopsList(JsonToObjFactory.getJsonInfo(response));
					if (shops != null && shops.size() > 0) {
						showList(shops);
					} else {
						
						//如果是第一页就显示空白样式，非第一页就显示为最后一页
						if (pageIndex == 1) {
							emptyView.setVisibility(View.VISIBLE);
							refreshView.setVisibility(View.GONE);
						} else {
							pageIndex = pageIndex - 1;
							toastHelper.showToast(getString(R.string.last_item));
							// 加载完成
							refreshView.onHeaderRefreshComplete(DateUtil
									.getDate());
							refreshView.onFooterRefreshComplete();
						}
					}
					break;
				

				}
			} else {
				// 返回错误码
				handleErrorCode(code, requestCode);
			}
		}
	}

	/**
	 * 显示商品列表
	 * @param data 本次查询到的商品
	 */
	private void showList(List data) {
		// Page 1 replaces the list, for example after a header refresh or a new search; later
		// pages append to it.
		if (pageIndex == 1) {
			shops.clear();
		}
		shops.addAll(data);
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		adapter.setvalue(shops);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (pageIndex > 1) {
			// Scrolls to the first newly added item. For example, with 40 items after appending
			// 20, position 20 is selected.
			gridView.setSelection(shops.size() - data.size());
		}
		// 加载完成
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	// 错误码
	private void handleErrorCode(int code, int requestCode) {
		switch (code) {
		case -201:// 系统错误，请稍后再试！
			LogCat.test(getString(R.string.systemError));
			toastHelper.showToast(getString(R.string.systemError));
			break;
		case -202:// 参数异常或者为空！
			LogCat.test(getString(R.string.paramIsError));
			toastHelper.showToast(getString(R.string.paramIsError));
			break;
		case -203:// 系统没有相关信息！
			LogCat.test(getString(R.string.systemNo));
			toastHelper.showToast(getString(R.string.systemNo));
			break;
		}
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("\u9000\u51faCheckShopActivity\u683c\u5b50\u94fa\u754c\u9762");
		if (searchInput != null && searchInput.getContext() == this) {
			searchInput = null;
		}
		app.removeActivity(this);
	}
}
