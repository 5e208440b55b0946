/*
 * Shows shops near the user on a Google map and opens a shop's detail screen when its info window
 * is tapped. onCreate puts the user's position into the static centerLatLng, posts message 1 to
 * MapMessageHandler and starts network location updates. SubmitToWeb sends the shop query, whose
 * reply reaches the handler with what requestShopsWhat. handleResult turns fixed error strings
 * into messages and, on the first non-empty shop list, gets the map and adds shop and own-position
 * markers. The stored shops list is shared by the marker set-up and onInfoWindowClick.
 */
package com.allaria.member.home.consumercooperatives.googlemap;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GoogleMapActivity extends FragmentActivity implements
		GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener {
	GoogleMap map;
	MarkerOptions markerOptions;
	/**
	 * ShopsBean list from the last successful reply; null until then, and scanned by
	 * onInfoWindowClick.
	 */
	ArrayList shops;
	LocationManager locationManager;
	MapLocationListener locationListener;
	CustomToast toastHelper;
	LoadingDialog2 dialogHelper;
	private RelativeLayout titleBar;
	private Button backButton, homeButton;
	private TextView titleText;
	ImageButton locateButton;

	private MyApplication app;
	/**
	 * Key under which HttpHelperPostThread stores the shop reply text.
	 */
	private static final String webKey = "webkey";

	/**
	 * Static; set in onCreate before the first handler message, and used as the camera target and
	 * the position of the own-position marker.
	 */
	static LatLng centerLatLng;
	double currentLongitude, currentLatitude;

	// Handler循环处理HTTP返回结果
	Handler handler = new MapMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_googlemap);
		app = (MyApplication) getApplicationContext();
		app.setTest("进入GoogleMapActivity示例界面");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initViews();

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Same fallback order as DirectionActivity: last GPS fix, last network fix, then the
		// application's position; with none of them, both coordinates stay 0.0.
		Location currentLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (currentLocation == null) {
			currentLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if (currentLocation != null) {
			currentLatitude = currentLocation.getLatitude();
			currentLongitude = currentLocation.getLongitude();
		} else {
			if (app.getmLatLng() != null) {
				currentLatitude = app.getmLatLng().latitude;
				currentLongitude = app.getmLatLng().longitude;
			}
		}

		LogCat.Kyla("lat=" + currentLatitude + ",lng=" + currentLongitude);
		markerOptions = new MarkerOptions();
		centerLatLng = new LatLng(currentLatitude, currentLongitude);
		// Posts loadShopsWhat (1); onResume posts it again, so on a fresh start the handler gets
		// it twice.
		handler.sendEmptyMessage(1);
		locationListener = new MapLocationListener(this);
		// Network position updates, with a minimum interval of 30000 ms and a minimum distance of
		// 10 m, go to MapLocationListener until onDestroy removes them.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 30000, 10, locationListener);
		MapsInitializer.initialize(this);

	}

	private void initViews() {
		toastHelper = new CustomToast(this);
		dialogHelper = new LoadingDialog2(this);
		locateButton = (ImageButton) findViewById(R.id.google_locate);
		locateButton.setOnClickListener(new MapClickListener(this));

		initTitleBar();

	}

	/**
	 * 初始化标题栏.
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.google_title_bar);
		backButton = (Button) titleBar.findViewById(R.id.left_btn);
		homeButton = (Button) titleBar.findViewById(R.id.right_btn);
		homeButton.setBackgroundResource(R.drawable.goodsshop);
		backButton.setOnClickListener(new MapClickListener(this));
		homeButton.setOnClickListener(new MapClickListener(this));
		Drawable back_left = getResources().getDrawable(R.drawable.back);
		back_left.setBounds(0, 0, back_left.getMinimumWidth(),
				back_left.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, back_left, null);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.details));
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(locationListener);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only the own-position marker is titled "111"; shop markers keep their info window, which
		// is supplied through the adapter set in setupMapMarkers.
		if (marker.getTitle().equals("111")) {

			marker.setInfoWindowAnchor(100000, 100000);

		}
		// false keeps the default behaviour of centring on the marker and showing its info window.
		return false;
	}

	private void initMap() {
		// Acts only while map is null, so markers are added once, and a later reply replaces shops
		// but adds no markers. If getMap returns null, map stays null and the next non-empty reply
		// tries again.
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.google_map)).getMap();

			if (map != null) {
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(
						centerLatLng, 15.0f));
				setupMapMarkers();
			}
		}
	}

	private void setupMapMarkers() {
		UiSettings UI = map.getUiSettings();
		UI.setZoomControlsEnabled(true);
		// One marker per shop, added before the own-position marker.
		for (int i = 0; i < shops.size(); i++) {
			addShopMarker((ShopsBean) shops.get(i));

		}
		map.addMarker(new MarkerOptions().position(centerLatLng).title("111")
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon02))
				.infoWindowAnchor(0.5f, 0.5f));

		map.setInfoWindowAdapter(new ShopInfoWindowAdapter(this));
		map.setOnMarkerClickListener(this);
		map.setOnInfoWindowClickListener(this);
		View mapView = getSupportFragmentManager().findFragmentById(R.id.google_map)
				.getView();
		// The layout listener is added only while the view tree observer is alive;
		// ShopBoundsListener is given the map view.
		if (mapView.getViewTreeObserver().isAlive()) {

			mapView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ShopBoundsListener(this, mapView));
		}

	}

	private void addShopMarker(ShopsBean shop) {
		LatLng latLng = new LatLng(shop.getLatitude(), shop
				.getLongitude());
		map.addMarker(new MarkerOptions()
				.position(latLng)
				.title(shop.getCompanyName())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_friend)).infoWindowAnchor(
						0.5f, 0.5f));

	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		// Matching is by company name only and the loop stops at the first hit, so only the first
		// shop with the clicked name starts a detail screen.
		for (int i = 0; i < shops.size(); i++) {
			if (marker.getTitle().equals(
					((ShopsBean) shops.get(i)).getCompanyName())) {
				Intent intent = new Intent();
				intent.setClass(GoogleMapActivity.this,
						ShopsDetailActivity.class);
				intent.putExtra("shopDetail",
						(Serializable) shops.get(i));
				intent.putExtra("BusinessId",
						((ShopsBean) shops.get(i)).getUserId());
				startActivity(intent);
				// finish closes this screen, so returning from the detail screen does not come
				// back to the map.
				finish();
				break;
			}

		}

	}

	/**
	 * The query coordinates come from app.getmLatLng(), not from this activity's own fix; the
	 * reply reaches handler with what requestShopsWhat and its text under webKey.
	 */
	public void SubmitToWeb(String latitude, String longitude) {
		// 开启Http
		String url = AppConfig.BASE_URL + "Consumption/BusinessInfo";
		List<NameValuePair> postparams = new ArrayList<NameValuePair>();
		postparams.add(new BasicNameValuePair("source",
				AppConfig.SOURCE));
		postparams.add(new BasicNameValuePair("userid", ""
				+ app.getUserobj().getUserId()));
		if (app.getmLatLng() != null) {
			postparams.add(new BasicNameValuePair("longitude", ""
					+ app.getmLatLng().longitude));
			postparams.add(new BasicNameValuePair("latitude", ""
					+ app.getmLatLng().latitude));
			// The sign input is SOURCE, user id, longitude and latitude concatenated in that
			// order. For example, user 42 at latitude 31.2 and longitude 121.5 appends
			// "42121.531.2" to SOURCE.
			postparams.add(new BasicNameValuePair("sign", MD5Utils
					.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId()
							+ app.getmLatLng().longitude
							+ app.getmLatLng().latitude)));

		} else {
			// Without a stored position, both coordinates are sent empty and only SOURCE and the
			// user id are signed.
			postparams.add(new BasicNameValuePair("longitude", ""));
			postparams.add(new BasicNameValuePair("latitude", ""));
			postparams.add(new BasicNameValuePair("sign", MD5Utils
					.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));

		}
		// searchId, pageSize and currentPage are sent empty, and the radius parameter km is fixed
		// at "100".
		postparams.add(new BasicNameValuePair("searchId", ""));
		postparams.add(new BasicNameValuePair("pageSize", ""));
		postparams.add(new BasicNameValuePair("currentPage", ""));
		postparams.add(new BasicNameValuePair("km", 100 + ""));

		httpThread = new HttpHelperPostThread(this, url, postparams, handler,
				requestShopsWhat, webKey);
		new Thread(httpThread).start();
	}

	private HttpHelperPostThread httpThread;
	/**
	 * loadShopsWhat is the message posted from onCreate and onResume; requestShopsWhat is the what
	 * value of the HTTP reply and the code that handleResult switches on.
	 */
	private static final int loadShopsWhat = 1;
	private static final int requestShopsWhat = 2;

	// 处理HTTP返回结果
	void handleResult(String result, int code) {
		// Null or empty text shows the service-busy toast, and four fixed strings become messages
		// 9, 8, 10 and 15. Any other text is JSON, and its code decides between success (0 or
		// above) and handleJsonError.
		if (result != null && !result.equals("")) {
			if (result.equals("NewWorkExist")) {
				handler.sendEmptyMessage(networkErrorWhat);
			} else if (result.equals("nodate")) {
				handler.sendEmptyMessage(noDataWhat);
			} else if (result.equals("ServerTimeout")) {
				handler.sendEmptyMessage(timeoutWhat);
			} else if (result.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(unstableNetworkWhat);
			} else {
				int errorCode = JsonToObjFactory.getJsonCode(result);
				if (errorCode >= 0) {// 请求成功
					switch (code) {
					case requestShopsWhat:

						// shops is replaced even when the parsed list is null or empty, which
						// changes what onInfoWindowClick can match.
						shops = JsonToObjFactory.getShopsList(JsonToObjFactory.getJsonInfo(result));
						// Only a non-empty list gets the map and draws markers.
						if (shops != null && shops.size() > 0) {
							initMap();
						}
						break;

					}

				} else {
					handleJsonError(errorCode, code);
				}

			}

		} else {
			toastHelper.showToast(getResources().getString(
					R.string.servicebusy));
		}
	}

	static final int noDataWhat = 8;
	static final int networkErrorWhat = 9;
	static final int timeoutWhat = 10;
	static final int unstableNetworkWhat = 15;

	// 处理json返回错误码
	private void handleJsonError(int errorCode, int requestCode) {
		switch (errorCode) {
		default:
			return;
		}
	}
}
