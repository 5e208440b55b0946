/*
 * Lets a merchant pick their shop's location on a Baidu map and upload it. The map opens with the
 * my-location layer at the point held by the application. Each tap clears the map, drops the
 * select_ico marker at the tap and keeps a converted copy of the point in selectedLatLng, which
 * stays null until the first tap. SubmitToWeb posts that point on a background thread.
 * handleServerResponse turns a reply into a toast, or on success clears the IsCoordinate flag in
 * memory and in shared preferences and closes the screen.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.draravel.utils.base.Gcj02AndBd09AndWGS84;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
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
 * 商户百度地图选点
 */
public class MerchantBaiduMap extends Activity implements OnMapClickListener {

	MapView mapView = null;
	BaiduMap baiduMap;
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.select_ico);
	public MerchantLocationListener mMerchantLocationListener = new MerchantLocationListener(
			this);
	MyLocationData locData;
	LocationClient mLocClient;
	BDLocation localLocation;
	LatLng selectedLatLng;
	GeoCoder mSearch = null;
	boolean isFirstLoc = true;

	SharedPreferences mySharedPreferences;
	/**
	 * editor is static, so it is shared by every instance of this class and replaced by each
	 * onCreate.
	 */
	static SharedPreferences.Editor editor;

	Handler mHandler = new MerchantBaiduHandler(this);

	private RelativeLayout mTitleBar;

	private Button back, confirm;

	private TextView title;

	MyApplication application;

	LoadingDialog2 activityHelper;

	CustomToast messageHelper;
	/**
	 * Message codes that handleServerResponse posts to mHandler for the four fixed failure
	 * replies.
	 */
	static final int MSG_NO_DATA = 8, MSG_NEW_WORK_EXIST = 9,
			MSG_SERVER_TIMEOUT = 10, MSG_NETWORK_UNSTABLE = 15;

	private ImageButton navButton;

	CustomToast toastHelper;

	private HttpHelperPostThread uploadTask;

	private static final int REQUEST_OTHER = 1;

	private static final int REQUEST_UPLOAD_COORDINATE = 2;

    private static final String WEB_KEY_PARAM = "webkey";
	
	/**
	 * Posts the source, the user id, an MD5 sign over the source followed by the user id, and the
	 * selected point as X (latitude) and Y (longitude) to Helper/UploadShopCoordinate. The task
	 * runs on a new thread and is given mHandler and REQUEST_UPLOAD_COORDINATE. A map tap must
	 * come first, since selectedLatLng is dereferenced here.
	 */
	public void SubmitToWeb(String sign, String xmlStr) {

		String url = AppConfig.BASE_URL + "Helper/UploadShopCoordinate";

		List<NameValuePair> post = new ArrayList<>();
		post.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		post.add(new BasicNameValuePair("userid", application.getUserobj()
				.getUserId() + ""));

		// Example: a source of S and a user id of 42 are signed as the MD5 of the text S42,
		// because the id is appended as a string.
		post.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ application.getUserobj().getUserId())));

        post.add(new BasicNameValuePair("X", selectedLatLng.latitude + ""));
        post.add(new BasicNameValuePair("Y", selectedLatLng.longitude + ""));

        uploadTask = new HttpHelperPostThread(MerchantBaiduMap.this, url, post,
                mHandler, REQUEST_UPLOAD_COORDINATE, WEB_KEY_PARAM);

        new Thread(uploadTask).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Baidu SDK has to be initialised with the application context before setContentView
        // inflates the layout holding the MapView.
        SDKInitializer.initialize(this.getApplicationContext());

        setContentView(R.layout.merchant_baidumap);

        application = (MyApplication) getApplicationContext();

        activityHelper = new LoadingDialog2(this);
        toastHelper = new CustomToast(this);

        // initView
        initViews();

        navButton = (ImageButton) findViewById(R.id.nav_button);
        navButton
                .setOnClickListener(new MerchantBaiduClickListener(this));


        // 地图初始化
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);
        // The my-location marker starts at the application's stored LatLng with a fixed accuracy
        // of 10 and direction of 100; this local shadows the locData field.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(10)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(application.getmLatLng().latitude).longitude(application.getmLatLng().longitude).build();
        baiduMap.setMyLocationData(locData);
        baiduMap.setMyLocationEnabled(true);


        mySharedPreferences = SaveSharedPreferences
                .getMySharedPreferences(getApplicationContext());

        editor = mySharedPreferences.edit();

    }

	/**
	 * 处理返回的数据
	 * @param httpResponse
	 * @param request
	 */
    void handleServerResponse(String httpResponse, int request) {

		// A null or empty reply shows the no-network toast. Each of the four fixed words
		// NewWorkExist, nodate, ServerTimeout and NetWorkNotStable posts its own message code to
		// mHandler. Any other text is parsed for a JSON code, where zero or above is success for
		// the given request and a negative code goes to handleErrorCode.
		if (httpResponse != null && !httpResponse.equals("")) {

			if (httpResponse.equals("NewWorkExist")) {
				mHandler.sendEmptyMessage(MSG_NEW_WORK_EXIST);
			} else if (httpResponse.equals("nodate")) {
				mHandler.sendEmptyMessage(MSG_NO_DATA);
			} else if (httpResponse.equals("ServerTimeout")) {
				mHandler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
			} else if (httpResponse.equals("NetWorkNotStable")) {
				mHandler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			} else {
				
				int errorCode = JsonToObjFactory.getJsonCode(httpResponse);

				if (errorCode >= 0) {

					switch (request) {

					// Only the coordinate upload has a success branch; any other request code with
					// a non-negative result does nothing.
					case REQUEST_UPLOAD_COORDINATE:
						
						toastHelper.showToast(getString(R.string.MyPrize_bandingSuccess));
						
						application.getUserobj().setIsCoordinate(0);
						
						// commit writes the cleared flag synchronously, so it is stored before
						// finish closes the screen.
						editor.putInt("IsCoordinate", 0);

						editor.commit();
						
						finish();
						
						break;
					}

				} else {

					handleErrorCode(errorCode, request);
				}
			}

		} else {

			toastHelper.showToast(getResources().getString(
					R.string.alert_dialog_advanced_no_net));
		}
	}
	
	/**
	 * 处理错误返回的数据
	 * @param errorCode
	 * @param request
	 */
	private void handleErrorCode(int errorCode, int request) {
		
		// Codes -206, -205 and -204 show a toast, -203 to -201 are only logged, and any other
		// negative code shows the same message as -206.
		switch (errorCode) {
		
		case -206:

			toastHelper.showToast(getString(R.string.error_206));
			
			break;

		case -205:
			
			toastHelper.showToast(getString(R.string.error_205));
			
			break;

		case -204:

			toastHelper.showToast(getString(R.string.error2_204));
			
			break;
		case -203:
			
			LogCat.Shadow("加密不正确 ");
			
			break;

		case -202:

			LogCat.Shadow("参数不正确 ");
			break;

		case -201:

			LogCat.Shadow(" key 不正确 ");
			break;

		default:

			toastHelper.showToast(getString(R.string.error_206));
			
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mapView = null;
        application.removeActivity(this);
        // mLocClient is stopped only if it has been created.
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

	/**
	 * 初始化控件
	 */
	private void initViews() {

		mTitleBar = (RelativeLayout) findViewById(R.id.title_bar_id);

		back = (Button) mTitleBar.findViewById(R.id.title_bar_left_btn);

		confirm = (Button) mTitleBar.findViewById(R.id.title_bar_right_btn);

		back.setOnClickListener(new MerchantBaiduClickListener(this));

		confirm.setOnClickListener(new MerchantBaiduClickListener(this));

		Drawable drawable = getResources().getDrawable(
				R.drawable.mine_info_back);

		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		back.setCompoundDrawables(null, null, drawable, null);
		
		confirm.setTextSize(15f);
		
		confirm.setText(getString(R.string.label_reaffirm));

		title = (TextView) mTitleBar.findViewById(R.id.title_textview);
		title.setText(getString(R.string.fill_show_label_selectLabel));
	}


	@Override
	public void onMapClick(LatLng ll) {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("gcj02");
		double[] res = Gcj02AndBd09AndWGS84.db09_2_GCJ02(ll.latitude, ll.longitude);
		LogCat.Shadow("db09_2_GCJ02"+res[0]+ " " +res[1]);
		LogCat.Shadow("onMapLongClick"+ll.latitude + "  " + ll.longitude);
        // the uploaded coordinate is kept in GCJ-02, the marker stays at the BD-09 point
        selectedLatLng = new LatLng(res[0], res[1]);
		// clear removes every overlay, so only the latest tap keeps a marker.
		baiduMap.clear();
		OverlayOptions oo = new MarkerOptions().position(ll).icon(markerIcon).zIndex(9);
		baiduMap.addOverlay(oo);

	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// POI taps are left unconsumed and do not change selectedLatLng.
		return false;
	}




}
