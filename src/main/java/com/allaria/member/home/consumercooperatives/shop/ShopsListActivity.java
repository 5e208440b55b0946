/*
 * Shows a paged, searchable list of shops, requested with the user's location. onCreate builds the
 * views and posts load message 1. ShopMessageHandler then calls SubmitToWeb, whose request thread
 * is given message code 2 for its result, and handleResult either reports a failure, shows the
 * empty view, or adds the page through showShops. The fields page, searchKey and shops are shared
 * with the listener and handler classes, which change them directly before asking for a fetch.
 */
package com.allaria.member.home.consumercooperatives.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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

import org.apache.http.message.BasicNameValuePair;

/**
 * @Description 商家列表界面
 */
public class ShopsListActivity extends Activity {

	ListView listView;

	private ShopsAdapter adapter;
	
	GridView gridView;

	PullToRefreshView refreshView;

	private HttpHelperPostThread httpThread;

	LoadingDialog2 progressDialog;

	/**
	 * These values must equal the literal 1 and 2 cases in ShopMessageHandler: 1 starts a fetch
	 * and 2 delivers the response.
	 */
	private static final int MSG_LOAD = 1;
	private static final int MSG_RESULT = 2;

	/**
	 * The same list object is given to the adapter, filled page by page in showShops, and indexed
	 * by ShopItemClickListener, so all three see the same rows.
	 */
	List shops = new ArrayList(); // 商户列表分页

	double latitude = 0;
	double longitude = 0;

	Button searchButton;

	/**
	 * 商家类型Id
	 */
	private int categoryId;
	/**
	 * 1-based page number; the refresh listeners change it before a fetch and failed fetches step
	 * it back.
	 */
	int page = 1;

	TextView emptyView;

	/**
	 * Last submitted search text; an empty value makes SubmitToWeb filter by categoryId instead of
	 * by the search field.
	 */
	String searchKey; // search

	boolean animationPlayed = true; // 添加动画
	
	CustomToast toastHelper;
	
	Context appContext;

	private MyApplication app;
	
	private ShopRefreshListener refreshListener;
	Handler handler = new ShopMessageHandler(this);
	
	private RelativeLayout titleBar;//TopBar
	private Button backButton,rightButton;
	private TextView titleText;
	EditText searchInput;

	/**
	 * Bundle key for the response body; ShopMessageHandler reads the same literal.
	 */
	private static final String WEB_KEY = "webkey";

	/**
	 * Http请求消息ID
	 */
	static final int MSG_NO_DATA = 8;

	static final int MSG_NETWORK_DOWN = 9;

	static final int MSG_TIMEOUT = 10;

