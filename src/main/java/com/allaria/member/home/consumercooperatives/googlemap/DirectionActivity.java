/*
 * Shows a walking, transit or driving route from the device's position to one shop on a Google
 * map. onCreate finds the current position and the shop passed in the intent, and stores both in
 * static fields. It then posts message 1 to DirectionHandler, which calls SubmitToWeb, and the
 * HTTP thread posts its reply back as message 2. handleResult turns fixed error strings into toast
 * messages and hands JSON to DirectionRouteTask, which draws the route and fills routePoints,
 * stepTexts and markerTitles. DirectionClickListener changes travelMode and sends message 1 again,
 * and onMarkerClick reads the lists the task filled.
 */
package com.allaria.member.home.consumercooperatives.googlemap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DirectionActivity extends FragmentActivity implements GoogleMap.OnMarkerClickListener{

	private MyApplication app;
	GoogleMap map;
	/**
	 * Read from the intent extra "shopDitail"; when the extra is absent it stays null and no route
	 * is requested.
	 */
	private ShopsBean shop;// 获取传递过来的值
	LocationManager locationManager;
	/**
	 * End point of each route step as a LatLng, set by DirectionRouteTask on its worker thread;
	 * null until the first reply is parsed.
	 */
	List routePoints;
	/**
	 * Titles "sss0", "sss1" and so on of the step markers, built in drawRoute; index i here
	 * matches index i in stepTexts.
	 */
	String markerTitles[];
	/**
	 * Navigation text for each step, shown as a toast by onMarkerClick at the same index as the
	 * clicked marker's title.
	 */
	List stepTexts;
	CustomToast toastHelper;
	LoadingDialog2 dialogHelper;
	private RelativeLayout titleBar;
	private Button backButton, homeButton;
	private TextView titleText;
	Button walkingButton, busButton, drivingButton;
	ImageButton locateButton;

	/**
	 * Key under which HttpHelperPostThread stores the reply text; DirectionHandler reads the same
	 * literal "direction" from the message data.
	 */
	private static final String directionKey = "direction";

	 /**
	  * Sent as the Directions "mode" parameter; DirectionClickListener switches it between
	  * "walking", "transit" and "driving" before each new request.
	  */
	 String travelMode = "walking";// 出行方式


	 /**
	  * Static, so the handler, the click listener and the route task read it without an activity
	  * reference; a later instance of this activity overwrites it.
	  */
	 static LatLng shopLatLng;// 商家位置
	 static LatLng currentLatLng;// 当前位置
	/**
	 * Zoom used for the start position and by the locate button.
	 */
	static final int zoomLevel = 15;

    private double currentLatitude;
    private double currentLongitude;

	// Handler循环处理HTTP返回结果
	Handler handler = new DirectionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_directiotn);
		app = (MyApplication) getApplicationContext();
		app.setTest("进入DirectionActivity示例界面");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		/** 获取当前所在地*/
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Tries the last GPS fix, then the last network fix, then the position held by the
		// application; no new location updates are started here.
		Location currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(currentLocation==null)
		{
		    currentLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if(currentLocation!=null)
		{
		    currentLatitude = currentLocation.getLatitude();
		    currentLongitude = currentLocation.getLongitude();
		}
		else
		{
		    if(app.getmLatLng()!=null)
		    {
		        currentLatitude = app.getmLatLng().latitude;
		        currentLongitude = app.getmLatLng().longitude;
		    }
		}
	
		LogCat.Kyla("lat="+currentLatitude+",lng="+currentLongitude);
		// If all three sources are empty, both coordinates keep their default 0.0 and the route
		// origin becomes (0,0).
		currentLatLng = new LatLng(currentLatitude, currentLongitude);
		// initViews creates toastHelper and dialogHelper, which DirectionHandler uses as soon as
		// message 1 is handled.
		initViews();
		
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// getMap can return null; in that case neither the camera move nor the route request below
		// happens.
		MapsInitializer.initialize(this);
		map = fm.getMap();

		// 获取传递过来的值
		Intent intent = getIntent();
		if (intent != null) {
			shop = (ShopsBean) intent.getSerializableExtra("shopDitail");
		}

		if (map != null) {
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			map.setOnMarkerClickListener(this);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng,
					zoomLevel));
		}
		
		// shopLatLng must be set before message 1 is sent, because DirectionHandler reads it to
		// build the request.
		if (map != null&&shop!=null) {
	            shopLatLng = new LatLng(shop.getLatitude(),shop.getLongitude());
	            handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogCat.EChan("退出DirectionActivity示例界面");
		// Removes this activity from the application's list that onCreate added it to.
		app.removeActivity(this);
	}

	private void initViews() {
		toastHelper=new CustomToast(this);
		dialogHelper=new LoadingDialog2(this);
		walkingButton = (Button) findViewById(R.id.walking);
		// Each button gets its own DirectionClickListener, which dispatches on the clicked view's
		// id.
		walkingButton.setOnClickListener(new DirectionClickListener(this));
		busButton = (Button) findViewById(R.id.bus);
		busButton.setOnClickListener(new DirectionClickListener(this));
		drivingButton = (Button) findViewById(R.id.driving);
		drivingButton.setOnClickListener(new DirectionClickListener(this));
		locateButton = (ImageButton) findViewById(R.id.locate);
		locateButton.setOnClickListener(new DirectionClickListener(this));
		initTitleBar();
	}

	/**
	 * 初始化标题栏.
     */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		backButton = (Button) titleBar.findViewById(R.id.left_btn);
		homeButton = (Button) titleBar.findViewById(R.id.right_btn);
		homeButton.setBackgroundResource(R.drawable.goodsshop);
		backButton.setOnClickListener(new DirectionClickListener(this));
		homeButton.setOnClickListener(new DirectionClickListener(this));
		Drawable back_left = getResources().getDrawable(
				R.drawable.back);
		back_left.setBounds(0, 0, back_left.getMinimumWidth(),
				back_left.getMinimumHeight());
		// The arrow goes in the third (right) compound slot; setBounds above is needed because
		// setCompoundDrawables draws with the drawable's own bounds.
		backButton.setCompoundDrawables(null, null, back_left, null);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.details));
	}

	/**
	 * Highlights the selected transport button: it gets its "on" background
	 * and white text, the other buttons get their "off" background and black
	 * text.
	 */
	void highlightTransportButton(int viewId) {
		switch (viewId) {
		case R.id.walking:
			walkingButton.setBackgroundResource(R.drawable.button_left_on);
			walkingButton.setTextColor(Color.WHITE);
			busButton.setBackgroundResource(R.drawable.button_middle_off);
			busButton.setTextColor(Color.BLACK);
			drivingButton.setBackgroundResource(R.drawable.button_right_off);
			drivingButton.setTextColor(Color.BLACK);
			break;
		case R.id.bus:
			walkingButton.setBackgroundResource(R.drawable.button_left_off);
			walkingButton.setTextColor(Color.BLACK);
			busButton.setBackgroundResource(R.drawable.button_middle_on);
			busButton.setTextColor(Color.WHITE);
			drivingButton.setBackgroundResource(R.drawable.button_right_off);
			drivingButton.setTextColor(Color.BLACK);
			break;
		case R.id.driving:
			walkingButton.setBackgroundResource(R.drawable.button_left_off);
			walkingButton.setTextColor(Color.BLACK);
			busButton.setBackgroundResource(R.drawable.button_middle_off);
			busButton.setTextColor(Color.BLACK);
			drivingButton.setBackgroundResource(R.drawable.button_right_on);
			drivingButton.setTextColor(Color.WHITE);
			break;
		// Any other id leaves all three buttons unchanged.
		default:
			break;
		}
	}

	/**
	 * For route and position markers the info window is moved out of sight;
	 * clicking a route step marker shows the text of that step as a toast.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {

		// Both endpoint markers carry the title "111" and step markers start with "sss"; any other
		// marker skips this block.
		if (marker.getTitle().contains("sss")
				|| marker.getTitle().contains("111")) {
			marker.setInfoWindowAnchor(100000, 100000);
			Log.d("test", "names="+markerTitles.length);
			// drawRoute fills only indices 0 to length-2, so the loop stops there. For example, 4
			// route points give sss0 to sss2, and clicking "sss2" shows stepTexts.get(2). Endpoint
			// markers titled "111" match no entry and show no toast.
			for (int j = 0; j < markerTitles.length - 1; j++) {
				if (markerTitles[j].equals(marker.getTitle())) {
					Toast.makeText(this, (CharSequence) stepTexts.get(j),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		// Returning false keeps the map's default click handling, which centres on the marker and
		// opens its info window.
		return false;
	}

	/**
	 * Builds a POST to the Google Maps Directions JSON service, using the static currentLatLng as
	 * origin, the given point as destination and the current travelMode, and runs it on a new
	 * thread. The reply reaches handler with what requestErrorWhat (2) and its text stored under
	 * directionKey.
	 */
	public void SubmitToWeb(double latitude, double longitude)
	 	{
	 		// 开启Http
	 		String url = "https://maps.googleapis.com/maps/api/directions/json";
	 		 List<NameValuePair> postparams = new ArrayList<NameValuePair>();
	 		
	 		 postparams.add(new BasicNameValuePair("origin", currentLatLng.latitude + ","
	               + currentLatLng.longitude ));
	 		 postparams.add(new BasicNameValuePair("destination", latitude + "," + longitude));
	 		 postparams.add(new BasicNameValuePair("sensor", "false"));
	 		 postparams.add(new BasicNameValuePair("mode", travelMode));
	            httpThread = new HttpHelperPostThread(this,url,postparams,handler,requestErrorWhat,directionKey);
	            new Thread(httpThread).start();
	 	}
	 	
	    private HttpHelperPostThread httpThread;
	 	/**
	 	 * Called from DirectionHandler on the main thread with the reply text. Four fixed strings
	 	 * become messages 9, 8, 10 and 15, each showing a toast, and any other non-empty text is
	 	 * treated as Directions JSON. Null or empty text shows the service-busy toast.
	 	 */
	 	void handleResult(String result,int code)
	 	{
	 		 if(result !=null&&!result.equals(""))
	 		 {
	 		     if(result.equals("NewWorkExist"))
	 		     {
	 		         handler.sendEmptyMessage(networkErrorWhat);
	 		     }
	 		     else if(result.equals("nodate"))
	 		     {
	 		         handler.sendEmptyMessage(noDataWhat);
	 		     }
	 		     else if(result.equals("ServerTimeout"))
	 		     {
	 		         handler.sendEmptyMessage(timeoutWhat);
	 		     }
	 		     else if(result.equals("NetWorkNotStable"))
	 		     {
	 		         handler.sendEmptyMessage(15);
	 		     }
	 		     else
	 		     {
	 		         // Parsing runs off the main thread; the task draws in onPostExecute, back on
	 		         // the main thread.
	 		         new DirectionRouteTask(this).execute(new String[]{result});
	 		     } 		 
			 }
	 		 else
	 		 {
	 			toastHelper.showToast(getResources().getString(R.string.servicebusy));
	 		 }
	 	}
	 	
	 	/**
	 	 * These what values match DirectionHandler's cases; 15 is used as a literal on both sides.
	 	 */
	 	static final int noDataWhat=8;
	 	static final int networkErrorWhat=9;
	 	static final int timeoutWhat=10;
	 	/**
	 	 * what 1 starts a route request; the handler and the listener send the literal 1.
	 	 */
	 	private static final int loadRouteWhat=1;
	    /**
	     * Every HTTP reply, successful or not, reaches the handler with what 2, and
	     * DirectionHandler case 2 passes it on to handleResult.
	     */
	    private static final int requestErrorWhat=2;	 	
}
