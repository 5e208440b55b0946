/*
 * The screen reads the reply through JsonToObjFactory.getBaseBean and shows its hint or a fixed
 * failure text. It also shows the order number and amount from the order extra. The activity
 * registers with MyApplication on creation and removes itself on destroy.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allaria.member.application.BaseNetObj;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

/**
 * Result of a seller operation: the server's reply (bundle "getdata", key "getdatainfo") and the
 * order it was made on ("keyinfo2"). Closing it returns to the order, which reloads its details.
 */
public class SellerOperation_ThirdActivity extends Activity implements View.OnClickListener {
	MyApplication app;
	private TextView resultText, orderNumText, amountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_operation_third);
		app = (MyApplication) getApplicationContext();
		app.setTest("进入卖家操作结果SellerOperation_ThirdActivity");
		// Paired with removeActivity in onDestroy, so the application's list drops this screen
		// when it closes.
		app.addActivity(this);
		LogCat.EChan(app.getTest());

		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		Button backButton = (Button) titleBar.findViewById(R.id.title_bar_back_button);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) titleBar.findViewById(R.id.title_bar_title);
		titleText.setText(R.string.trans_seller_operation);

		resultText = (TextView) findViewById(R.id.seller_operation_third_result);
		orderNumText = (TextView) findViewById(R.id.seller_operation_third_ordernum);
		amountText = (TextView) findViewById(R.id.seller_operation_third_amount);
		Button okButton = (Button) findViewById(R.id.seller_operation_third_ok);
		okButton.setOnClickListener(this);

		// The caller must supply bundle "getdata"; without it this call throws before anything is
		// shown.
		String reply = getIntent().getBundleExtra("getdata").getString("getdatainfo");
		BaseNetObj result = JsonToObjFactory.getBaseBean(reply);
		// A reply getBaseBean cannot read gives null, and the screen then shows Unknown_failure
		// instead of a hint.
		if (result != null) {
			resultText.setText(result.getHint());
		} else {
			resultText.setText(R.string.Unknown_failure);
		}

		// The "keyinfo2" extra must be present, since the next line calls through it without a
		// null check.
		InfoPaythebeen order = (InfoPaythebeen) getIntent().getSerializableExtra("keyinfo2");
		orderNumText.setText(order.getOneOrderNum());
		amountText.setText(order.getOneSellAmountCount());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back_button:
		// The back button and the OK button both just finish, which returns to the previous
		// screen.
		case R.id.seller_operation_third_ok:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出卖家操作结果SellerOperation_ThirdActivity");
	}
}
