/*
 * Home screen that builds a title bar and a set of image buttons placed from design coordinates
 * scaled to the screen, plus an unread-message badge. onCreate registers a broadcast receiver,
 * opens the per-user DbTool and builds the views. It also queues handler messages, posts a login
 * log, and starts location updates and ChatListenService. onResume rebuilds the buttons, refreshes
 * the badge from the database and may prompt about location distribution. Each server request runs
 * an HttpHelperPostThread on its own thread with the shared handler and its own message code;
 * version data is interpreted by handleVersionResponse, which picks an update dialog.
 */
package com.allaria.member.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.NetUtil;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;

import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.VerInfo;
import com.allaria.tools.debuger.DebugService;
import com.allaria.xmpp.services.ChatListenService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HomeActivity extends Activity{

	private HomeMessageReceiver msgReceiver;
	int newMsgCount;
	CustomToast toast;
	DbTool db;
	Context context;
	private View titleBar;
	private Button leftButton;
	private Button rightButton;
	OffsetLayout pullView;
	private List menuItems;
	private TextView versionText;
	private TextView badgeView;
	/**
	 * Set in onCreate so the static backHome can reach the activity; app is static for the same
	 * reason.
	 */
	static Activity instance;
	/**
	 * Ratios of the usable screen area to AppConfig's design size, recomputed by every layoutMenu
	 * call and used to place the buttons and the badge.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	float density;
	/**
	 * currentVersion is set in onCreate and newVersion from the last version response; an update
	 * dialog appears only when currentVersion is the lower one.
	 */
	private static int newVersion = 0;
	static int currentVersion = 0;
	static MyApplication app;
	private List buttons;
	private AlertDialog.Builder dialogBuilder;
	private HttpHelperPostThread postThread;
	LocationClient mLocationClient;
	
	private LinearLayout rootLayout;
	/**
	 * Starts true and is cleared by showLocationDialog, so onResume shows the location prompt at
	 * most once per activity instance.
	 */
	boolean canCheckUpdate=true;
	public LocationListener mMyLocationListener=new LocationListener(HomeActivity.this);

	/**
	 * Passed both to the message receiver and to every post thread; the requests use the codes 2,
	 * 4, 6 and 18.
	 */
	Handler handler = new HomeHandler(this);
	private static final int MSG_2 = 2;
	private static final int MSG_3 = 3;
	private static final int MSG_4 = 4;
	private static final int MSG_5 = 5;
	private static final int MSG_6 = 6;
	static final int MSG_16 = 16; //当前经纬度返回
	private static final int MSG_18 = 18; //分销比率
	
	private static final String WEB_KEY = "webkey";
	
	private static final int MENU_10 = 10;
	private static final int MENU_11 = 11;
	private static final int MENU_20 = 20;
	private static final int MENU_21 = 21;
	private static final int MENU_30 = 30;
	private static final int MENU_31 = 31;
	private static final int MENU_40 = 40;
	private static final int MENU_41 = 41;
	private static final int MENU_50 = 50;
	private static final int MENU_51 = 51;
	private static final int MENU_60 = 60;
	private static final int MENU_61 = 61;
	private static final int MENU_70 = 70;
	private static final int MENU_71 = 71;
	private static final int MENU_80 = 80;
	private static final int MENU_81 = 81;

	/**
	 * Static copies of the full screen size taken in onCreate; layoutMenu declares its own local
	 * width and height instead.
	 */
	private static int screenWidth;
	private static int screenHeight;

	
	/**
	 * Sends the user id and the JPush registration id. The sign field is the MD5Utils.getMd5End
	 * result for the fixed source value, the user id and the registration id concatenated in that
	 * order, so a change to any of the three changes the sign.
	 */
	public void SubmitCodeWeb(){
		String url = AppConfig.BASE_URL+"AddPhoneCode.ashx";
		String User_id=app.getUserobj().getUserId()+"";
		List reqParam = new ArrayList();
		reqParam.add(new BasicNameValuePair("soure", "147235689"));
		reqParam.add(new BasicNameValuePair("userid", User_id));
		String code=JPushInterface.getRegistrationID(this);
		reqParam.add(new BasicNameValuePair("code", code));
		String key="147235689"+User_id+code;
		reqParam.add(new BasicNameValuePair("sign",MD5Utils.getMd5End(key)));
		// postThread is overwritten by every request, so it only refers to the most recent one.
		postThread = new HttpHelperPostThread(HomeActivity.this,
				url, reqParam, handler, MSG_2, WEB_KEY);
		new Thread(postThread).start();
	}
	
	/**
	 * Requests the distribution ratio with only AppConfig.SOURCE as a parameter; the call is
	 * tagged MSG_18.
	 */
	public void SubmitCodeWebMember(){
		String url = AppConfig.BASE_URL+"BusinessProduct/GetDistributionRatio";
		List reqParam = new ArrayList();
		reqParam.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		
		postThread = new HttpHelperPostThread(HomeActivity.this,url, reqParam, handler, MSG_18, WEB_KEY);
		new Thread(postThread).start();
	}
	
	/**
	 * Sends the given version with AppConfig.APP_TYPE, tagged MSG_4; handleVersionResponse is the
	 * method that interprets version data.
	 */
	public void SubmitVerWeb(String version){
		List reqParam = new ArrayList();
		reqParam.add(new BasicNameValuePair("soure", "147235689"));
		reqParam.add(new BasicNameValuePair("v", version));
		reqParam.add(new BasicNameValuePair("apptype", AppConfig.APP_TYPE));
		postThread = new HttpHelperPostThread(HomeActivity.this,
				"https://api.vendor.example/AppUpdate.ashx", reqParam, handler, MSG_4, WEB_KEY);
		new Thread(postThread).start();
	}

	/**
	 * Uses the static app and instance from the latest onCreate; any exception is swallowed,
	 * including the one raised when app is still null.
	 */
	public static void backHome() {
		try {
			app.BackHome(false, instance);
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The whole button layout is rebuilt here because onStop clears every button background.
		layoutMenu();// 布局
		// 更新徽章
		try {
			// If the database read or badge update throws, the following updateBadge still applies
			// the count held before.
			newMsgCount = db.getNewMsgCount();
			updateBadge();
		} catch (Exception e) {
			
		}
		updateBadge();
		if(app!=null){
			// Empties the application's activity list, then registers only this activity, so the
			// home screen is the only tracked entry after resuming.
			for (int j = 0; j < app.getActivityList().size(); j++) {
				app.getActivityList().clear();
	   		}
			app.addActivity(HomeActivity.this);
		}
		// Prompts when the user's getIsCoordinate is 1; showLocationDialog then clears
		// canCheckUpdate, which blocks later prompts.
		if ((app.getUserobj().getIsCoordinate()==1)&&canCheckUpdate) {//是否打开
			showLocationDialog(true);
		}
		
		// When SHOW_DEBUG_TOAST is on, DebugService is started unless it is already running.
		if (AppConfig.SHOW_DEBUG_TOAST
				&& !PhoneUitls.isServiceRunning(getApplicationContext(),
						DebugService.class.getName()))
			startService(new Intent(getApplicationContext(), DebugService.class));
	}

	/**
	 * 菜单布局
	 */
	private void layoutMenu() {
		// Removing the old buttons and badge keeps repeated calls, from createContentView and from
		// each onResume, from stacking duplicate views.
		pullView.removeAllViews();
		
		int screenWidth = PhoneUitls.ScreenWH(this)[0];
		int screenHeight;
		// Usable height is the screen height minus 45dp and the status bar, minus a further 40dp
		// while the title bar is visible.
		if(titleBar.getVisibility() == View.VISIBLE){
		 screenHeight = PhoneUitls.ScreenWH(this)[1]-PhoneUitls.dip2px(this, 45)-PhoneUitls.getStateBarHeight(this)-PhoneUitls.dip2px(this, 40);
		 LogCat.Shadow("PhoneUitls.getStateBarHeight(this)"+PhoneUitls.getStateBarHeight(this));
		}else{
			 screenHeight = PhoneUitls.ScreenWH(this)[1]-PhoneUitls.dip2px(this, 45)-PhoneUitls.getStateBarHeight(this);
			 LogCat.Shadow("PhoneUitls.getStateBarHeight(this)"+PhoneUitls.getStateBarHeight(this));
		}
		// Worked example: with scaleX 1.5 and scaleY 1.2, the MENU_20 entry (224, 174, 230, 286)
		// lands at (336, 208) with size 345 x 343, because each product is truncated by the int
		// cast.
		scaleX = (float) screenWidth / AppConfig.designWidth;
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
		LogCat.Shadow("bilix== "+df.format(scaleX));
		LogCat.Shadow("myabslayout=="+pullView.getWidth());
		scaleY = (float) screenHeight / AppConfig.designHeight;
		LogCat.Shadow("biliy== "+df.format(scaleY));
		LogCat.Shadow("width"+screenWidth);
		LogCat.Shadow("height"+screenHeight);
		// Replaced on every call, so the list that onStop walks always matches the buttons
		// currently in pullView.
		buttons = new ArrayList();
		for (int i = 0; i < menuItems.size(); i++) {
			HomeButtonInfo info = (HomeButtonInfo) menuItems.get(i);

			Button btn = new Button(this);
			
			btn.setId(info.getId());
			try {
				btn.setBackgroundResource(info.getBackgroudResid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each button gets its own MenuClickListener; the id set above is the only per-button
			// value on the view.
			btn.setOnClickListener(new MenuClickListener(this));
			OffsetLayoutParams params = new OffsetLayoutParams(
					(int) (info.getX() * scaleX), (int) (info.getY() * scaleY),
					(int) (info.getWidth() * scaleX),
					(int) (info.getHeight() * scaleY));
			pullView.addView(btn, params);
			buttons.add(btn);
		}
		// Added after the buttons so it draws above them; it sits at design point (514, 944),
		// scaled like the buttons, and wraps its text.
		if (menuItems.size() > 0) {
			badgeView = new TextView(this);
			badgeView.setTextColor(Color.WHITE);
			badgeView.setGravity(Gravity.CENTER);
			try {
				badgeView.setBackgroundResource(R.drawable.home_badge);
			} catch (Exception e) {
				
			}
			OffsetLayoutParams params = new OffsetLayoutParams(
					(int) (514 * scaleX), (int) (944 * scaleY),
					OffsetLayoutParams.WRAP_CONTENT, OffsetLayoutParams.WRAP_CONTENT);

			// updateBadge depends on badgeView, which exists only once this block has run.
			updateBadge();
			pullView.addView(badgeView, params);
		}

	}

	/**
	 * A true isUpdate makes the dialog non-cancelable and is also passed to both button listeners;
	 * the negative label comes from the caller. Showing is skipped while the activity is
	 * finishing, so no window is opened for a dying activity.
	 */
	private void showUpdateChoiceDialog(boolean isUpdate, String leftButton,
			VerInfo obj) {
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(!isUpdate);// 设置对话框是否可以取消
		// Semicolons in the server's update text become line breaks.
		dialogBuilder
				.setTitle(context.getString(R.string.home_update_dialog_title))
				.setMessage(obj.getUpdateinfo().replace(";", "\n"))
				.setPositiveButton(context.getString(R.string.update),
						new UpdateClickListener(this, obj, isUpdate))
				.setNegativeButton(leftButton,
						new FlaggedFinishListener(this, isUpdate));

		if (!this.isFinishing()) {
			dialogBuilder.create().show();
		}
	}

	// 地图
	private void showLocationDialog(boolean isUpdate) {
		// The positive button goes to MapNavigateListener and the negative one to
		// OptionalFinishListener with the isUpdate flag; canCheckUpdate is cleared even when
		// nothing was shown.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(!isUpdate);// 设置对话框是否可以取消
		dialogBuilder
				.setTitle(context
						.getString(R.string.home_location_disttibution_title))
				.setMessage(
						context.getString(R.string.home_location_disttibution))
				.setPositiveButton(context.getString(R.string.confirm),
						new MapNavigateListener(this))
				.setNegativeButton(context.getString(R.string.cancel),
						new OptionalFinishListener(this, isUpdate));

		if (!this.isFinishing()) {
			dialogBuilder.create().show();
		}
		canCheckUpdate=false;
	}

	/**
	 * 只有一个按钮的更新提示对话框，不可取消
	 */
	private void showUpdateDialog(String leftButton, VerInfo obj) {
		// Used for an enforce value of -1; its only button is handled by FinishOnClickListener.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false);
		dialogBuilder
				.setTitle(context.getString(R.string.home_update_notice_title))
				.setMessage(obj.getUpdateinfo().replace(";", "\n"))
				.setNegativeButton(leftButton, new FinishOnClickListener(this));
		if (!this.isFinishing()) {
			dialogBuilder.create().show();
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first so the static backHome can reach this activity.
		instance = this;
		// 获取屏幕密度
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		
		
		// Writes isGuard as true to shared preferences on every home start.
		SaveSharedPreferences.writeSharePreferences(
				getApplicationContext(), "isGuard", true);
		// The receiver gets the shared handler and listens for the app's message broadcast action;
		// onDestroy unregisters it.
		msgReceiver = new HomeMessageReceiver(handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.allaria.member.message.receiver");

		registerReceiver(msgReceiver, intentFilter);
		AppConfig.screenWidth=PhoneUitls.ScreenWH(this)[0];
		AppConfig.screenHeight=PhoneUitls.ScreenWH(this)[1];
		screenWidth=AppConfig.screenWidth;
		screenHeight=AppConfig.screenHeight;
		density=dmDisplayMetrics.density;
		// Order matters below: app must be set before DbTool is opened with the user name and
		// before createTitleBar reads the version, and density must be set before the title bar
		// height is computed.
		toast = new CustomToast(this);
		context = this.getBaseContext();
		app=(MyApplication) getApplicationContext();
		app.setTest("进入主页HomeActivity");
		if (db == null) {
			db = new DbTool(context, app.getUserobj().getUserName());
		}
		LogCat.EChan(app.getTest());
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// The title bar goes in first so that layoutMenu, run inside createContentView, can read
		// its visibility.
		rootLayout.addView(createTitleBar());
		rootLayout.addView(createContentView());

		this.setContentView(rootLayout);
		
		currentVersion=PhoneUitls.GetPhoneType(getApplicationContext());
		// Queues message 5 and MSG_3; the handler processes them after onCreate returns and the
		// main loop runs.
		handler.sendEmptyMessage(5);
		handler.sendEmptyMessage(MSG_3);
		SubmitLoginlog();
		startLocation();
		LogCat.EChan("ip========"+PhoneUitls.getLocalIpAddress()+"GetOperator==========="+PhoneUitls.GetOperator(instance)+"wangluo=============="+NetUtil.isNetCanUse(instance));
		Intent goIntent=new Intent(HomeActivity.this,ChatListenService.class);
		startService(goIntent);
	}
	
	/**
	 * Posts a login record tagged MSG_6 with the user id, the name, and a user type label chosen
	 * by getIsBusinesses (0 gives one label, any other value gives the other). It also sends the
	 * stored getimei and ip preferences, the version name and the current time.
	 */
	public void SubmitLoginlog(){
		String url = AppConfig.BASE_URL+"loginlog/addloginlog";
		String User_id=app.getUserobj().getUserId()+"";
		String User_Name=app.getUserobj().getUserName();
		String Usertype;
		if(app.getUserobj().getIsBusinesses()==0){
			Usertype="社员";
		}else{
			Usertype="商家";
		}
		List reqParam = new ArrayList();
		reqParam.add(new BasicNameValuePair("UserID", ""+User_id));
		reqParam.add(new BasicNameValuePair("UserName", User_Name));
		reqParam.add(new BasicNameValuePair("UserType", Usertype));
		String Token=SaveSharedPreferences.readSharePreferences(HomeActivity.this, "getimei");
		reqParam.add(new BasicNameValuePair("Token", Token));
		String Content=PhoneUitls.getVerName(HomeActivity.this);
		reqParam.add(new BasicNameValuePair("Content", Content));
		reqParam.add(new BasicNameValuePair("LoginTime", TimeSet.Getnowtime()));
		reqParam.add(new BasicNameValuePair("IP", SaveSharedPreferences.readSharePreferences(HomeActivity.this, "ip")));
		postThread = new HttpHelperPostThread(HomeActivity.this,
				url, reqParam, handler, MSG_6, WEB_KEY);
		new Thread(postThread).start();
	}

	private View createContentView() {
		// initMenuItems has to run before layoutMenu, which iterates menuItems.
		initMenuItems();
		pullView = new OffsetLayout(this);
		pullView.setBackgroundResource(R.drawable.home_background);
		pullView.setLayoutParams(new OffsetLayoutParams(OffsetLayoutParams.MATCH_PARENT, OffsetLayoutParams.MATCH_PARENT));

		layoutMenu();

		return pullView;
	}
	
	/**
	 * 描述：初始化菜单按钮组，坐标和尺寸按设计分辨率给出
	 */
	private void initMenuItems() {
		// Entries come in pairs per category: the tens id is the large picture and the next id its
		// small label image. Negative x values start a button left of the layout's edge.
		menuItems = new ArrayList();
		// ID ,背景图片， X , Y , Width , Height
		menuItems.add(new HomeButtonInfo(MENU_10, R.drawable.home_news, -1, 195, 220, 200));
		menuItems.add(new HomeButtonInfo(MENU_11, R.drawable.home_news_city, 87, 135, 148, 72));
		menuItems.add(new HomeButtonInfo(MENU_20, R.drawable.home_food_3, 224, 174, 230, 286));
		menuItems.add(new HomeButtonInfo(MENU_21, R.drawable.home_food_city, 385, 361, 174, 72));
		menuItems.add(new HomeButtonInfo(MENU_30, R.drawable.home_life, 539, 151, 152, 180));
		menuItems.add(new HomeButtonInfo(MENU_31, R.drawable.home_life_city, 517, 68, 174, 73));
				
		menuItems.add(new HomeButtonInfo(MENU_40, R.drawable.home_leisure, -5,
				430, 234, 282));
		menuItems.add(new HomeButtonInfo(MENU_41, R.drawable.home_leisure_city, 24, 685, 174, 74));
		
		
		menuItems.add(new HomeButtonInfo(MENU_50, R.drawable.home_special_2,
				218, 584, 265, 357));
		menuItems.add(new HomeButtonInfo(MENU_51, R.drawable.home_special_city, 271, 878,175, 72 ));
		
		menuItems.add(new HomeButtonInfo(MENU_60, R.drawable.home_trend, 489,666, 198, 316));
		menuItems.add(new HomeButtonInfo(MENU_61, R.drawable.home_trend_city, 529, 598, 149, 75));
				
		menuItems.add(new HomeButtonInfo(MENU_70, R.drawable.home_car, -6, 854,328, 339));
		menuItems.add(new HomeButtonInfo(MENU_71, R.drawable.home_car_city, 60, 1165, 148, 74));
		
		menuItems.add(new HomeButtonInfo(MENU_80, R.drawable.home_cell,420, 959, 157, 340));
		menuItems.add(new HomeButtonInfo(MENU_81, R.drawable.home_cell_city, 532, 976, 149, 74));
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Background resource 0 drops the button drawables while the activity is hidden; onResume
		// lays the buttons out again with their backgrounds.
		for (int i = 0; i < buttons.size(); i++) {
			Button btn = (Button) buttons.get(i);
			btn.setBackgroundResource(0);
		}
	}


	/**
	 * 更新徽章
	 */
	final void updateBadge() {
		// Example: a count of 0 or less hides the badge, 42 shows "42", and 150 shows "99+".
		if (newMsgCount > 0 && newMsgCount <= 99) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText(newMsgCount + "");
		} else if (newMsgCount > 99) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText("99+");
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}

	private View createTitleBar() {
		titleBar = LayoutInflater.from(this).inflate(R.layout.common_titlebar,
				null);
		// The height is 45 times the display density, so 45dp; at density 2.0 that is 90px.
		titleBar.setLayoutParams(new OffsetLayoutParams(
				OffsetLayoutParams.MATCH_PARENT, (int)(45*density) ));
		leftButton = (Button) titleBar.findViewById(R.id.btn_logout);
		rightButton = (Button) titleBar.findViewById(R.id.btn_available_list);
		leftButton.setOnClickListener(new MenuClickListener(this));
		rightButton.setOnClickListener(new MenuClickListener(this));
		
		Drawable drawable= getResources().getDrawable(R.drawable.common_popup_menu);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		leftButton.setCompoundDrawables(null, null, drawable, null);

		versionText = (TextView) titleBar.findViewById(R.id.home_version);
		versionText.setText(app.getCurrentVersion());
		
		return titleBar;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(msgReceiver);
		app.setTest("退出主页HomeActivity");
		LogCat.EChan(app.getTest());
		// mLocationClient exists only after startLocation has run, hence the null check.
		if(mLocationClient!=null){
		mLocationClient.stop();
		}
		app.removeActivity(HomeActivity.this);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key empties the app's activity list, then falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			app.getActivityList().clear();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 启动百度定位，每秒定位一次
	 */
	final void startLocation(){
		// Requests bd09ll coordinates with GPS on every 1000 ms and delivers them to
		// mMyLocationListener; onDestroy stops the client.
		mLocationClient = new LocationClient(this); 
		mLocationClient.registerLocationListener(mMyLocationListener); 
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); 
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		
		
		
	}
	
	/**
	 * 处理版本检测返回的数据
	 */
	void handleVersionResponse(String data) {
		// Example: with currentVersion 10 and newVersion 11, an enforce of 1 shows a
		// non-cancelable choice dialog with the exit label, 0 a cancelable one with the cancel
		// label, and -1 the single-button notice. Any other enforce value, or a version that is
		// not newer, is only logged. A null parse result is ignored.
		VerInfo obj = JsonToObjFactory.getVerObj(data);
		if (obj != null) {
			if (obj.isResult()) {// 有版本信息
				newVersion = obj.getVersion();

				// 根据版本号进行最新版本检测
				if ((currentVersion < newVersion) && obj.getEnforce() == 1) {
					showUpdateChoiceDialog(true,
							context.getString(R.string.home_exit), obj);
				} else if ((currentVersion < newVersion)
						&& obj.getEnforce() == 0) {
					showUpdateChoiceDialog(false,
							context.getString(R.string.cancel), obj);
				} else if ((currentVersion < newVersion)
						&& obj.getEnforce()==-1) {
					showUpdateDialog(context.getString(R.string.home_exit), obj);
				} else {
					LogCat.EChan("未知更新错误=="+obj.toString());
				}
			} else {
				LogCat.EChan("不更新=="+obj.toString());
			}
		}
	}

}
