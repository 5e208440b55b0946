/*
 * Shows shops as map markers and plans walking, transit or driving routes from the user's position
 * to a chosen shop. onCreate builds the views, starts a location client with one-second updates,
 * and creates the route search and geocoder whose callbacks land in this activity. The intent's
 * intoType decides the start: "2" marks one shop passed in the intent and starts a walking search
 * at once, and "1" clears the map and posts MSG_CLEAR_MAP to the handler. SubmitToWeb posts a shop
 * query on a background thread tagged REQUEST_SHOPS, and handleResponse turns a REQUEST_SHOPS
 * response into one marker per shop. SearchButtonProcess picks the start point, checks the
 * distance and issues a search, and each successful route callback clears the map, draws the first
 * route line and lets that overlay take marker clicks.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.draravel.utils.base.Gcj02AndBd09AndWGS84;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MapViewActivity extends Activity implements
		OnMapClickListener, OnGetGeoCoderResultListener,
		OnGetRoutePlanResultListener {
	/**
	 * 地图相关控件
	 */
	MapView mapView = null;
	private MyApplication app;
	/**
	 * Built with this activity and registered with locationClient in onCreate, so location updates
	 * go to this listener.
	 */
	public BaiduLocationListener locationListener = new BaiduLocationListener(
			this);
	/**
	 * Fallback start point for SearchButtonProcess when the application holds no position; this
	 * class only reads it.
	 */
	MyLocationData myLocationData;
	GeoCoder geoCoder = null;
	boolean followLocation = true;
	boolean routeSearched = false;
	/**
	 * Set to false by handleIntent when a single shop from the intent is shown.
	 */
	boolean showAllShops = true;
	LocationClient locationClient; // 定位用
	/**
	 * Read only for logging in the transit branch of SearchButtonProcess.
	 */
	BDLocation lastLocation;// 上一次的位置
	private ImageButton locateButton;
	private LocationMode locationMode;
	LoadingDialog2 progressHelper;
	CustomToast toastHelper;
	private ImageLoader imageLoader;
	// 导航需要的参数
	RouteLine currentRoute = null;
	/**
	 * Filled by onGetReverseGeoCodeResult; a transit search is issued only while it is non-empty.
	 */
	private String currentCity = "";
	/**
	 * Starts at -2; each route callback that draws a route sets it to -1.
	 */
	int selectedRouteIndex = -2; // 被选中的路线方案的索引，用于判断逻辑
	/**
	 * Overlay of the most recently drawn route, replaced by each successful route callback.
	 */
	OverlayManager routeOverlay = null;
	boolean routeOverlayFlag = false;
	RoutePlanSearch routeSearch = null;
	/**
	 * Marker图层
	 */
	BaiduMap baiduMap; // Marker图层

	/**
	 * 控制显示逻辑位
	 */
	static final int MSG_NO_DATA = 8;
	/**
	 * handleResponse sends these codes as empty messages when the response is one of its fixed
	 * sentinel strings.
	 */
	static final int MSG_NEW_WORK_EXIST = 9;
	static final int MSG_SERVER_TIMEOUT = 10;
	static final int MSG_NETWORK_UNSTABLE = 15;
	private static final int MSG_CLEAR_MAP = 1;
	/**
	 * Serves both as the request type given to the post thread and as the case handleResponse
	 * parses as a shop list.
	 */
	private static final int REQUEST_SHOPS = 2;

	/**
	 * Raw list; addShopOverlays casts each element to ShopsBean.
	 */
	ArrayList shopsList; // 查询到的地点信息

	/**
	 * Reused scratch value, overwritten on every initOverlay call.
	 */
	OverlayOptions option; // 设置样式
	private HttpHelperPostThread postThread;
	private static final String WEB_KEY = "webkey";
	ShopsBean shopBean;
	BitmapDescriptor markerIcon;
	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar;
	private Button backButton, rightButton;
	private TextView titleText;
	/**
	 * 导航方式及地点详情
	 */
	LinearLayout detailLayout;
	Button walkButton, transitButton, drivingButton; // 步行，公交、驾车

	/**
	 * Marker icon for shops whose tag is 0 or any value other than 1.
	 */
	BitmapDescriptor normalIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.sign_mark);
	/**
	 * Marker icon for shops whose tag is 1.
	 */
	BitmapDescriptor highlightIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.sign);

	RadioGroup.OnCheckedChangeListener checkedChangeListener;
	Button actionButton;
	DisplayImageOptions displayOptions;
	View contentView;
	ImageView imageView;

	/**
	 * Receives the status messages from handleResponse and is given to each post thread created by
	 * SubmitToWeb.
	 */
	Handler handler = new MapViewHandler(this);
	/**
	 * Straight-line distance in meters from the start point to the shop, set by
	 * SearchButtonProcess and used there to choose between searching and a toast.
	 */
	double distance = 0;

	/**
	 * A null or empty response shows the network error toast. Four fixed strings each map to one
	 * message code. Any other text is read as JSON: a code of 0 or more parses the shop list for
	 * REQUEST_SHOPS, and a negative code goes to dispatchEvent with the request type.
	 */
	void handleResponse(String response, int type) {
		if (response != null && !response.equals("")) {
			if (response.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NEW_WORK_EXIST);
			} else if (response.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
			} else if (response.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
			} else if (response.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			} else {
				int code = JsonToObjFactory.getJsonCode(response);
				if (code >= 0) {
					switch (type) {
					case REQUEST_SHOPS:
						// shopsList is replaced even when parsing yields null or an empty list, in
						// which case no markers are added.
						shopsList = JsonToObjFactory.getShopsList(JsonToObjFactory.getJsonInfo(response));
						if (shopsList == null || shopsList.size() <= 0)
							break;
						else {
							addShopOverlays(shopsList);
						}
						break;
					}
				} else {
					dispatchEvent(code, type);
				}
			}
		} else {
			toastHelper.showToast(getResources().getString(R.string.network_error_tip));
		}
	}

	/**
	 * Sends the user id and, when the application has a position, its longitude and latitude, plus
	 * a sign. The sign is an MD5 over source, user id, longitude and latitude joined in that
	 * order, or over source and user id only when there is no position. Any change to these values
	 * must be made in both the pairs and the sign.
	 */
	public void SubmitToWeb(String userkey, String place) {
		String url = AppConfig.BASE_URL
				+ "Consumption/BusinessInfo";
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		pairs.add(new BasicNameValuePair("userid", "" + app.getUserobj().getUserId()));
		if (app.getmLatLng() != null) {
			pairs.add(new BasicNameValuePair("longitude", "" + app.getmLatLng().longitude));
			pairs.add(new BasicNameValuePair("latitude", "" + app.getmLatLng().latitude));
			pairs.add(new BasicNameValuePair(
							"sign",
							MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId()
									+ app.getmLatLng().longitude
									+ app.getmLatLng().latitude)));
		} else {
			pairs.add(new BasicNameValuePair("longitude", ""));
			pairs.add(new BasicNameValuePair("latitude", ""));
			pairs.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
		}
		pairs.add(new BasicNameValuePair("searchId", "")); // 分类ID
		pairs.add(new BasicNameValuePair("pageSize", "")); // 每页多少条数据
		pairs.add(new BasicNameValuePair("currentPage", "")); // 第几页
		pairs.add(new BasicNameValuePair("km", "100")); // 搜索范围（公里）
		// Each call makes a new post thread on a new plain Thread and replaces postThread; the
		// result is reported through handler tagged REQUEST_SHOPS.
		postThread = new HttpHelperPostThread(this, url, pairs, handler,
				REQUEST_SHOPS, WEB_KEY);
		new Thread(postThread).start();
	}

	/**
	 * Adds one marker per element through initOverlay; an element that is not a ShopsBean throws
	 * ClassCastException at the cast.
	 */
	private void addShopOverlays(ArrayList shops) {
		ShopsBean shop;
		LogCat.EChan("shopsBean size == " + shops.size());
		for (int i = 0; i < shops.size(); i++) {
			shop = (ShopsBean) shops.get(i);
			initOverlay(shop);
		}
	}

	private void dispatchEvent(int code, int type) {
		switch (code) {

		}
	}

	/**
	 * The order matters: app must be set before initViews and handleIntent, because handleIntent
	 * can call SearchButtonProcess, which reads app.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview_layout);
		// 实例化图片缓存器
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showStubImage(R.drawable.ab_default_bg)
				.showImageForEmptyUri(R.drawable.ab_default_bg)
				.showImageOnFail(R.drawable.ab_default_bg)
				.cacheOnDisc().cacheInMemory()
				.displayer(new RoundedBitmapDisplayer(15)).build();
		// 初始化地图
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		locateButton = (ImageButton) findViewById(R.id.mapview_location_button);
		locateButton.setOnClickListener(new MapViewClickListener(this));
		// Zoom level 14 is applied before any marker is added; a drawn route later changes the
		// view through zoomToSpan.
		MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.zoomTo(14);
		baiduMap.setMapStatus(mapstatusupdate);
		baiduMap.setOnMapClickListener(new BaiduMapClickListener(this));
		// Marker clicks go to MarkerClickListener until a route callback hands them to the route
		// overlay.
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));

		// 获取Application对象
		app = (MyApplication) getApplicationContext();
		app.setTest("进入MapViewActivity示例界面");
		app.addActivity(MapViewActivity.this);
		LogCat.EChan(app.getTest());

		// 初始化控件
		initViews();
		// Runs before the location client, routeSearch and geoCoder exist. A walking search
		// started here uses the RoutePlanSearch that SearchButtonProcess creates itself, and the
		// instance created below then takes its place in routeSearch.
		handleIntent(getIntent());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		// 定位用
		locationClient = new LocationClient(this); // 定位SDK的核心类
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// Positions come in bd09ll, and shop coordinates are passed through GCJ02_2_db09 before
		// use so that both share one coordinate system.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a location fix every 1000 ms.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
		locationMode = LocationMode.NORMAL;
		// Normal mode with direction enabled and the default location icon (null).
		baiduMap.setMyLocationConfigeration(new com.baidu.mapapi.map.MyLocationConfiguration(
						locationMode, true, null));
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this); // 设置回调对象
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		// Both this check and handleIntent require the intent to carry intoType; without it
		// getStringExtra returns null and equals throws.
		if (getIntent().getStringExtra("intoType").equals("1")) {
			if (baiduMap != null)
				baiduMap.clear();
			handler.sendEmptyMessage(MSG_CLEAR_MAP);
		}
	}

	private void handleIntent(Intent intent) {
		// For intoType "2" the shop comes from the "shopDitail" extra: it gets a marker, the route
		// panel is shown, and a walking search starts because the view argument is null.
		if (intent.getStringExtra("intoType").equals("2")) {
			shopBean = (ShopsBean) intent.getSerializableExtra("shopDitail");
			LogCat.Shadow(shopBean.toString());
			initOverlay(shopBean);
			detailLayout.setVisibility(View.VISIBLE);
			SearchButtonProcess(shopBean, null);
			showAllShops = false;
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Must run before handleIntent, which makes detailLayout visible.
		toastHelper = new CustomToast(this);
		progressHelper = new LoadingDialog2(this);
		initTitleBar(); // 标题栏
		detailLayout = (LinearLayout) findViewById(R.id.mapview_route_detail_layout);
		walkButton = (Button) findViewById(R.id.mapview_walk_button);
		transitButton = (Button) findViewById(R.id.mapview_transit_button);
		drivingButton = (Button) findViewById(R.id.mapview_driving_button);
		walkButton.setOnClickListener(new MapViewClickListener(this));
		transitButton.setOnClickListener(new MapViewClickListener(this));
		// Each route button gets its own MapViewClickListener bound to this activity.
		drivingButton.setOnClickListener(new MapViewClickListener(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title);
		backButton = (Button) titleBar.findViewById(R.id.back_button);
		rightButton = (Button) titleBar.findViewById(R.id.right_button);
		rightButton.setBackgroundResource(R.drawable.btn_cancel_selector);
		backButton.setOnClickListener(new MapViewClickListener(this));
		rightButton.setOnClickListener(new MapViewClickListener(this));
		Drawable drawable = getResources().getDrawable(
				R.drawable.btn_back_selector);
		// setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
		// is used; it sits on the right side of the back button.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, drawable, null);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.mapview_activity));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView must receive the activity's pause, resume and destroy calls to manage its
		// own rendering.
		mapView.onPause(); // baiduMapView.onPause()实现同步
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy(); // baiduMapView.onDestroy()实现同步
		// Cleared after destroy; location updates stop and both search objects are released below.
		mapView = null;
		if (locationClient != null)
			locationClient.stop();
		if (routeSearch != null)
			routeSearch.destroy();
		if (geoCoder != null)
			geoCoder.destroy();
		// 销毁活动
		LogCat.EChan("退出MapViewActivity示例界面");
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		// Only logs the new orientation; Android calls this only for configuration changes the
		// manifest declares as handled.
		super.onConfigurationChanged(config);
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			LogCat.EChan("当前为横屏");
		} else // 竖屏
			LogCat.EChan("当前为竖屏");
	}

	/**
	 * 初始化标记
	 */
	public void initOverlay(ShopsBean shopBean) {
		// Converts the shop's coordinates with GCJ02_2_db09, using index 0 as latitude and index 1
		// as longitude; the conversion runs twice, once per component.
		LatLng llB = new LatLng(
				Gcj02AndBd09AndWGS84.GCJ02_2_db09(shopBean.getLatitude(),
						shopBean.getLongitude())[0],
				Gcj02AndBd09AndWGS84.GCJ02_2_db09(shopBean.getLatitude(),
						shopBean.getLongitude())[1]);
		Marker marker;
		try {
			switch (shopBean.getShopTag()) {
			case 0:
				option = new MarkerOptions().position(llB)
						.icon(normalIcon).zIndex(9);
				break;
			case 1:
				option = new MarkerOptions().position(llB)
						.icon(highlightIcon).zIndex(9);
				break;
			default:
				option = new MarkerOptions().position(llB)
						.icon(normalIcon).zIndex(9);
				break;
			}
			// The shop is stored under "shop" in the marker's extra bundle so that a marker click
			// can find its shop. Any exception is printed and that shop gets no marker.
			marker = (Marker) baiduMap.addOverlay(option);
			// 添加item， shopBean，用来获取item中的信息
			Bundle bundle = new Bundle();
			bundle.putSerializable("shop", shopBean);
			marker.setExtraInfo(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume(); // baiduMapView.onResume()实现同步
	}

	/**
	 * 点击地图中空白
	 */
	@Override
	public void onMapClick(LatLng point) {
	}

	/**
	 * 点击地图中的兴趣点
	 */
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves the click unhandled by this activity.
		return false;
	}

	/**
	 * 查询步行导航路线
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null result or any error shows the failure toast and returns, so only successful
		// results get past this point.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MapViewActivity.this, getString(R.string.map_search_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			try {
				if (result.getRouteLines() != null
						&& result.getRouteLines().size() >= 1) {
					// 只绘制步骤数在合理范围内的路线
					if (((WalkingRouteLine) result.getRouteLines().get(0))
							.getAllStep().size() > 2
							&& ((WalkingRouteLine) result.getRouteLines()
									.get(0)).getAllStep().size() < 995) {
						baiduMap.clear();
						selectedRouteIndex = -1;
						WalkingRouteOverlay overlay = new WalkingRouteMarkerOverlay(
								MapViewActivity.this, baiduMap);
						baiduMap.setOnMarkerClickListener(overlay);
						routeOverlay = overlay;
						overlay.setData(result.getRouteLines().get(0));
						overlay.addToMap();
						overlay.zoomToSpan();
					} else {
						Toast.makeText(MapViewActivity.this, getString(R.string.map_search_failed),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 查询公交导航路线
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MapViewActivity.this, getString(R.string.map_search_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 起终点或途经点地址有歧义
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clears the map, including the shop markers, and draws the first route line;
			// getRouteLines is assumed to hold at least one line.
			baiduMap.clear();
			selectedRouteIndex = -1;
			currentRoute = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new TransitRouteMarkerOverlay(
					MapViewActivity.this, baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 查询驾车导航路线
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MapViewActivity.this, getString(R.string.map_search_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 起终点或途经点地址有歧义
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Same drawing steps as the transit callback, with a driving overlay.
			baiduMap.clear();
			selectedRouteIndex = -1;
			currentRoute = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteMarkerOverlay(
					MapViewActivity.this, baiduMap);
			routeOverlay = overlay;
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	/**
	 * 发起导航的按钮的处理函数
	 * 
	 * @param view
	 */
	public void SearchButtonProcess(ShopsBean shop, View view) {
		PlanNode stNode;
		// The route start is the application's shared position when it is set. Otherwise it is
		// this activity's myLocationData; without either, a failure toast is shown instead.
		if (app.getmLatLng() == null) {
			if (myLocationData == null) {
				Toast.makeText(MapViewActivity.this, getString(R.string.map_search_failed),
						Toast.LENGTH_SHORT).show();
				return;
			}
			stNode = PlanNode.withLocation(new LatLng(
					myLocationData.latitude, myLocationData.longitude));
			distance = DistanceUtil.getDistance(new LatLng(myLocationData.latitude,
					myLocationData.longitude), new LatLng(Gcj02AndBd09AndWGS84
					.GCJ02_2_db09(shop.getLatitude(), shop.getLongitude())[0],
					Gcj02AndBd09AndWGS84.GCJ02_2_db09(shop.getLatitude(),
							shop.getLongitude())[1]));
		} else {
			stNode = PlanNode.withLocation(new LatLng(
					app.getmLatLng().latitude, app.getmLatLng().longitude));
			distance = DistanceUtil.getDistance(new LatLng(
					app.getmLatLng().latitude, app.getmLatLng().longitude),
					new LatLng(Gcj02AndBd09AndWGS84.GCJ02_2_db09(
							shop.getLatitude(), shop.getLongitude())[0],
							Gcj02AndBd09AndWGS84.GCJ02_2_db09(
									shop.getLatitude(), shop.getLongitude())[1]));
		}
		// The end point is the shop's converted position, the same one initOverlay uses for its
		// marker.
		PlanNode enNode = PlanNode.withLocation(new LatLng(
				Gcj02AndBd09AndWGS84.GCJ02_2_db09(shop.getLatitude(),
						shop.getLongitude())[0], Gcj02AndBd09AndWGS84
						.GCJ02_2_db09(shop.getLatitude(), shop.getLongitude())[1]));
		// Every request destroys the previous RoutePlanSearch and starts a new one with this
		// activity as listener again, so only results from the latest request arrive.
		if (routeSearch != null)
			routeSearch.destroy();
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		// Bands in meters: 50 gives the too-short toast, 2,000 starts a search, 200,000 gives the
		// too-far toast, and exactly 100 or 150,000 fall through to the generic failure toast.
		if (distance > 100 && distance < 150000) {
			// A null view is how handleIntent asks for walking. The driving, transit and walk
			// buttons, and R.id.button (which also walks), each select a mode; any other view id
			// starts no search.
			if (view == null) {// 如果默认是步行
				routeSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(stNode).to(enNode));
			} else if (view.getId() == R.id.mapview_driving_button) {
				routeSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(stNode).to(enNode));
			} else if (view.getId() == R.id.mapview_transit_button) {
				LogCat.Shadow("mlBdLocation.getCity()=="
						+ lastLocation.getCity());
				// A transit search needs a city, which exists only after a reverse geocode has
				// succeeded; otherwise the unknown-city tip is shown.
				if (!currentCity.equals("") && currentCity != null) {
					routeSearch.transitSearch((new TransitRoutePlanOption())
							.from(stNode)
							.city(currentCity)
							.to(enNode));
				} else {
					toastHelper.showToast(getString(R.string.shops_unknow_city_tip));
				}
			} else if (view.getId() == R.id.mapview_walk_button) {
				routeSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(stNode).to(enNode));
			} else if(view.getId() == R.id.button){
				routeSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(stNode).to(enNode));
			}
		} else if (distance < 100) {
			Toast.makeText(MapViewActivity.this, getString(R.string.route_too_short),
					Toast.LENGTH_SHORT).show();
		} else if (distance > 150000) {
			Toast.makeText(MapViewActivity.this, getString(R.string.route_too_far),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(MapViewActivity.this, getString(R.string.map_search_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The chosen button gets its pressed background and white text, and the other two are reset to
	 * normal with black text; any other id changes nothing.
	 */
	void updateTabs(int id) {
		switch (id) {
		case R.id.mapview_walk_button:
			walkButton.setBackgroundResource(R.drawable.walk_tab_pressed);
			walkButton.setTextColor(Color.WHITE);
			transitButton.setBackgroundResource(R.drawable.bus_tab_normal);
			transitButton.setTextColor(Color.BLACK);
			drivingButton.setBackgroundResource(R.drawable.car_tab_normal);
			drivingButton.setTextColor(Color.BLACK);
			break;
		case R.id.mapview_transit_button:
			transitButton.setBackgroundResource(R.drawable.bus_tab_pressed);
			transitButton.setTextColor(Color.WHITE);
			walkButton.setBackgroundResource(R.drawable.walk_tab_normal);
			walkButton.setTextColor(Color.BLACK);
			drivingButton.setBackgroundResource(R.drawable.car_tab_normal);
			drivingButton.setTextColor(Color.BLACK);
			break;
		case R.id.mapview_driving_button:
			drivingButton.setBackgroundResource(R.drawable.car_tab_pressed);
			drivingButton.setTextColor(Color.WHITE);
			transitButton.setBackgroundResource(R.drawable.bus_tab_normal);
			transitButton.setTextColor(Color.BLACK);
			walkButton.setBackgroundResource(R.drawable.walk_tab_normal);
			walkButton.setTextColor(Color.BLACK);
			break;
		}
	}

	@SuppressWarnings("unused")
	private String reverseGeocode(LatLng ll) {
		new ReverseGeoCodeOption().location(ll);
		return null;
	}

	/**
	 * 地理编码
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	/**
	 * 反向地理编码
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result is ignored. An error shows a long toast, and success stores the city so
		// transit searches can run.
		if (result != null) {
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(MapViewActivity.this, getString(R.string.map_search_failed), Toast.LENGTH_LONG)
						.show();
			} else {
				currentCity = result.getAddressDetail().city;
			}
		}
	}
}
