/*
 * Lets the user rewrite the remark on a guarantee-transaction order and send it to the server. On
 * creation it reads the order (InfoDetalState) and any earlier note from the launching intent, and
 * shows the buy money and a profit figure from Common.splitV. A submit click goes through
 * ToWriteNotesClickListener, which posts message 1 to the shared handler. ToWriteNotesHandler then
 * shows a loading dialog and calls SubmitToWeb, whose background post reports back to that same
 * handler.
 */
package com.allaria.member.home.guaranteetransaction.towritenotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.guaranteetransaction.detalstate.InfoDetalState;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ToWriteNotesActivity extends Activity {

	/**
	 * Static so the listener and handler can load strings without a context of their own; it is
	 * set in onCreate before either of them can run.
	 */
	static Context appContext;
	private MyApplication app;
	private HttpHelperPostThread postThread;

	private RelativeLayout titleBar;
	private Button backButton, rightButton;// 标题栏返回键和右边按钮
	private TextView titleText;// 标题栏标题
	private TextView moneyText;
	private TextView profitText;
	EditText noteInput;
	private Button submitButton;
	Intent intent;
	InfoDetalState detailState;
	/**
	 * ToWriteNotesHandler switches on the literals 1 and 2, so these values cannot change on their
	 * own.
	 */
	private static final int MSG_SUBMIT = 1, MSG_RESPONSE = 2;
	static final int MSG_NO_DATA = 8; // 没有数据
	static final int MSG_NETWORK_FAILURE = 9; // 网络不佳
	// 返回数据在 Bundle 中的键
	private static final String WEB_KEY = "webkey";
	LoadingDialog2 loadingDialog;
	/**
	 * Created during construction on the main thread, so the post thread's replies are handled on
	 * the UI thread.
	 */
	Handler handler = new ToWriteNotesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_write_notes);

		appContext = getApplicationContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("重新填写备注"
				+ ToWriteNotesActivity.class.getSimpleName());
		app.addActivity(this);
		LogCat.EChan(app.getTest());

		initView();

		// Keeps the keyboard hidden when the screen opens, even though the note field is
		// prefilled.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public void initView() {
		initTitleBar();
		loadingDialog = new LoadingDialog2(this);

		moneyText = (TextView) findViewById(R.id.tx_money);
		profitText = (TextView) findViewById(R.id.tx_profit);
		noteInput = (EditText) findViewById(R.id.et_content);
		submitButton = (Button) findViewById(R.id.towritenotes_submit);
		submitButton.setOnClickListener(new ToWriteNotesClickListener(this));

		intent = getIntent();

		if (intent != null) {
			detailState = (InfoDetalState) intent
					.getSerializableExtra("info_detalstate");

			moneyText.setText(detailState.getBuyMoney());
			// The profit line is filled only when both the amount and the rate are non-empty;
			// otherwise it keeps its layout text.
			if (!TextUtils.isEmpty(detailState.getBuyMoney())
					&& !TextUtils.isEmpty(detailState.getBuyRate())) {

				profitText.setText(String.valueOf(Common.splitV(
						detailState.getBuyMoney(), detailState.getBuyRate())));

			}
			// Prefills the field with the mbeizhu extra; a missing extra gives null, which shows
			// as empty.
			noteInput.setText(intent.getStringExtra("mbeizhu"));

		}

	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title_home_head);

		backButton = (Button) titleBar.findViewById(R.id.side_menu_profile);
		rightButton = (Button) titleBar.findViewById(R.id.user_session_close);
		// Hidden, and the listener has no case for its id, so a click on it does nothing.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new ToWriteNotesClickListener(this));
		rightButton.setOnClickListener(new ToWriteNotesClickListener(this));

		titleText = (TextView) titleBar.findViewById(R.id.user_info_text);
		titleText.setText(appContext.getString(R.string.ToWriteNotes_title));
	}

	/**
	 * 向网站提交数据
	 */
	public void SubmitToWeb() {
		String url = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark.ashx";
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();

		params2.add(new BasicNameValuePair("soure", "SOURCE_ID"));
		params2.add(new BasicNameValuePair("userid", app.getUserobj()
				.getUserId() + ""));
		params2.add(new BasicNameValuePair("orderid", detailState.getId()));

		// The sign is the MD5Utils digest of source, user id, order id and trimmed remark,
		// concatenated in that order. The same trimmed text goes out as Remark, so both must be
		// built the same way.
		params2.add(new BasicNameValuePair("Sign", MD5Utils
				.getMd5End("SOURCE_ID" + app.getUserobj().getUserId()
						+ detailState.getId()
						+ noteInput.getText().toString().trim())));

		params2.add(new BasicNameValuePair("Remark", noteInput.getText()
				.toString().trim()));
		// Passes handler, MSG_RESPONSE and WEB_KEY, which is what case 2 of ToWriteNotesHandler
		// expects when it reads the reply.
		postThread = new HttpHelperPostThread(ToWriteNotesActivity.this, url,
				params2, handler, MSG_RESPONSE, WEB_KEY);
		new Thread(postThread).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("重新填写备注"
				+ ToWriteNotesActivity.class.getSimpleName());
		LogCat.EChan(app.getTest());
		// Pairs with addActivity in onCreate.
		app.removeActivity(this);
	}

}
