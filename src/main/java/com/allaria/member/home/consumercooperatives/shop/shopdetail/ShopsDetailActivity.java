/*
 * Shows one merchant's details. The merchant id comes from the launching intent, a signed POST
 * fetches the record on a background thread, and handleResponse turns the reply into a
 * ShopsDetailBean and binds it to the views. Every request is an HttpHelperPostThread that is
 * handed the shared handler and a request id: MSG_UNUSED_TWO for the detail and MSG_UNUSED_SIX for
 * a redeem code. handleResponse switches on the same ids. The activity also starts the Baidu
 * location client, builds bottom dialogs for a more-menu and for picking a map app, and opens the
 * send and pay screens. The static instance field points at the live activity from onCreate until
 * onDestroy.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draravel.utils.base.APKIsInstall;
import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.loadimage.LoadImage;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商家详情
 */
public class ShopsDetailActivity extends Activity {
	/**
	 * Ids shared with the handler. TWO and SIX are also the webId given to HttpHelperPostThread
	 * and matched in handleResponse. THREE and FOUR carry the scan outcome from onActivityResult.
	 */
	private static final int MSG_UNUSED_ONE = 1;
	private static final int MSG_UNUSED_TWO = 2;
	private static final int MSG_UNUSED_THREE = 3;
	private static final int MSG_UNUSED_FOUR = 4;
	private static final int MSG_UNUSED_FIVE = 5;
	private static final int MSG_UNUSED_SIX = 6;

	// 定位
	public LocationReceiver locationListener = new LocationReceiver(this);
	/**
	 * Shop coordinates copied from the record in bindShopDetail; they stay 0.0 until a detail
	 * reply has been bound.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Merchant id from the launching intent; -1 when the extra is absent, which makes onResume
	 * send nothing.
	 */
	int businessId;
	/**
	 * Gallery URLs parsed in bindShopDetail; after binding the array always holds at least one
	 * entry, possibly an empty string.
	 */
	String[] imageUrls;
	ArrayList shopList;
	String logoUrl;
	/**
	 * onDestroy clears this only while it still points at the same instance, so a newer activity
	 * that overwrote it is left in place.
	 */
	public static ShopsDetailActivity instance;
	// 上下文、handler、线程、dialog
	Context context;
	CustomToast toaster;
	/**
	 * Created at field init so it exists before any request thread is started; every
	 * HttpHelperPostThread receives it together with a request id.
	 */
	Handler handler = new ShopDetailHandler(this);
	private HttpHelperPostThread httpThread;
	LoadingDialog2 loadingDialog;
	// 百度地图
	LocationClient locationClient;
	double userLatitude;
	double userLongitude;
	// 控件
	private ImageView shopLogo;
	// 显示图片
	private GridView moreImageGrid;
	private ImageAdapter imageAdapter;
	// 文字
	private TextView companyNameView;// 公司名称
	private TextView proportionView;// 积分比例
	private TextView dynamicMarginView;// 动态毛利率
	private TextView consumeMoneyView;// 消费最低买
	private TextView shopAddressView;// 地址
	private TextView contactTellView;// 电话
	private TextView companyIntrView;// 简介

	private RelativeLayout ownerLayout;
	private RelativeLayout plaidLayout;
	private RelativeLayout buyLayout;
	private RelativeLayout actionLayoutOne;

	// 导航
	private View mapView;
	private Button baiduMapButton;
	private Button gaodeMapButton;
	private Button googleMapButton;
	private Button mapButtonFour;
	private Button mapButtonFive;
	// 底下操作条
	private RelativeLayout bottomBar;
	private Button bottomButtonOne;
	private Button bottomButtonTwo;
	private TextView bottomTextView;
	/**
	 * Key passed to every HttpHelperPostThread alongside the request id.
	 */
	private final static String WEB_KEY = "webkey";
	/**
	 * Sent from onResume each time the screen resumes with a valid merchant id.
	 */
	protected final static int MSG_SUCCESS = 0x01;
	/**
	 * Posted by handleResponse when the reply is one of the reserved status strings rather than
	 * JSON.
	 */
	static final int MSG_NO_DATE = 0x08;
	static final int MSG_NEW_WORK_EXIST = 0x09;
	static final int MSG_SERVER_TIMEOUT = 0x0A;
	static final int MSG_NETWORK_UNSTABLE = 0x0f;
	static final int MSG_UNUSED_SIXTEEN = 0x10;
	// 菜单更多
	Button menuButtonOne;
	Button menuButtonTwo;
	Button menuButtonThree;
	// 获取用户globe
	MyApplication myApp;

