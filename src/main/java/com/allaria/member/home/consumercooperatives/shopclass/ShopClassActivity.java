/*
 * Screen that lists shop categories. onCreate builds the views, then posts MSG_LOAD_START to
 * ShopClassHandler, which shows a dialog and calls SubmitClassToWeb. That method posts a signed
 * request on a background thread, and the reply returns to the handler as MSG_LOAD_DONE.
 * handleResponse turns fixed failure strings into error messages, or splits the JSON into list a
 * for the auto-playing banner and list b for the grid. The click listeners look up gridClasses and
 * bannerClasses by position, so each list must keep the order its view shows.
 */
package com.allaria.member.home.consumercooperatives.shopclass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.app.view.imageindicator.AutoPlayController;
import com.draravel.app.view.imageindicator.ImageIndicatorView;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ShopClassActivity extends Activity {

	// 进度加载的提示
	LoadingDialog2 loadingDialog;
	// 上下文
	Context context;
	// 公共的Toast提示信息
	CustomToast toastHelper;
	// 全局Application类
	MyApplication app;
	// 列表控件
	GridView gridView;
	// 自定义Adapter
	private ShopClassAdapter adapter;
	// 组图
	ImageIndicatorView bannerView;
	// 自动播放控制类
	private AutoPlayController bannerController;
	// 自定义标题栏
	private RelativeLayout titleBar;

	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	// 异步提交请求线程
	private HttpHelperPostThread requestThread;
	/**
	 * Shown, with the grid hidden, when no grid data arrives or the server returns a negative
	 * code.
	 */
	TextView titleView;
	// 初始化消息
	private static final int MSG_LOAD_START = 1;
	/**
	 * ShopClassHandler switches on the literals 1 and 2 rather than on these constants, so a
	 * change here must be matched there.
	 */
	private static final int MSG_LOAD_DONE = 2;
	// 返回结果的关键字
	private static final String WEB_RESULT_KEY = "webkey";
	// No data
	static final int MSG_NO_DATA = 8;
	// 网络不通
	static final int MSG_NETWORK_ERROR = 9;
	// 连接超时
	static final int MSG_TIMEOUT = 10;
	// 网络环境不稳定，请稍后再试
	static final int MSG_NETWORK_UNSTABLE = 15;

	// 表格显示类
	List gridClasses = new ArrayList();
	// 组图数据
	List bannerClasses = new ArrayList();

	// handler异步加载
	private Handler handler = new ShopClassHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_class_activity);
		app = (MyApplication) getApplication();
		app.setTest("进入ShopClassActivity商家分类界面");
		// Registers the activity with the application. onDestroy removes it again.
		app.addActivity(this);
		context = getBaseContext();
		LogCat.EChan(app.getTest());
		initViews();
		// Loading starts only after initViews, because the response path uses the views, the
		// adapter and the dialog created there.
		handler.sendEmptyMessage(MSG_LOAD_START);
	}

	private void initViews() {
		toastHelper = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);
		initTitleBar();
		bannerView = (ImageIndicatorView) findViewById(R.id.shop_class_bannerview);
		LinearLayout.LayoutParams bannerViewParams = new LinearLayout.LayoutParams(
				AppConfig.screenWidth, AppConfig.screenWidth * 652 / 1242);
		bannerView.setLayoutParams(bannerViewParams);
		titleView = (TextView) findViewById(R.id.shop_class_titleview);
		gridView = (GridView) findViewById(R.id.shop_class_gridview);
		// The adapter holds this same list object, so later changes to gridClasses show up in the
		// grid after a notify call.
		adapter = new ShopClassAdapter(this, gridClasses, handler);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new ShopClassItemClickListener(this));// 列表点击事件
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.shop_class_title);
		backButton = (Button) titleBar.findViewById(R.id.top_btnLeft);
		rightButton = (Button) titleBar.findViewById(R.id.top_btnRight);
		backButton.setOnClickListener(new ShopClassBackClickListener(this));// 监听事件
		rightButton.setOnClickListener(new ShopClassBackClickListener(this));
		// The right button stays in the layout but cannot be seen. Its listener only reacts to the
		// left button id, so it does nothing anyway.
		rightButton.setVisibility(View.INVISIBLE);// 不可见
		titleText = (TextView) titleBar.findViewById(R.id.tv_top_title);
		titleText.setText(getString(R.string.shop_class));
	}

	private void startBanner() {

		// A new controller is made each time banner data arrives. It is configured before loop()
		// starts playback, with both interval arguments set to 4000.
		bannerController = new AutoPlayController(bannerView);

		bannerController.setBroadcastEnable(true);

		bannerController.setBroadCastTimes(5);

		bannerController.setBroadcastTimeIntevel(4000, 4000);

		bannerController.loop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// bannerController stays null until the first banner data has arrived. Until then, the
		// null dereference is caught here and in onPause.
		try {
			bannerController.setResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			bannerController.setPause();
		} catch (Exception e) {
		}
	}

	private void setBannerListeners() {

		// Both banner listeners are attached before images are set up. They are set again on every
		// response that carries banner data.
		bannerView.setOnItemChangeListener(new ShopClassPositionListener(this));// 滑动事件

		bannerView.setOnItemClickListener(new ShopClassBannerClickListener(this));// 轮播事件
	}

	/** 初始化商家分类对象 */
	public void SubmitClassToWeb() {
		// Web地址
		String webstring = AppConfig.BASE_URL + "Consumption/GetBusinessClassNew";
		// 提交类别参数列表
		List<BasicNameValuePair> requestList = new ArrayList<BasicNameValuePair>();
		// app.getUserobj() must not be null here. The sign value is built from AppConfig.SOURCE
		// followed by the user id, the same two values sent as fields.
		requestList.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		requestList.add(new BasicNameValuePair("userid", app.getUserobj()
				.getUserId() + ""));// 用户
		requestList
				.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
						AppConfig.SOURCE + app.getUserobj().getUserId())));
		// The thread is given the handler, MSG_LOAD_DONE and WEB_RESULT_KEY. ShopClassHandler's
		// case 2 reads the body back under "webkey".
		requestThread = new HttpHelperPostThread(this, webstring, requestList,
				handler, MSG_LOAD_DONE, WEB_RESULT_KEY);
		// The network call runs off the UI thread. Only the handler message brings the result
		// back.
		new Thread(requestThread).start();

	}

	/**
	 * 处理响应的结果
	 * 
	 * @param result
	 *            :服务器返回的结果
	 **/
	void handleResponse(String result) {
		// Checks run in order: empty body first, then the fixed failure strings, then the JSON
		// code. Only a body matching none of the strings is parsed.
		if (result == null || result.equals("")) {
			toastHelper.showToast(getResources().getString(
					R.string.web_result_null));
		} else if (result.equals("NewWorkExist")) {
			// 网络不通
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		} else if (result.equals("nodate")) {
			// 没有数据
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if (result.equals("ServerTimeout")) {
			// 连接超时
			handler.sendEmptyMessage(MSG_TIMEOUT);
		} else if (result.equals("NetWorkNotStable")) {
			// 网络环境不稳定，请稍后再试
			handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
		} else {
			// A code of zero or more counts as success. A negative code hides all content and goes
			// to handleErrorCode.
			int code = JsonToObjFactory.getJsonCode(result);
			if (code >= 0) {
				// 解析返回来的json数据
				String resultStringA = JsonToObjFactory.getJsonlista(result);
				// The two lists are handled separately. If list a is empty but list b has items,
				// only the banner is hidden and the grid is still filled.
				if (!TextUtils.isEmpty(resultStringA)) {
					ArrayList lista = JsonToObjFactory
							.getShopClass(resultStringA);
					if (lista != null && !lista.isEmpty()) {
						showBannerClasses(lista);
					} else {
						bannerView.setVisibility(View.GONE);
					}
				} else {
					bannerView.setVisibility(View.GONE);
				}
				String resultStringB = JsonToObjFactory.getJsonlistb(result);
				if (!TextUtils.isEmpty(resultStringB)) {
					ArrayList listb = JsonToObjFactory
							.getShopClass(resultStringB);
					if (listb != null && !listb.isEmpty()) {
						showGridClasses(listb);
					} else {
						// 进入处理“没有更多商家”的界面
						titleView.setVisibility(View.VISIBLE);
						gridView.setVisibility(View.GONE);
					}
				} else {
					titleView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				}
			} else {

				// 处理某一个特定的异常号
				titleView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				bannerView.setVisibility(View.GONE);
				// Of the negative codes, only -204 shows a toast, and -203 to -201 are only
				// logged. Any other negative code just leaves the empty view showing.
				handleErrorCode(code);
			}
		}
	}

	// 表格数据
	private void showGridClasses(ArrayList list) {
		// 动态通知列表内容更改
		gridClasses.clear();
		// The list the adapter holds is refilled in place. setValues passes that same object back
		// before notifyDataSetChanged redraws the grid.
		gridClasses.addAll(list);
		adapter.setValues(gridClasses);
		adapter.notifyDataSetChanged();
	}

	// 组图
	private void showBannerClasses(ArrayList list) {

		// bannerClasses is replaced before the listeners and controller are set up, so banner
		// clicks read the new items.
		bannerClasses.clear();
		bannerClasses.addAll(list);
		LogCat.EChan("lista==============" + bannerClasses.size());
		setBannerListeners();// 手动切换
		startBanner();// 自动播放

		// Image URLs are copied in bannerClasses order, so a banner position maps to the bean at
		// the same index.
		String[] resArray = new String[bannerClasses.size()];
		for (int i = 0; i < bannerClasses.size(); i++) {
			resArray[i] = ((ShopClassBean) bannerClasses.get(i)).getImage();
		}
		LogCat.EChan("resArray==============" + resArray.length);
		bannerView.setupLayoutByUrl(resArray);
		bannerView.show();
	}

	/**
	 * The string ids are given as raw numbers. A code not listed here produces neither a toast nor
	 * a log entry.
	 */
	private void handleErrorCode(int code) {
		switch (code) {
		case -204:
			toastHelper.showToast(context.getString(2131493924));
			break;
		case -203:
			LogCat.test(context.getString(2131493706));
			break;
		case -202:
			LogCat.test(context.getString(2131493832));
			break;
		case -201:
			LogCat.test(context.getString(2131493927));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The application is fetched again before the exit log entry, and the activity is removed
		// from the application's list.
		app = (MyApplication) getApplication();
		app.setTest("退出ShopClassActivity商家分类界面");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}

}
