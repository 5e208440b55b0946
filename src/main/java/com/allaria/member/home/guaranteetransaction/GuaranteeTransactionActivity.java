/*
 * Shows a menu screen of five clickable layouts under a title bar. onCreate sets the layout,
 * registers the activity with MyApplication and gives every view it finds a
 * GuaranteeClickListener, which does all navigation. addActivity in onCreate is paired with
 * removeActivity in onDestroy.
 */
package com.allaria.member.home.guaranteetransaction;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;

/**
 * 担保交易界面
 * */
public class GuaranteeTransactionActivity extends Activity {
	/**
	 * Package-private and set once in initViews; each layout's id selects its target screen in
	 * GuaranteeClickListener.
	 */
	LinearLayout detailLayout;
	LinearLayout wantBuyLayout;
	LinearLayout payLayout;
	LinearLayout sellLayout;
	LinearLayout failureLayout;

	private MyApplication application;
	/*
	 * 控件
	 */
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guaranteetransaction);
		/* init attrs */
		application = (MyApplication) getApplicationContext();

		application.setTest("进入TradingFloorHomeActivity担保交易界面");
		application.addActivity(this);
		LogCat.EChan(application.getTest()); // test

		initViews();
	}

	/**
	 * init views
	 */
	private void initViews() {
		initTitleBar();

		detailLayout = (LinearLayout) findViewById(R.id.guarantee_detail_layout);
		// Each view gets its own listener instance; they hold only the activity reference, so they
		// behave alike.
		detailLayout.setOnClickListener(new GuaranteeClickListener(this));
		wantBuyLayout = (LinearLayout) findViewById(R.id.guarantee_want_layout);
		wantBuyLayout.setOnClickListener(new GuaranteeClickListener(this));
		payLayout = (LinearLayout) findViewById(R.id.guarantee_pay_layout);
		payLayout.setOnClickListener(new GuaranteeClickListener(this));
		sellLayout = (LinearLayout) findViewById(R.id.guarantee_sell_layout);
		sellLayout.setOnClickListener(new GuaranteeClickListener(this));
		failureLayout = (LinearLayout) findViewById(R.id.guarantee_failure_layout);
		failureLayout.setOnClickListener(new GuaranteeClickListener(this));
	}

	/**
	 * init title bar
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.guarantee_title_bar);
		backButton = (Button) titleBar
				.findViewById(R.id.title_bar_backButton_id);
		rightButton = (Button) titleBar
				.findViewById(R.id.title_bar_rightButton_id);
		backButton.setOnClickListener(new GuaranteeClickListener(this));
		rightButton.setOnClickListener(new GuaranteeClickListener(this));
		// Hidden after its listener is set; its id has no case in GuaranteeClickListener, so it
		// does nothing either way.
		rightButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) titleBar.findViewById(R.id.title_bar_des_id);
		titleView.setText(getString(R.string.text_guaranteeTransaction));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.setTest("退出TradingFloorHomeActivity担保交易界面");
		LogCat.EChan(application.getTest()); // test
		application.removeActivity(this);
	}
}