	RelativeLayout payLayout;

	// 底下操作条更多
	Dialog menuDialog;
	private View menuView;
	Dialog mapDialog;

	/**
	 * Read by showShopNameDialog for the shop name, so it must be non-null before that dialog is
	 * opened.
	 */
	ConsumePoundPayBean payBean;

	/**
	 * Field of the latest redeem-code dialog; replaced on every showConversionDialog call.
	 */
	EditText codeInput;

	/**
	 * Sent by conversion() and also part of its signed string, so it must be set before
	 * conversion() runs; a null value is concatenated as the text null.
	 */
	public String code;

	/**
	 * Order matters here: myApp and businessId must both be set before initViews, because
	 * initBottomBar compares the logged-in user id with the merchant id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopsdetailnew);
		instance=this;
		myApp = (MyApplication) this.getApplication();
		// 调试获取用户信息
		myApp.setTest("进入ShopsDetailActivity商家详情界面");
		myApp.addActivity(this);

		context = getBaseContext();
		LogCat.EChan(myApp.getTest());
		businessId = readBusinessId(getIntent());
		initLocationData();
		initViews();
	}

	/**
	 * Runs on first show and on every return, so the request is triggered again each time while
	 * the id is valid.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (businessId != -1) {
			// 向网络提交数据并链接到网络获取数据
			handler.sendEmptyMessage(MSG_SUCCESS);

		}
	}

	/**
	 * The value is always read from getIntent(); a missing extra yields -1.
	 */
	private int readBusinessId(Intent data) {
		return getIntent().getIntExtra(ShopsDetailBean.KEY_BUSINESS_ID, -1);// 没找到默认就加载-1
	}

	// 初始化控件
	private void initViews() {
		toaster = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);
		// 底部
		initBottomBar();
		menuView = LayoutInflater.from(this).inflate(
				R.layout.bianji_friend_ivi_popupwindow, null);
		menuButtonOne = (Button) menuView
				.findViewById(R.id.bianji_friend_pop_fi);
		menuButtonOne.setOnClickListener(new ShopDetailClickListener(this));
		menuButtonOne.setText(getString(R.string.shopsdetail_ConversionCode));
		menuButtonTwo = (Button) menuView
				.findViewById(R.id.bianji_friend_pop_si);
		menuButtonTwo.setOnClickListener(new ShopDetailClickListener(this));
		menuButtonThree = (Button) menuView
				.findViewById(R.id.bianji_friend_pop_se);
		// Only the first two entries are offered in the more-menu.
		menuButtonThree.setVisibility(View.GONE);
		companyNameView = (TextView) findViewById(R.id.shopdetail_companyname);
		proportionView = (TextView) findViewById(R.id.shopdetail_exchange);
		dynamicMarginView = (TextView) findViewById(R.id.shopdetail_rate);
		consumeMoneyView = (TextView) findViewById(R.id.shopdetail_min);
		shopAddressView = (TextView) findViewById(R.id.shopdetail_shopaddress);
		contactTellView = (TextView) findViewById(R.id.shopdetail_contacttell);
		companyIntrView = (TextView) findViewById(R.id.shopdetail_companyintr);
		payLayout = (RelativeLayout) findViewById(R.id.shopsdetail_pay);
		payLayout.setOnClickListener(new ShopDetailClickListener(this));
		// 图片
		shopLogo = (ImageView) findViewById(R.id.titleimg);
		shopLogo.setOnClickListener(new ShopDetailClickListener(this));
		moreImageGrid = (GridView) findViewById(R.id.moreimg);
		// A transparent selector removes the highlight drawn behind a tapped gallery cell.
		moreImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		moreImageGrid.setOnItemClickListener(new ImageItemClickListener(this));

		// 操作区域
		actionLayoutOne = (RelativeLayout) findViewById(R.id.action_layout1);
		actionLayoutOne.setOnClickListener(new ShopDetailClickListener(this));

