/*
 * Shows the signed-in user's wallet: bank address, integral value, a payment QR code and three
 * swipeable lists of wallet entries (settled summary, all details, pending). onCreate builds the
 * views and adapters through initViews. SubmitToWeb and initWalletData start background POST
 * threads, handing them the shared handler and a REQUEST_WALLET_INFO or REQUEST_WALLET_LIST tag.
 * handleResponse then parses the static response strings and either refills the three backing
 * lists and their adapters or stores the new integral. TabClickListener, WalletPageChangeListener
 * and the scroll-to-top tasks read this activity's package-visible fields, so initViews must have
 * set those fields before any of them runs.
 */
package com.allaria.member.home.communitbank.mywallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is also the long-click listener for the bank address text; see onLongClick.
 */
public class MyWalletActivity extends Activity implements View.OnLongClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_home_homepage);
		try {
			// SDK_INT is read by reflection. If that or the cast throws, the exception is printed
			// and clipboard stays null, which onLongClick reports as a failed copy.
			sdkVersion = android.os.Build.VERSION.class.getField("SDK_INT").getInt(new android.os.Build.VERSION());
			// API 11 以下使用 android.text.ClipboardManager
			if (sdkVersion < 11) {
				clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			} else {
				// android.content.ClipboardManager extends the older
				// android.text.ClipboardManager, so either result fits the same field.
				clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		toastHelper = new CustomToast(this);
		app = (MyApplication) getApplicationContext();
		context = this.getBaseContext();
		pendingWalletAdapter = new WalletListAdapter(this, dataList, 1);
		app.setTest("钱包WalletHomeActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		// initViews calls setDataToView, which reads app.getUserobj(), so the user object must
		// already be set on the application.
		initViews(); // 初始化view
		// 保存用户数据的 SharedPreferences
		preferences = SaveSharedPreferences.getMySharedPreferences(getApplicationContext());
		// The editor is static, and handleResponse uses it to save the refreshed integral.
		editor = preferences.edit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Two messages are queued to the handler in this order: MSG_REFRESH first, then MSG_UPDATE
		// carrying "1" as its obj.
		handler.sendEmptyMessage(MSG_REFRESH);
		Message Msg = Message.obtain();
		Msg.obj = "1";
		Msg.what = MSG_UPDATE;
		handler.sendMessage(Msg);
		// 滚动到顶部
		scrollView.post(new ScrollTopOnResumeTask(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出WalletHomeActivity");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 2 is Configuration.ORIENTATION_LANDSCAPE; any other value, including undefined, is
		// logged as portrait.
		if (newConfig.orientation == 2) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}

	@SuppressLint("CutPasteId") private void initViews() {
		// 标题
		initTitleBar();
		tipHelper = new CustomToast(this);
		// Long-pressing the address copies it; see onLongClick.
		bankaddress = (TextView) findViewById(R.id.tv_mywallet_bankaddress);
		bankaddress.setOnLongClickListener(this);
		integral = (TextView) findViewById(R.id.tv_mywallet_integral);
		imageview_qr = (ImageView) findViewById(R.id.iv_mywallet_share_qr);
		// The QR image, the header buttons, the tabs and the action buttons all share
		// TabClickListener, which dispatches on view id.
		imageview_qr.setOnClickListener(new TabClickListener(this));

		// 全局ScrollView滚动条
		scrollView = (ScrollView) findViewById(R.id.sv_global);
		// 选项卡按钮
		tab0 = (Button) findViewById(R.id.bt_mywallet_menu_summary);
		tab1 = (Button) findViewById(R.id.bt_mywallet_menu_details);
		tab2 = (Button) findViewById(R.id.bt_mywallet_menu_pending);

		// Settled entries (status "1") are kept in dataList, every entry in listDataAllWallet, and
		// pending entries (status "0") in listDatapendingWallet. handleResponse refills these same
		// list objects in place, so they must not be replaced.
		settledWalletAdapter = new WalletListAdapter(this, dataList, 1);
		allWalletAdapter = new WalletListAdapter(this, listDataAllWallet, 1);
		pendingWalletAdapter = new WalletListAdapter(this, listDatapendingWallet, 1);
		// 消息为空时显示
		no_msg_tip = (TextView) findViewById(R.id.tv_no_message_tip);

		// 设置选项卡监听
		tab0.setOnClickListener(new TabClickListener(this));
		tab1.setOnClickListener(new TabClickListener(this));
		tab2.setOnClickListener(new TabClickListener(this));

		// 求款操作
		askfor = (Button) findViewById(R.id.bt_mywallet_askfor);
		askfor.setOnClickListener(new TabClickListener(this));

		// 付款操作
		send = (Button) findViewById(R.id.bt_mywallet_send);
		send.setOnClickListener(new TabClickListener(this));

		mPageView = new ArrayList();
		mPager = (ViewPager) findViewById(R.id.vp_wallethomepage_content);

		// 摘要
		LayoutInflater mLi = this.getLayoutInflater();
		// Each page inflates the layout afresh and keeps only its ListView. The pages are added in
		// the order summary 0, details 1, pending 2, which TabClickListener and
		// WalletPageChangeListener also rely on.
		View view = mLi.inflate(R.layout.act_common_listview_include, null);
		mReceList = (ListView) view.findViewById(R.id.lv_wallet_homepage_content);
		// This call must come after the address, integral and QR views are found, because
		// setDataToView writes into all three.
		setDataToView();
		mReceList.setAdapter(settledWalletAdapter);
		mPageView.add(mReceList);

		// 明细
		view = mLi.inflate(R.layout.act_common_listview_include, null);
		mAllList = (ListView) view.findViewById(R.id.lv_wallet_homepage_content);
		mAllList.setAdapter(allWalletAdapter);
		mPageView.add(mAllList);

		// 未结算
		view = mLi.inflate(R.layout.act_common_listview_include, null);
		mPendingList = (ListView) view.findViewById(R.id.lv_wallet_homepage_content);
		mPendingList.setAdapter(pendingWalletAdapter);
		mPageView.add(mPendingList);

		// 设置分页适配器
		mPager.setAdapter(new WalletPagerAdapter(this, mPageView));
		// Keeps the tab highlight in step when the user swipes between pages.
		mPager.setOnPageChangeListener(new WalletPageChangeListener(this));

		// 默认选中明细页
		mPager.setCurrentItem(1);
	}

	/**
	 * 初始化设置钱包信息
	 */
	public void setDataToView() {
		// Fills the address, integral and QR code from the user object; handleResponse calls this
		// again after the integral is refreshed.
		bankaddress.setText(this.getString(R.string.wallet_address) + "\n" + app.getUserobj().getBankAddress());
		integral.setText(this.getString(R.string.geren_tequan_jifen) + app.getUserobj().getMyIntegral());
		// A zero amount is encoded for this QR code. buildPaymentUri always returns text starting
		// with "e-gold:", so the QR code is redrawn on every call.
		String stringjson = buildPaymentUri("0");
		if (stringjson != null && !stringjson.equals(""))
			showQrCode(stringjson);
	}

	/**
	 * 显示二维码图片
	 * 
	 * @param contents
	 *            二维码信息
	 */
	private void showQrCode(String contents) {
		try {
			// If encoding throws, the error is printed and the previous image stays in place,
			// because setImageBitmap is never reached.
			qrBitmap = drawOnWhiteCanvas(Create2DCode(contents));
			imageview_qr.setImageBitmap(qrBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在拿到的二维码图片上画上白色背景
	 * 
	 * @param qrCode
	 *            二维码图片
	 * @return 带有白色背景的二维码图片
	 */
	private Bitmap drawOnWhiteCanvas(Bitmap qrCode) {
		// Returns null when qrCode is null.
		Bitmap qrCodeWhite = null;
		if (qrCode != null) {
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);

			// The canvas is a fixed 300 x 300, the same size Create2DCode requests, and is filled
			// white so the code's transparent pixels show as white; the code is drawn at its
			// top-left corner.
			qrCodeWhite = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(qrCodeWhite);
			cv.drawColor(Color.WHITE);
			cv.drawBitmap(qrCode, 0, 0, null);
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		}
		return qrCodeWhite;
	}

	/**
	 * 生产二维码
	 * 
	 * @param contents
	 *            二维码信息
	 * @return 二维码图片
	 * @throws WriterException
	 * @throws UnsupportedEncodingException
	 */
	public Bitmap Create2DCode(String contents) throws WriterException, UnsupportedEncodingException {
		// Turning the GBK bytes into an ISO-8859-1 string maps each byte to one char, so the
		// writer's default single-byte encoding emits the GBK bytes unchanged.
		BitMatrix matrix = new MultiFormatWriter().encode(new String(contents.getBytes("GBK"), "ISO-8859-1"),
				BarcodeFormat.QR_CODE, 300, 300);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Pixels stay 0 (fully transparent) unless their module is set, in which case they become
		// opaque black. The array is row-major: in a 300-wide matrix, x=5, y=2 lands at index
		// 2*300+5 = 605.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}

			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 生成位图
		// 将像素点添加到位图
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 从后台获取信息返回给主线程
	 * 
	 * @param info
	 *            返回的字符串
	 * @param statecode
	 *            请求类型
	 */
	final void handleResponse(String info, int statecode) {
		// Null or empty info skips all parsing and shows the no_wifi toast. The four sentinel
		// strings are mapped to handler messages before any JSON is parsed.
		if (info != null && !info.equals("")) {
			if (info.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NEW_WORK_EXIST);
			} else if (info.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
			} else if (info.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);

			} else if (info.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);

			} else {
				// Only a JSON code of 0 or more reaches the switch. statecode is matched against
				// the same tags that SubmitToWeb and initWalletData pass to HttpHelperPostThread.
				if (JsonToObjFactory.getJsonCode(info) >= 0) {

					switch (statecode) {
					// 获取钱包列表
					case REQUEST_WALLET_LIST:

						// This branch parses the static walletListResponse, not info, and acts
						// only when its code is 200.
						if (walletListResponse != null) {
							if (JsonToObjFactory.getJsonCode(walletListResponse) == 200) {
								String back = JsonToObjFactory.getJsonInfo(walletListResponse);
								// The three lists are cleared and refilled in place, because the
								// adapters hold these same objects.
								listDataAllWallet.clear();
								listDatapendingWallet.clear();
								dataList.clear();

								listDataAllWallet.addAll((List<WalletBean>) JsonToObjFactory.getWallet(back, activityInstance));
								// An empty result hides the pager and shows the empty-message text
								// instead.
								if (listDataAllWallet.size() <= 0) {
									no_msg_tip.setVisibility(View.VISIBLE);
									mPager.setVisibility(View.GONE);
								} else {
									no_msg_tip.setVisibility(View.GONE);
									mPager.setVisibility(View.VISIBLE);
								}

								// 分类
								for (int i = 0; i < listDataAllWallet.size(); i++) {
									if (listDataAllWallet.get(i).getStatus().equals("0"))
										listDatapendingWallet.add(listDataAllWallet.get(i));
									else if (listDataAllWallet.get(i).getStatus().equals("1"))
										dataList.add(listDataAllWallet.get(i));
								}
								settledWalletAdapter.notifyDataSetChanged();
								allWalletAdapter.notifyDataSetChanged();
								pendingWalletAdapter.notifyDataSetChanged();
								// Heights are computed from the details list only, and the pager
								// takes that same height for every page.
								setListViewHeightBasedOnChildren(activityInstance, mAllList, mPager);
								// Posted so it runs later on the UI thread, after the layout
								// changes above have been queued.
								scrollView.post(new ScrollTopOnLoadTask(this));
							}
						}
						break;
					// 获取钱包信息
					case REQUEST_WALLET_INFO:
						// Reads the static walletInfoResponse; only the first parsed bean's
						// integral is used.
						if (walletInfoResponse != null) {
							List<WalletInfoBeen> listbeen = new ArrayList();
							String back = JsonToObjFactory.getJsonInfo(walletInfoResponse);
							listbeen = JsonToObjFactory.getWalletInfoBeen(back);
							if (listbeen != null && listbeen.size() > 0) {
								app.getUserobj().setMyIntegral(listbeen.get(0).getMyIntegral());
								// commit writes synchronously. The integral is also set on the
								// user object so that setDataToView shows the new value.
								editor.putString("MyIntegral", listbeen.get(0).getMyIntegral());
								editor.commit();
								setDataToView();
							} else {
								LogCat.lyb("JsonToObjFactory.getWalletInfoBeen(info)=====" + listbeen);
							}
						}
						break;
					default:
						break;
					}
				}
			}
		} else
			tipHelper.showToast(getResources().getString(R.string.no_wifi));
	}

	/**
	 * 创建二维码的内容字符串
	 * 
	 * @param money
	 *            幺币金额
	 * @return 二维码内容
	 */
	final String buildPaymentUri(String money) {
		/**
		 * URI 格式 e-gold:银行地址?amount=金额
		 */
		String builder = "e-gold:" + app.getUserobj().getBankAddress() + "?amount=" + money;
		// For address ABC and money "0" this returns e-gold:ABC?amount=0; a null address becomes
		// the text "null".
		return builder;
	}

	// 标题
	private RelativeLayout myheadBar;

	/**
	 * Wires the header's back and right buttons to TabClickListener, and sets the right button's
	 * text and the title.
	 */
	private void initTitleBar() {
		myheadBar = (RelativeLayout) findViewById(R.id.rl_wallet_homepage_myheader);
		back_bt = (Button) myheadBar.findViewById(R.id.bt_head_back);
		details = (Button) myheadBar.findViewById(R.id.right_button);
		back_bt.setOnClickListener(new TabClickListener(this));
		details.setOnClickListener(new TabClickListener(this));
		details.setText(this.getString(R.string.mywallet_paymentdetails));
		details.setTextSize(15);
		title_tv = (TextView) myheadBar.findViewById(R.id.baseactivity_title);
		title_tv.setText(this.getString(R.string.mywallet));
	}

	// 网络请求===============start===================
	public void SubmitToWeb() {
		// Requests wallet info for the current user, with a sign built by MD5Utils.getMd5End from
		// SOURCE followed by the user id. The request runs on a new thread that receives the
		// handler, so this method returns at once.
		String Url = AppConfig.BASE_URL + "Bank/UserWalletInfo";
		String Url1 = Url;
		// Package Parameter
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));

		helperpost = new HttpHelperPostThread(this, Url1, params, handler, REQUEST_WALLET_INFO, WEB_KEY);
		new Thread(helperpost).start();

	}

	/**
	 * 获取钱包列表
	 */
	public void initWalletData(String address, String PageIndex) {
		// Requests one page of up to 30 entries for the user's bank address; the sign covers
		// SOURCE followed by that address.
		String Url = AppConfig.BASE_URL + "Bank/WalletList";
		String Url1 = Url;
		// Package Parameter
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("address", app.getUserobj().getBankAddress()));
		params.add(new BasicNameValuePair("pageIndex", PageIndex));
		params.add(new BasicNameValuePair("pageSize", "30"));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getBankAddress())));
		helperpost = new HttpHelperPostThread(this, Url1, params, handler, REQUEST_WALLET_LIST, WEB_KEY);
		new Thread(helperpost).start();
	}

	// 网络请求===============end===================

	public static void setListViewHeightBasedOnChildren(Activity activity, ListView listView, ViewPager mpage) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter the sizes are left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Height is the sum of the rows, plus one divider between each pair, plus 8 px. Example: 3
		// rows of 100 with a 2 px divider give 300 + 4 + 8 = 312. With no rows the divider term is
		// negative, so a 2 px divider gives 6.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 8;
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);

		// The pager gets the same height so the enclosing ScrollView can scroll through the whole
		// list.
		ViewGroup.LayoutParams paramspage = mpage.getLayoutParams();
		paramspage.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + 8;
		mpage.setLayoutParams(paramspage);
	}

	// 网络请求
	private HttpHelperPostThread helperpost;

	// 返回按钮
	private Button back_bt;
	// 付款记录按钮
	private Button details;
	// 标题
	private TextView title_tv;
	/**
	 * Passed to every HttpHelperPostThread this activity starts.
	 */
	private static final String WEB_KEY = "webkey";
	// Http请求消息处理，比如网络没有连接，没有接收到后台数据等
	private Handler handler = new MyWalletHandler(this);
	// 更新
	static final int MSG_UPDATE = 0x01;
	// 加载钱包列表
	static final int REQUEST_WALLET_LIST = 0x02;
	// 刷新界面
	private static final int MSG_REFRESH = 0x03;
	// 获取钱包信息
	private static final int REQUEST_WALLET_INFO = 0x04;

	/**
	 * Message codes that handleResponse sends for the four sentinel responses. They share the
	 * handler with MSG_UPDATE and MSG_REFRESH, so their values must stay distinct.
	 */
	static final int MSG_NO_DATA = 0x08;
	static final int MSG_NEW_WORK_EXIST = 0x09;
	static final int MSG_SERVER_TIMEOUT = 0x0A;
	static final int MSG_NETWORK_UNSTABLE = 0x0F;

	/**
	 * Static state read by handleResponse: the activity used for parsing and resizing, and the raw
	 * list and info responses it parses.
	 */
	static MyWalletActivity activityInstance;
	static String walletListResponse;
	static String walletInfoResponse;

	// 向下兼容用到
	private android.text.ClipboardManager clipboard = null;

	// Global ScrollView
	ScrollView scrollView;
	// SDK版本
	int sdkVersion;
	// 银行地址
	private TextView bankaddress;
	// 积分
	private TextView integral;
	// 二维码
	private ImageView imageview_qr;
	// 二维码
	Bitmap qrBitmap = null;
	// 选项卡
	Button tab0, tab1, tab2, askfor, send;
	/**
	 * The three ListView pages, in pager order.
	 */
	ArrayList mPageView;
	ViewPager mPager;
	ListView mReceList;
	ListView mAllList;
	ListView mPendingList;
	private MyApplication app;
	Context context;
	CustomToast tipHelper;
	SharedPreferences preferences;
	/**
	 * Static, so a single editor is shared by every instance of this activity.
	 */
	static SharedPreferences.Editor editor;
	private List<WalletBean> listDatapendingWallet = new ArrayList<WalletBean>();
	private List<WalletBean> dataList = new ArrayList<WalletBean>();
	private List<WalletBean> listDataAllWallet = new ArrayList<WalletBean>();
	private WalletListAdapter pendingWalletAdapter;
	private WalletListAdapter settledWalletAdapter;
	private WalletListAdapter allWalletAdapter;
	private CustomToast toastHelper;
	private TextView no_msg_tip;
	String webKeyState;

	/**
	 * Copies the trimmed bank address when onCreate obtained a clipboard. Returning false leaves
	 * the long click unconsumed.
	 */
	@SuppressLint("NewApi") @Override public boolean onLongClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_mywallet_bankaddress:
			if (clipboard != null) {
				clipboard.setText(app.getUserobj().getBankAddress().toString().trim());
				tipHelper.showToast(context.getString(R.string.wallet_copy_tip));
			} else
				tipHelper.showToast(R.string.copy_failed);
			break;
		default:
			break;
		}
		return false;
	}
}