	static final int MSG_UNSTABLE = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shops_list_layout);
		app = (MyApplication) this.getApplication();
		app.setTest("进入ShopsListActivity商家列表界面");
		refreshListener = new ShopRefreshListener(this);
		app.addActivity(this);
		appContext = getBaseContext();
		LogCat.EChan(app.getTest());
		// If the stored location cannot be read, the exception is dropped and both coordinates
		// stay 0.
		try {
			latitude = app.getmLatLng().latitude;
			longitude = app.getmLatLng().longitude;
		} catch (Exception ex) {

		}
		// Views and categoryId are set up before the load message is posted, since SubmitToWeb
		// reads searchInput, searchKey and categoryId.
		initViews();
		loadIntentExtras();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		page = 1;
		// 加载商家信息
		handler.sendEmptyMessage(MSG_LOAD);
	}

	private void loadIntentExtras() {
		categoryId = getIntent().getIntExtra("Id" , 0);
	}
	
	
	

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		toastHelper = new CustomToast(this); // 初始化
		progressDialog = new LoadingDialog2(this);
		initTitleBar();

		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(refreshListener);
		refreshView.setOnFooterRefreshListener(refreshListener);

		listView = (ListView) findViewById(R.id.list);

		searchButton = (Button) findViewById(R.id.search_button);
		emptyView = (TextView) findViewById(R.id.empty_txt);
		
		gridView = (GridView) findViewById(R.id.gv_shop_select);
		gridView.setVisibility(View.GONE);
		searchInput = (EditText) findViewById(R.id.et_search_shop);
		// Captures the field's starting text; when it is empty, the first fetch takes the category
		// branch.
		searchKey = searchInput.getText().toString().trim();

		searchButton.setOnClickListener(new ShopClickListener(this));
		adapter = new ShopsAdapter(this, shops, handler, latitude, longitude);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShopItemClickListener(this));
	}
	
	/**
	 * 初始化topbar
	 */
	private void initTitleBar(){
		titleBar = (RelativeLayout) findViewById(R.id.shops_top);
		backButton = (Button) titleBar.findViewById(R.id.buttonBack);
		rightButton = (Button) titleBar.findViewById(R.id.rightbutton);
		backButton.setOnClickListener(new ShopClickListener(this));
		rightButton.setOnClickListener(new ShopClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		
		titleText = (TextView) titleBar.findViewById(R.id.textTitle);
		titleText.setText(getString(R.string.consumer_business_list));
	}

	
	/**
	 * Each child fades in while sliding down from one own height above, over 200 ms; the 0.5 delay
	 * starts each next child half a duration (100 ms) after the previous one, in list order.
	 */
	protected LayoutAnimationController createListAnimation() {

		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(200);

		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,

				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);

		animation.setDuration(200);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

		return controller;
	}

	/**
	 * 提交web服务器,执行获取数据
	 * 
	 */
	public void SubmitToWeb(String sort) {
		String requrl = AppConfig.BASE_URL + "Consumption/BusinessInfo";
		List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();

		parames.add(new BasicNameValuePair("source", AppConfig.SOURCE));
	
		parames.add(new BasicNameValuePair("userid", String.valueOf(app
				.getUserobj().getUserId())));

		// With a location, sign covers source, user id, longitude and latitude concatenated;
		// without one, the coordinates are sent empty and sign covers only source and user id.
		if (app.getmLatLng() != null) {
			parames.add(new BasicNameValuePair("longitude", String
					.valueOf(app.getmLatLng().longitude)));
			parames.add(new BasicNameValuePair("latitude", String
					.valueOf(app.getmLatLng().latitude)));

			parames.add(new BasicNameValuePair("sign", MD5Utils
					.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId() + app.getmLatLng().longitude + app.getmLatLng().latitude)));
		} else {
			parames.add(new BasicNameValuePair("longitude", ""));
			parames.add(new BasicNameValuePair("latitude", ""));
			parames.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
		}

	
			// An empty searchKey sends an empty key plus the category id; otherwise the field's
			// current text, untrimmed, is sent as searchKey, and nothing is added when the field
			// is empty.
			if(searchKey != null && searchKey.equals("")){
				
				parames.add(new BasicNameValuePair("searchKey", ""));
				parames.add(new BasicNameValuePair("searchId", String.valueOf(categoryId)));
			}else{
				String search = searchInput.getText().toString();
				if (!search.equals("")) {
					parames.add(new BasicNameValuePair("searchKey", search));
				}
				
			}
			
			

		// Each page asks for 20 shops.
		parames.add(new BasicNameValuePair("pageSize", "20"));
		parames.add(new BasicNameValuePair("currentPage", String.valueOf(page)));
		
		/** 页面默认请求全国范围的数据 */
		parames.add(new BasicNameValuePair("km",
				String.valueOf(100000000)));

		// 开启异步线程执行请求
		httpThread = new HttpHelperPostThread(this, requrl, parames, handler,
				MSG_RESULT, WEB_KEY);
		new Thread(httpThread).start();

	}

	/** A page fetch that got no answer steps a later page back and ends both refresh indicators. */
	private void endFailedFetch() {
		// Example: a failed fetch of page 3 leaves page at 2, so the next footer pull asks for 3
		// again; page 1 is never lowered.
		if (page > 1) {
			page--;
		}
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	/**
	 * 处理所有的异步请求结果.
	 * 
	 * @param list_result_json
	 */
	void handleResult(String list_result_json) {
		// 处理解析失败的提示
		if (null == list_result_json || list_result_json.equals("")) {
			toastHelper.showToast(getResources().getString(R.string.error2));
			return;
		}
		// These fixed strings are failure markers, not JSON; each one posts its error message for
		// the toast and rolls back paging.
		if (list_result_json.equals("NewWorkExist")) {
			// 网络不通
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			endFailedFetch();
			return;
		}
		if (list_result_json.equals("nodate")) {
			// 没有数据
			handler.sendEmptyMessage(MSG_NO_DATA);
			endFailedFetch();
			return;
		}
		if (list_result_json.equals("ServerTimeout")) {
			// 连接超时
			handler.sendEmptyMessage(MSG_TIMEOUT);
			endFailedFetch();
			return;
		}
		if (list_result_json.equals("NetWorkNotStable")) {
			// 网络不稳定
			handler.sendEmptyMessage(MSG_UNSTABLE);
			endFailedFetch();
			return;
		}
		int code = JsonToObjFactory.getJsonCode(list_result_json);
		String json = null;
		ArrayList<ShopsBean> shops = null;

		if (code < 0) {
			handleErrorCode(code);
			return;
		} else {
			json = JsonToObjFactory.getJsonInfo(list_result_json);
			shops = JsonToObjFactory.getShopsList(json);

			if (shops == null || shops.size() <= 0) {// 没有更多数据可加载的时候或者当前是查询第一页
				// An empty first page hides the list and shows the empty text; an empty later page
				// means the end was reached, so page steps back and the indicators stop.
				if (page == 1) {// 第一页代表没有数据
					emptyView.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				} else { // 不是第一页显示，没有更多数据可加载
					page--;
					toastHelper.showToast(getString(R.string.network_footer));
					refreshView.onHeaderRefreshComplete(DateUtil.getDate());
					refreshView.onFooterRefreshComplete();
				}
			} else {
				showShops(shops);
			}
		}
	}

	/**
	 * 展示所需要的数据 主要是进行内存的更新
	 * 
	 * @param results
	 */
	private void showShops(ArrayList<ShopsBean> results) {
		// Page 1 replaces the rows, so a header refresh or a new search starts over; later pages
		// append.
		if (page == 1) {
			shops.clear();
		}
		shops.addAll(results);
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		adapter.setvalue(shops);
		// Setting the adapter again returns the list to the top, so later pages scroll back with
		// setSelection.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		if (page > 1) {
			// Keeps the last previously loaded row in view: with 20 rows shown and 20 added,
			// shops.size() is 40 and the index is 40 - 20 - 1 = 19.
			listView.setSelection(shops.size() - results.size() - 1);
		}
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();

	}

	/**
	 * 对服务器上的错误信息进行处理
	 * 
	 * @param error_code
	 */

	private void handleErrorCode(int error_code) {
		// Codes -201 to -203 are only logged, -204 shows a toast, and any other negative code is
		// ignored.
		switch (error_code) {
		// 数据库执行异常
		case -201:
			LogCat.test(appContext.getString(R.string.db_is_bad));
			break;
		case -202:
			LogCat.test(appContext.getString(R.string.db_is_closing));
			break;
		case -203:
			LogCat.test(appContext.getString(R.string.db_is_cancel));
			break;
		// 服务器数据处理错误
		case -204:
			toastHelper.showToast(appContext.getString(R.string.server_is_bad));
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app = (MyApplication) this.getApplication();
		app.setTest("退出ShopsListActivity商家列表界面");
		LogCat.EChan(app.getTest());
		// Removes the screen from the application's activity list, which it joined in onCreate.
		app.removeActivity(this);
	}
}
