package com.allaria.member.home.consumercooperatives.mapview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

/**
 * 位置标注: shows the point passed in the extras "lat" and "lon"; its button opens the map on
 * which the shop's point is marked (Google outside China, Baidu inside), see MapOpenClickListener.
 */
public class LocationBiaozhuActivity extends Activity {
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_biaozhu);
		intent = getIntent();
		LogCat.EChan("进入LocationBiaozhuActivity");

		TextView latText = (TextView) findViewById(R.id.location_biaozhu_lat);
		TextView lonText = (TextView) findViewById(R.id.location_biaozhu_lon);
		latText.setText(String.valueOf(intent.getDoubleExtra("lat", 0)));
		lonText.setText(String.valueOf(intent.getDoubleExtra("lon", 0)));

		Button openButton = (Button) findViewById(R.id.location_biaozhu_open);
		openButton.setOnClickListener(new MapOpenClickListener(this));
	}
}
