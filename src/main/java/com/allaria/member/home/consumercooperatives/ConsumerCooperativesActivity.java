/*
 * Shows the consumer cooperative main page: a title bar with back and payment buttons, and menu
 * entries, each with its own ConsumerClickListener. onCreate also starts a Baidu LocationClient.
 * That client reports to ConsumerLocationListener, which stores the position on the application
 * and posts code 16 to LocationStopHandler, which stops the client. The map entry stays unusable
 * until that first fix arrives. onResume shows the mark image based on a shared preference, and
 * onDestroy stops this instance's client and removes the activity from the application list.
 */
package com.allaria.member.home.consumercooperatives;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.SaveSharedPreferences;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 消费合作社主页面
 * 
 */
public class ConsumerCooperativesActivity extends Activity {
	/**
	 * Package-private so that ConsumerClickListener can reach app, toastHelper and the layouts.
	 */
	LinearLayout mapLayout,shopClassLayout,shopHomeLayout;
	private RelativeLayout titleBar;
	private Button backButton;
	private Button paymentButton;
	private TextView titleText;
	private ImageView markImage;
	MyApplication app;
	CustomToast toastHelper;
	Context context;
	/**
	 * Must equal the literal 16 checked by LocationStopHandler.
	 */
	static final int LOCATE_MSG = 16;

	/**
	 * Static so that the listener and the stop handler reach the client without an activity
	 * reference; each initLocationData call overwrites it.
	 */
	static LocationClient locationClient;
	/**
	 * Per-instance copy, so onDestroy stops this activity's own client even after another instance
	 * has replaced the static one.
	 */
	private LocationClient ownClient;
	public ConsumerLocationListener locationListener = new ConsumerLocationListener(
			this);
	/**
	 * Created during activity construction on the main thread, so the handler runs on the main
	 * looper.
	 */
	public LocationStopHandler locationHandler = new LocationStopHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumercooperativesmein);
		context = getBaseContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("进入消费合作社 ConsumerCooperativesActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		toastHelper = new CustomToast(this);
		initViews();
		initLocationData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onResume(this); // 统计时长

		//判断标记预览图是否展示
		if (isBiaoji()) {
			markImage.setVisibility(View.VISIBLE);
		}else{
			markImage.setVisibility(View.GONE);
		}
	}

	//判断标记预览图是否展示
	public boolean isBiaoji(){
		boolean isbiaoji = false;
		String value = SaveSharedPreferences.readSharePreferences(this,"xiaofeimingxi_content");
		if(value.contains("赠送给您的积分已经到账")){
			isbiaoji =  true;
		}
		return isbiaoji;
	}


	/**
	 * 初始化控件
	 */
	private void initViews() {
		mapLayout = (LinearLayout) findViewById(R.id.map_layout);
		mapLayout.setOnClickListener(new ConsumerClickListener(this));

		shopClassLayout = (LinearLayout) findViewById(R.id.shop_class_layout);
		shopClassLayout.setOnClickListener(new ConsumerClickListener(this));

		shopHomeLayout = (LinearLayout) findViewById(R.id.shop_home_layout);
		shopHomeLayout.setOnClickListener(new ConsumerClickListener(this));
		// The shop home entry is hidden, although its click listener is still set.
		shopHomeLayout.setVisibility(View.GONE);
		initTitleBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ownClient is null only if onCreate did not reach initLocationData.
		if (ownClient != null) {
			ownClient.unRegisterLocationListener(locationListener);
			ownClient.stop();
		}
		app.setTest("退出消费合作社 ConsumerCooperativesActivity");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}
	/**
	 * 初始化标题控件
	 */
	private void initTitleBar() {
		// The buttons, mark image and title text are looked up inside the title bar layout.
		titleBar = (RelativeLayout) findViewById(R.id.relative);
		backButton = (Button) titleBar.findViewById(R.id.backButton);
		paymentButton = (Button) titleBar.findViewById(R.id.paymentButton);
		markImage = (ImageView) titleBar.findViewById(R.id.mark);
		backButton.setOnClickListener(new ConsumerClickListener(this));
		paymentButton.setOnClickListener(new ConsumerClickListener(this));
		paymentButton.setTextSize(15);
		paymentButton.setText(getString(R.string.payment_detail));
		titleText = (TextView) titleBar.findViewById(R.id.textView);
		titleText.setText(getResources().getString(R.string.ConsumerCooperativesActivity));
	}

	public void initLocationData() {
		ownClient = new LocationClient(this);
		// Publishes this client through the static field for the listener and LocationStopHandler.
		locationClient = ownClient;

		locationClient.registerLocationListener(locationListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// The stored LatLng is therefore in the bd09ll coordinate system, and it is later passed
		// to out_china.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms, but the first non-null fix makes LocationStopHandler stop
		// the client.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
	}
}
