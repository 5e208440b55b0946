/*
 * Shows a no-network screen with a message and a retry button that closes this activity through
 * NoNetWorkClickListener, while the settings button is kept hidden.
 */
package com.draravel.nonetwork;

import com.allaria.member.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NoNetWorkActivity extends Activity{

	private Button retry_Button, setting_Button;
	private TextView no_TextView;
	private RelativeLayout relativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nonetwork);
		initViews();
	}
	private void initViews(){
		relativeLayout = (RelativeLayout) findViewById(R.id.layout_nonet_activity);
		retry_Button = (Button) relativeLayout.findViewById(R.id.retry_Button);
		no_TextView = (TextView) relativeLayout.findViewById(R.id.content_TextView);
		setting_Button = (Button) relativeLayout.findViewById(R.id.setting_Button);
		
		retry_Button.setOnClickListener(new NoNetWorkClickListener(this));
		// The settings button also gets a listener, but NoNetWorkClickListener acts only on
		// retry_Button. Hiding with INVISIBLE keeps the button's space in the layout.
		setting_Button.setOnClickListener(new NoNetWorkClickListener(this));
		/**
		 * 设置按钮尚未处理，先将设置按钮隐藏
		 */
		setting_Button.setVisibility(View.INVISIBLE);
		no_TextView.setText(getString(R.string.no_network));
		
	}
}