		buyLayout = (RelativeLayout) findViewById(R.id.action_layout3);
		buyLayout.setOnClickListener(new ShopDetailClickListener(this));
		plaidLayout = (RelativeLayout) findViewById(R.id.action_layout2);
		plaidLayout.setOnClickListener(new ShopDetailClickListener(this));
		ownerLayout = (RelativeLayout) findViewById(R.id.action_layout5);
		ownerLayout.setOnClickListener(new ShopDetailClickListener(this));

		// 导航界面
		mapView = LayoutInflater.from(this).inflate(R.layout.popupwindow,
				null);
		// These buttons live in the map chooser view; showMapAppDialog hides those whose app is
		// missing.
		baiduMapButton = (Button) mapView.findViewById(R.id.map_bdt);
		baiduMapButton.setOnClickListener(new ShopDetailClickListener(this));
		gaodeMapButton = (Button) mapView.findViewById(R.id.map_gd);
		gaodeMapButton.setOnClickListener(new ShopDetailClickListener(this));
		googleMapButton = (Button) mapView.findViewById(R.id.map_gg);
		googleMapButton.setOnClickListener(new ShopDetailClickListener(this));
		mapButtonFour = (Button) mapView.findViewById(R.id.map_four);
		mapButtonFour.setOnClickListener(new ShopDetailClickListener(this));
		mapButtonFive = (Button) mapView.findViewById(R.id.map_five);
		mapButtonFive.setOnClickListener(new ShopDetailClickListener(this));
	}

	// 初始化商家界面底下的操作条
	private void initBottomBar() {
		bottomBar = (RelativeLayout) findViewById(R.id.shopdetail_bottombar);

		bottomButtonOne = (Button) bottomBar.findViewById(R.id.button1);
		bottomButtonTwo = (Button) bottomBar.findViewById(R.id.button4);
		bottomButtonOne.setOnClickListener(new ShopDetailClickListener(this));
		bottomButtonTwo.setOnClickListener(new ShopDetailClickListener(this));

		if (myApp.getUserobj().getUserId() == businessId) {
			bottomButtonTwo
					.setBackgroundResource(R.drawable.button_comment_selected);

		} else {
			bottomButtonTwo.setVisibility(View.GONE);
		}

		bottomTextView = (TextView) bottomBar.findViewById(R.id.bottomtv);
		bottomTextView.setText(getString(R.string.shopsdetailactivity_bottomtv));
	}

	// 底下更多滑出界面
	final void showMenuDialog() {
		if (menuDialog == null) {
			menuDialog = getMenuDialog(this, menuView);
			menuDialog.show();
		} else {
			menuDialog.show();
		}
	}

	/**
	 * Only request code 1 with RESULT_OK is handled. The trimmed STEP1RESULT extra is posted as
	 * MSG_UNUSED_THREE, and a fixed failure text is posted as MSG_UNUSED_FOUR when the extra is
	 * missing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 1:
				// 获取扫描结果
				String msg1 = data.getStringExtra("STEP1RESULT");
				if (msg1 != null) {
					Message message = handler.obtainMessage();
					message.what = MSG_UNUSED_THREE;
					message.obj = msg1.trim();
					handler.sendMessage(message);
				} else {
					Message message = handler.obtainMessage();
					message.what = MSG_UNUSED_FOUR;
					message.obj = "Scan failed!";
					handler.sendMessage(message);
				}
				break;

			}

		}

	}

	// 判断手机是否有软件安装
	final void showMapAppDialog() {

		// Each map button whose package is not installed is hidden. The view is reused, so a
		// hidden button stays hidden; nothing here ever shows it again.
		if (APKIsInstall.isAppInstalled(context, "com.baidu.BaiduMap")) {
			LogCat.Cao_Xiaolong("本机存在百度地图");
		} else {
			LogCat.EChan("not baidu map");
			baiduMapButton.setVisibility(View.GONE);
		}

		if (APKIsInstall.isAppInstalled(context, "com.google.android.apps.maps")) {
			LogCat.Cao_Xiaolong("本机存在谷歌地图");
		} else {
			LogCat.EChan("not gooogle map");
			googleMapButton.setVisibility(View.GONE);
		}

		if (APKIsInstall.isAppInstalled(context, "com.autonavi.minimap")) {
			LogCat.Cao_Xiaolong("本机存在高德地图");
		} else {
			LogCat.EChan("not gaode map");
			gaodeMapButton.setVisibility(View.GONE);
		}

		// The same cached dialog is reused, like the more-menu.
		if (mapDialog == null) {
			mapDialog = getMenuDialog(this, mapView);
			mapDialog.show();
		} else {
			mapDialog.show();
		}
	}

	/**
	 * Wraps a view in a bottom-anchored dialog whose width is set to the full screen width in
	 * pixels, with the slide animation style.
	 */
	public static Dialog getMenuDialog(Activity activity, View layout) {
		Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getScreenWidth(activity);// 设置宽度
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.anim_menu_bottombar);// 添加动画
		return dialog;
	}

	/**
	 * Width of the default display in physical pixels, e.g. 1080 on a 1080x1920 screen.
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayWidth = dm.widthPixels;
		return displayWidth;
	}

	// 向网络请求商家详情数据
	public void SubmitToWeb() {
		// The sign is the MD5 helper's output over source followed by the id; for example, source
		// S and id 42 are hashed as S42.
		String url = AppConfig.BASE_URL + "Consumption/BusinessDetailMsg";

		List params = new ArrayList();

		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("businessId", ""
				+ businessId));
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + businessId)));

		// MSG_UNUSED_TWO is the id that handleResponse switches on to reach the detail branch.
		httpThread = new HttpHelperPostThread(this, url, params, handler,
				MSG_UNUSED_TWO, WEB_KEY);
		new Thread(httpThread).start();
	}

	// 兑换码提交
	public void conversion() {

		// Signed like the detail request, but over source, user id and code concatenated in that
		// order.
		String url = AppConfig.BASE_URL + "exchange/conversioncode";
		List params = new ArrayList();

		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", ""
				+ myApp.getUserobj().getUserId()));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ myApp.getUserobj().getUserId() + code)));
		httpThread = new HttpHelperPostThread(this, url, params, handler,
				MSG_UNUSED_SIX, WEB_KEY);
		new Thread(httpThread).start();
	}

	/**
	 * A string shorter than nine characters makes the first substring throw, and so does null. The
	 * exception is caught and false is returned. Only longer strings reach the eight-character and
	 * seven-character checks.
	 */
	boolean isCoinAddress(String str) {
		boolean result = false;
		try {
			LogCat.EChan("二维码识别结果==" + str);
			if (str.substring(0, 9).equals("vertcoin:")
					|| str.substring(0, 8).equals("egdcoin:")
					|| str.substring(0, 7).equals("e-gold:")) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A fresh view and input field are inflated per call. The field is stored in codeInput for
	 * AmountConfirmListener to read.
	 */
	public void showConversionDialog() {
		View conversionView = LayoutInflater.from(this).inflate(
				R.layout.shopsdetail_conversion_code, null);
		codeInput = (EditText) conversionView
				.findViewById(R.id.shopsdetail_code_edit);
		new AlertDialog.Builder(this)
				.setTitle(R.string.shopsdetail_ConversionCodeToast)
				.setView(conversionView)
				.setPositiveButton(R.string.push_menu_recordonClick,
						new AmountConfirmListener(this))
				.setNegativeButton(R.string.page_waist_cancel, null).show();
	}

	/**
	 * The passed string goes to PendingValueConfirmListener, which runs when OK is tapped.
	 */
	public void showqianbao(final String str) {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.my_warm_hints))
				.setMessage(getString(R.string.code_statement))
				.setPositiveButton(getString(R.string.dialog_btnTitle_ok),
						new PendingValueConfirmListener(this, str))
				.setNegativeButton(getString(R.string.exchange_cancel),
						new DismissListener(this)).create().show();
	}

	/**
	 * The string travels under the egddizhi extra.
	 */
	void openSendActivity(String str) {
		Intent intent = new Intent(ShopsDetailActivity.this, SendActivity.class);
		intent.putExtra("egddizhi", str);
		startActivity(intent);
	}

	/**
	 * True when sub occurs anywhere in arg; e.g. countStr("abc", "bc") is true, and an empty sub
	 * always matches.
	 */
	public static boolean countStr(String arg, String sub) {// 判断是否包含子串
		return arg.indexOf(sub) != -1;
	}

	/**
	 * Ownership here is decided by user id, while bindShopDetail uses the user name for the owner
	 * area.
	 */
	boolean isOwner(ConsumePoundPayBean result) {
		return myApp.getUserobj().getUserId() == result.getBuserid();
	}

	/**
	 * Any exception while building or starting the intent shows a long error toast instead of
	 * ending the activity.
	 */
	void openConsumePoundPay(ConsumePoundPayBean result) {
		try {
			Intent intent = new Intent(this, ConsumePoundPayActivity.class);
			intent.putExtra("stult", result);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.bind_shop_error), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Needs payBean set first, because the message embeds its shop name between two string
	 * resources.
	 */
	final void showShopNameDialog() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.my_warm_hints))
				.setMessage(
						getString(R.string.turn_to_purse_one)
								+ payBean.getShopname()
								+ getString(R.string.turn_to_purse_two))
				.setPositiveButton(getString(R.string.dialog_btnTitle_ok),
						new PaymentConfirmListener(this))
				.setNegativeButton(getString(R.string.exchange_cancel),
						new CloseDialogListener(this)).create().show();

	}

	/**
	 * 功能描述：网络返回状态处理
	 * 
	 */
	void handleResponse(String response, int webId) {
		// 解析数据
		if (response == null || response.equals("")) {
			// An empty or null reply only shows a toast; nothing is posted to the handler.
			toaster.showToast(this.getResources().getString(
					R.string.net_work_error));
		} else {
			// Reserved status strings are mapped to handler messages before any JSON parse is
			// tried.
			if (response.equals("NewWorkExist")) {

				handler.sendEmptyMessage(MSG_NEW_WORK_EXIST);
			} else if (response.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATE);
			} else if (response.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);

			} else if (response.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			} else {
				// A code of zero or more counts as success. A negative code still shows the server
				// hint for the redeem request, but for any other request it is only logged.
				int code = JsonToObjFactory.getJsonCode(response);
				// json解析正确 继续解析
				if (code >= 0) {
					switch (webId) {
					case MSG_UNUSED_TWO:// 获取商家详细
						ShopsDetailBean detailBean;
						shopList = JsonToObjFactory.getShopDetail(JsonToObjFactory
								.getJsonInfo(response));
						// Only the first record is bound; an empty or null list leaves the views
						// as they were.
						if (shopList != null && shopList.size() > 0) {
							detailBean = (ShopsDetailBean) shopList.get(0);
							bindShopDetail(detailBean);
						}
						break;

					// A successful redeem only shows the server hint.
					case MSG_UNUSED_SIX:
						Toast.makeText(this, JsonToObjFactory
								.getBaseBean(response).getHint(), Toast.LENGTH_LONG).show();

						break;

					}
				} else {
					if (webId == MSG_UNUSED_SIX) {
						Toast.makeText(this, JsonToObjFactory
								.getBaseBean(response).getHint(),
								Toast.LENGTH_LONG).show();
					} else {
						logErrorCode(code, webId);

					}
				}

			}
		}
	}

	/**
	 * Fills the text views from one record, loads the logo and gallery, and decides which action
	 * areas are visible.
	 */
	private void bindShopDetail(ShopsDetailBean shopDetailBean) {
		companyNameView.setText(shopDetailBean.getCompanyName());
		// An empty value leaves the view's previous text in place, and the same holds for the
		// margin and minimum spend below.
		if (!TextUtils.isEmpty(shopDetailBean.getProportion())) {
			proportionView.setText(getString(R.string.exchange)
					+ Common.splitCheng(shopDetailBean.getProportion(), "100",
							2) + "%");
		}

		if (!TextUtils.isEmpty(shopDetailBean.getDynamicMargin())) {
			dynamicMarginView.setText(Common.split(
					shopDetailBean.getDynamicMargin(), "0"));
		}

		if (!TextUtils.isEmpty(shopDetailBean.getConsumeMoney())) {
			consumeMoneyView.setText(Common.split(
					shopDetailBean.getConsumeMoney(), "0"));
		}
		shopAddressView.setText(shopDetailBean.getShopAddress());
		contactTellView.setText(shopDetailBean.getContactTell());
		companyIntrView.setText(shopDetailBean.getCompanyIntr());

		// 给商家LOGO赋值，有自己的异步加载工具
		logoUrl = shopDetailBean.getLogoImg();
		// An empty URL shows the default drawable. Otherwise the URL is stored as the view's tag,
		// then the async load is queued and run.
		if (!shopDetailBean.getLogoImg().equals("")) {
			// 用控件的tag对象存链接地址
			shopLogo.setTag(shopDetailBean.getLogoImg());
			LoadImage.addTask(context, shopDetailBean.getLogoImg(), shopLogo, 0,
					0, R.drawable.cs);
			LoadImage.doTask();
		} else {
			shopLogo.setImageResource(R.drawable.cs);
		}

		// 处理更多图片
		String tempImage = null;
		tempImage = shopDetailBean.getMoreImg();
		// Every "_s" is removed before splitting on commas, e.g. "a_s.jpg,b_s.jpg" becomes "a.jpg"
		// and "b.jpg". An empty string becomes one empty entry. moreImg must be non-null here.
		if (!"".equals(tempImage)) {
			if (tempImage.contains("_s")) {
				tempImage = tempImage.replace("_s", "");
			}
			if (tempImage.contains(",")) {
				imageUrls = new String[tempImage.split(",").length];
				imageUrls = tempImage.split(",");
			} else {
				imageUrls = new String[1];
				imageUrls[0] = tempImage;
			}
		} else {
			imageUrls = new String[1];
			imageUrls[0] = "";
		}
		// The grid is laid out as a single row: total width is count × 110 dp and columns are 100
		// dp. For example, 3 images at density 2.0 give a 660 px grid with 200 px columns.
		if (imageUrls != null && imageUrls.length > 0) {

			// 以下为设置GridView的参数

			imageAdapter = new ImageAdapter(this, imageUrls);
			moreImageGrid.setAdapter(imageAdapter);
			int size = imageUrls.length;
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (size * 110 * density), LinearLayout.LayoutParams.FILL_PARENT);
			moreImageGrid.setLayoutParams(params);
			moreImageGrid.setColumnWidth((int) (100 * density));
			// The spacing is in raw pixels and is not scaled by density.
			moreImageGrid.setHorizontalSpacing(10); // 间距
			moreImageGrid.setStretchMode(GridView.NO_STRETCH);
			moreImageGrid.setNumColumns(size);
		}

		longitude = shopDetailBean.getLongitude();
		latitude = shopDetailBean.getLatitude();
		// 判断是否是自己
		if (myApp.getUserobj().getUserName()
				.equals(shopDetailBean.getUserName())) {
			buyLayout.setVisibility(View.GONE);
			ownerLayout.setVisibility(View.VISIBLE);
		} else {
			buyLayout.setVisibility(View.VISIBLE);
			ownerLayout.setVisibility(View.GONE);
		}
		// 判断是否是格子店
		if (shopDetailBean.getIsPlaidShop() == 1) {
			plaidLayout.setVisibility(View.VISIBLE);
		} else {
			plaidLayout.setVisibility(View.GONE);
		}
		// 决定转到钱包按钮
		if (myApp.getUserobj().getUserId() == businessId) {
			payLayout.setVisibility(View.VISIBLE);
		} else {
			try {
				if (Double.parseDouble(myApp.getUserobj().getMyConsume()) > 0
						&& shopDetailBean.getPay() == 1) {
					payLayout.setVisibility(View.VISIBLE);
				} else {
					payLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Only -201, -202 and -203 are logged with their text. Any other code, and the webId, is
	 * ignored.
	 */
	private void logErrorCode(int errorCode, int webId) {
		switch (errorCode) {
		case -201:
			LogCat.test(context
					.getString(R.string.code_error_minus_two_zero_one));
			break;
		case -202:
			LogCat.test(context
					.getString(R.string.code_error_minus_two_zero_two));
			break;
		case -203:
			LogCat.test(context
					.getString(R.string.code_error_minus_two_zero_three));
			break;

		default:
			break;
		}

	}

	/**
	 * The dialogs are dismissed on leaving the screen but stay cached, so they can be shown again
	 * on return.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mapDialog != null && mapDialog.isShowing())
			mapDialog.dismiss();
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
	}

	/**
	 * Stops the client started in initLocationData and removes the activity from the app's list.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (locationClient != null) {
			locationClient.stop();
		}
		myApp = (MyApplication) this.getApplication();
		myApp.setTest("退出ShopsDetailActivity商家详情界面");
		LogCat.EChan(myApp.getTest());
		myApp.removeActivity(this);
		if (instance == this) {
			instance = null;
		}
	}

	// 初始化定位服务
	public void initLocationData() {
		// Asks for a fix every 1000 ms with GPS on, in bd09ll coordinates. Updates go to
		// locationListener until onDestroy stops the client.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		option.setPriority(1);
		locationClient.setLocOption(option);
		locationClient.start();

	}

}
