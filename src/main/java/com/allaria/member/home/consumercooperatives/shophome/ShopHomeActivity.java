/*
 * Runs the shop home screen: a pull-to-refresh goods grid paged 20 at a time, a category grid, and
 * a search box whose text filters requests. Listener classes set pageIndex and post message 1 to
 * ShopHandler, which calls SubmitToWeb; the request thread is given the same handler and a reply
 * code, and handleResult then replaces or appends goods, refills categories, or posts an error
 * code back. pageIndex is the only paging state; a failed or empty later page steps it back so the
 * next pull asks for that page again.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @description: [云购商城]
 * **/

@SuppressLint("HandlerLeak")
public class ShopHomeActivity extends Activity{
	/**
	 * ShopHandler switches on these numbers as literals, so a change here must be matched there.
	 */
	final static int MSG_NO_DATA = 8;
	final static int MSG_NET_ERROR = 9;
	final static int MSG_TIMEOUT = 10;
	final static int MSG_UNSTABLE = 15;
	private static final int MSG_REQUEST = 1; // 请求数据
	private static final int MSG_GOODS_RESULT = 2;// 返回的是商品列表
	private static final int MSG_CLASS_RESULT = 3;// 返回的是分类信息
	/**
	 * ShopHandler reads the reply string for codes 2 and 3 from the message bundle under this key.
	 */
	private static final String WEB_KEY = "webkey";
	LoadingDialog2 loadingDialog;
	CustomToast toast;
	private MyApplication app;
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;
	private RefreshListener refreshListener;
	EditText searchEdit;
	Button searchButton;
	Button cancelButton;// 分类页面
	PullToRefreshView refreshView;
	GridView goodsGrid;
	GridView classGrid;
	TextView emptyView;
	/**
	 * Field initializers run in textual order, so goodsList must stay above goodsAdapter, which
	 * keeps this same list object.
	 */
	List goodsList = new ArrayList();
	/**
	 * Refilled in place by category replies; CategoryClickListener looks up a tapped tile here by
	 * position.
	 */
	List classList = new ArrayList();
	private HttpHelperPostThread httpThread;
	private GoodsAdapter goodsAdapter = new GoodsAdapter(this,goodsList);// 默认数据
	private ClassAdapter classAdapter;
	/**
	 * One-based page last requested; listeners set it before posting message 1 and SubmitToWeb
	 * sends it as CurrentPage.
	 */
	int pageIndex = 1;
	Handler handler = new ShopHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shophome);
		app = (MyApplication) this.getApplicationContext();
		app.setTest("进入ShopHomeActivity云购商城主页界面");
		// Must be created before initViews registers it on the refresh view, or both pull
		// listeners would be null.
		refreshListener = new RefreshListener(this);
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initViews();
		handleIntent(getIntent());
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 默认隐藏
		handler.sendEmptyMessage(1);
		goodsAdapter.notifyDataSetChanged();
	}

	private void handleIntent(Intent intent) {

	}

	/**
	 * @description: [初始化各个UI]
	 * */
	private void initViews() {
		toast = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);
		initTitleBar();
		searchEdit = (EditText) findViewById(R.id.shophome_search);
		searchButton = (Button) findViewById(R.id.shophome_search_cancel);
		emptyView = (TextView) findViewById(R.id.shophome_search_emptyview);
		refreshView = (PullToRefreshView) findViewById(R.id.shophome_refreshview);
		refreshView.setOnHeaderRefreshListener(refreshListener);
		refreshView.setOnFooterRefreshListener(refreshListener);
		goodsGrid = (GridView) findViewById(R.id.shophome_product_grid);
		classGrid = (GridView) findViewById(R.id.shophome_category_grid);
		classAdapter = new ClassAdapter(this,classList);
		classGrid.setAdapter(classAdapter);
		cancelButton = (Button) findViewById(R.id.shophome_cancel_button);// 取消
		// Each view gets its own ShopClickListener, which tells taps apart by view id; tapping the
		// search box itself opens the category grid.
		cancelButton.setOnClickListener(new ShopClickListener(this));
		searchButton.setOnClickListener(new ShopClickListener(this));
		classGrid.setOnItemClickListener(new CategoryClickListener(this));
		goodsGrid.setOnItemClickListener(new GridItemClickListener(this));
		searchEdit.setOnClickListener(new ShopClickListener(this));
		goodsGrid.setAdapter(goodsAdapter);
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.shophome_title_view);
		backButton = (Button) titleBar
				.findViewById(R.id.titlebar_btnBack);
		rightButton = (Button) titleBar
				.findViewById(R.id.titlebar_btnRightButton);
		backButton.setOnClickListener(new ShopClickListener(this));
		rightButton.setOnClickListener(new ShopClickListener(this));
		Drawable d = getResources().getDrawable(R.drawable.arrow_for_back);
		// setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
		// natural size first.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, d, null);// 只设置返回键背景
		rightButton.setBackgroundResource(R.drawable.search_for_cloudshop);
		titleText = (TextView) titleBar
				.findViewById(R.id.titlebar_text_title);
		titleText.setText(R.string.item_cloudshop);
	}

	/**
	 * @description: [数据请求部分]
	 * @param id
	 * **/
	public void SubmitToWeb(String id) {
		// A non-empty search box becomes searchKey, a non-empty id becomes searchid, and pageIndex
		// goes out as CurrentPage with a fixed size of 20.
		String key = searchEdit.getText().toString();
		String path = AppConfig.BASE_URL + "CloudMall/ProductList";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nvps.add(new BasicNameValuePair("userId", app.getUserobj().getUserId()
				+ ""));
		if (id != null && !id.equals("")) {
			nvps.add(new BasicNameValuePair("searchid", id)); // 根据分类进行查找
		}
		if (!key.equals("")) {
			nvps.add(new BasicNameValuePair("searchKey", key));// 根据商品名称进行查找
		}
		// The sign is MD5Utils.getMd5End over the source followed directly by the user id.
		nvps.add(new BasicNameValuePair("sign",MD5Utils.getMd5End(AppConfig.SOURCE+app.getUserobj().getUserId())));
		nvps.add(new BasicNameValuePair("Pagesize", "20"));
		nvps.add(new BasicNameValuePair("CurrentPage", pageIndex + ""));// 当前页面
		// The thread is given handler and MSG_GOODS_RESULT; ShopHandler's case 2 hands the reply
		// on to handleResult.
		httpThread = new HttpHelperPostThread(this, path, nvps, handler,
				MSG_GOODS_RESULT, WEB_KEY);
		new Thread(httpThread).start();
	}

	// 初始化分类数据
	public void InitFenleiData() {
		String path = AppConfig.BASE_URL + "CloudMall/GoodsClassList";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		// Unlike the goods request, this sign covers the source alone, and the reply comes back
		// under MSG_CLASS_RESULT.
		nvps.add(new BasicNameValuePair("sign",MD5Utils.getMd5End(AppConfig.SOURCE)));
		httpThread = new HttpHelperPostThread(this, path, nvps, handler,
				MSG_CLASS_RESULT, WEB_KEY);
		new Thread(httpThread).start();

	}

	// 供 ShopHandler 调用，处理返回结果
	static void deliverResult(ShopHomeActivity activity, String result, int what) {
		activity.handleResult(result, what);
	}

	private void handleResult(String result, int what) {
		// Null or empty replies toast an error; the four listed strings are error markers, each
		// posted as its error code; anything else is parsed as JSON whose code picks data or
		// handleJsonError.
		if (result != null && !result.equals("")) {
			if (result.equals("NewWorkExist")) {
				// Posting means the toast appears in a later handler pass, while endFailedFetch
				// resets paging and indicators now.
				handler.sendEmptyMessage(MSG_NET_ERROR);
				endFailedFetch(what);
				return;
			}
			if (result.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
				endFailedFetch(what);
				return;
			}
			if (result.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_TIMEOUT);
				endFailedFetch(what);
				return;
			}
			if (result.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_UNSTABLE);
				endFailedFetch(what);
				return;
			}
			int level = JsonToObjFactory.getJsonCode(result);
			if (level >= 0) { // 返回的是数据
				String json = null;
				List gooBeans = null;
				List fenleiList = null;
				switch (what) {
				case MSG_GOODS_RESULT:
					json = JsonToObjFactory.getJsonInfo(result);
					gooBeans = JsonToObjFactory.getGooBeans(json);
					if (gooBeans != null && gooBeans.size() > 0) {
						showGoods(gooBeans);
					} else {
						// An empty first page shows the empty view in place of the grid; an empty
						// later page undoes the increment, so after pulling from page 3 to 4 the
						// next pull asks for 4 again.
						if (pageIndex == 1) {
							emptyView.setVisibility(View.VISIBLE);
							refreshView.setVisibility(View.GONE);
						} else {
							pageIndex--;
							toast.showToast(getString(R.string.str_no_nodata));
							refreshView.onHeaderRefreshComplete(DateUtil
									.getDate());
							refreshView.onFooterRefreshComplete();
						}
					}
					break;
				case MSG_CLASS_RESULT:
					json = JsonToObjFactory.getJsonInfo(result);
					fenleiList = JsonToObjFactory.getFenleiList(json);
					// Refilled in place because CategoryClickListener and the adapter hold this
					// same list object.
					classList.clear();//先清除再加入
					classList.addAll(fenleiList);
					LogCat.EChan("fenleiList.size(=="+classList.size());
					classAdapter.setValues(classList);
					classAdapter.notifyDataSetChanged();
					break;
				}
			} else {
				handleJsonError(level, what);
			}
		} else {
			toast.showToast(getResources().getString(R.string.toast_error));
			endFailedFetch(what);
		}
	}

	/** A goods page that got no answer steps a later page back and ends both refresh indicators. */
	private void endFailedFetch(int what) {
		if (what == MSG_GOODS_RESULT) {
			// A failed page 3 drops back to 2, while page 1 stays at 1.
			if (pageIndex > 1) {
				pageIndex--;
			}
			refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			refreshView.onFooterRefreshComplete();
		}
	}

	private void showGoods(List goods) {
		// Page 1 replaces the list and later pages append; after appending 20 goods to 20, the
		// grid scrolls to 40 - 20 = 20, the first new item.
		if (pageIndex == 1) {
			goodsList.clear();
		}
		goodsList.addAll(goods);
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		goodsGrid.setAdapter(goodsAdapter);
		goodsAdapter.notifyDataSetChanged();
		if (pageIndex > 1) {
			goodsGrid.setSelection(goodsList.size() - goods.size());
		}
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	private void handleJsonError(int level, int what) {
		switch (level) {
		default:
			return;
		}
	}

	/**
	 * @description: [activity 的生命周期监听]
	 * */
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads goods from page 1, so a paged-in list starts over.
		pageIndex = 1;
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the addActivity call in onCreate.
		app.removeActivity(this);
		LogCat.EChan("退出ShopHomeActivity云购商城主页界面");
	}

	/**
	 * @description: 竖屏或者横屏的感应
	 * **/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the new orientation; no view state is changed.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			LogCat.EChan("当前为横屏");
		} else { // 竖屏
			LogCat.EChan("当前为竖屏");
		}

	}
}
