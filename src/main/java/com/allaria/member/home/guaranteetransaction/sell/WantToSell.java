/*
 * Shows the amount and computed total of an order passed in by intent, runs a per-second
 * countdown, and lets the user submit a required remark for that order to a web endpoint. onCreate
 * reads the intent, fills the views and starts the countdown, which updates the screen every
 * second until it reaches zero. A submit click checks for expiry and an empty remark, then asks
 * for confirmation. Confirming posts MSG_SUBMIT to responseHandler, which starts the background
 * post, and the post's reply returns to the same handler as MSG_RESPONSE. The toasts use the
 * shared application context.
 */
package com.allaria.member.home.guaranteetransaction.sell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.guaranteetransaction.detalstate.InfoDetalState;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WantToSell extends Activity {

	private MyApplication application;
	/**
	 * Set in onCreate before initView runs, because initTitleBar and every toast read their
	 * strings through it.
	 */
	static   Context appContext;


	LoadingDialog2 dialogManager;

	// 提交抢单
	private static final int MSG_SUBMIT = 0x001;
	// 接受抢单提交回复信息
	private static final int MSG_RESPONSE = 0x002;
	/**
	 * Handled in responseHandler; this class itself never sends this code.
	 */
	static final int MSG_NO_DATA = 0x008;// 无数据
	static final int MSG_NETWORK_ERROR = 0x009;// 网络异常


	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;

	private HttpHelperPostThread postThread;
	/**
	 * Key under which the post thread's reply is read back from the message bundle in the
	 * MSG_RESPONSE case.
	 */
	private final static String WEB_KEY = "webkey";// 网络请求的Json
	Intent intent = null;

	private InfoDetalState detailState;
	private TextView buyMoneyView;// 保证交易金额
	private TextView totalView;// 总额
	TextView countdownView; // 倒计时
	EditText remarkInput;// 输入评论
	Button submitButton;// 提交抢单

	private String buyMoney = "";
	private String total = "";

	/**
	 * Read from the intent extra "examtime" and lowered by one on each tick of CountdownTask, so
	 * one unit passes per second.
	 */
	long countdownMillis = 0;// 倒计时剩余时间，每秒减一
	Handler handler = new Handler();
	/**
	 * Scheduled on handler in onCreate and removed in onDestroy, so no tick can touch the views
	 * after the activity is destroyed.
	 */
	Runnable countdownTask = new CountdownTask(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_want_to_sell);

		appContext=getApplicationContext();
		application = (MyApplication) this.getApplicationContext();
		application.setTest("抢单WantToSell");
		application.addActivity(this);
		LogCat.EChan(application.getTest());

		initView();

		// 始终隐藏输入法
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// 获取意图传过来的值
		intent = getIntent();
		if (intent != null) {
			//获取详情对象
			detailState=(InfoDetalState) intent.getSerializableExtra("info_detalstate");
			//获取剩余时间
			countdownMillis = intent.getLongExtra("examtime", 0);
			buyMoney = detailState.getBuyMoney();

			// The total is computed only when both the amount and the rate are non-empty;
			// otherwise it stays "" and the total view is blank.
			if (!TextUtils.isEmpty( detailState.getBuyMoney())
					&& !TextUtils.isEmpty(detailState.getBuyRate())) {
				total = Common.splitV(detailState.getBuyMoney(),
						detailState.getBuyRate());
			}

		}
		// Must run after initView, since it writes into the views that initView looks up.
		setValues();// 显示数据
		// 启动倒计时任务
		handler.postDelayed(countdownTask, 1);
	}

	// 初始化
	public void initView() {

		initTitleBar();

		dialogManager = new LoadingDialog2(this);

		buyMoneyView = (TextView) findViewById(R.id.tran_buymoney);// 保证交易金额
		totalView = (TextView) findViewById(R.id.tran_total);// 总额
		countdownView = (TextView) findViewById(R.id.tran_countdown);
		remarkInput = (EditText) findViewById(R.id.tran_edit);
		remarkInput.setOnEditorActionListener(new EnterKeyListener(this));
		submitButton = (Button) findViewById(R.id.tran_submit);
		submitButton.setOnClickListener(new ButtonClickListener(this));
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.transaction_want_to_sell_titlebar);
		backButton = (Button) titleBar.findViewById(R.id.title_backbtn);
		rightButton = (Button) titleBar.findViewById(R.id.title_shareorsavebtn);
		// The right button is hidden but still gets a listener; its id has no case in
		// ButtonClickListener, so a click on it does nothing.
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new ButtonClickListener(this));
		rightButton.setOnClickListener(new ButtonClickListener(this));
		titleView = (TextView) titleBar.findViewById(R.id.title_title);
		titleView.setText(appContext.getString(R.string.transaction_title_text));
	}

	// 显示数据
	public void setValues() {
		buyMoneyView.setText(buyMoney);
		totalView.setText(total);
	}

	// 将评论内容提交到网络
	public void SubmitToWeb() {
		List<NameValuePair> parms = new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("soure", "147235689"));
		parms.add(new BasicNameValuePair("userid", application.getUserobj()
				.getUserId() + ""));
		parms.add(new BasicNameValuePair("orderid", detailState.getId()));
		// The signature is the MD5 of the source constant, user id, order id and trimmed remark
		// joined in that order, so any change to those parameter values must also be made here.
		parms.add(new BasicNameValuePair("Sign", MD5Utils
				.getMd5End("147235689" + application.getUserobj().getUserId() +detailState.getId()+
						remarkInput.getText().toString().trim())));
		parms.add(new BasicNameValuePair("Remark", remarkInput.getText()
				.toString().trim()));

		postThread = new HttpHelperPostThread(this,
				"http://192.168.1.2:8092/TradingFloor/InsertSellUserRemark.ashx", parms,
				responseHandler, MSG_RESPONSE, WEB_KEY);
		// The request runs on its own thread, and its reply comes back as MSG_RESPONSE through
		// responseHandler.
		new Thread(postThread).start();
	}

	// 回车键监听器，拦截回车键
	class EnterKeyListener implements OnEditorActionListener {

		final private WantToSell activity;

		EnterKeyListener(WantToSell activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			// 输入法动作键触发时没有按键事件
			if (event == null) {
				return false;
			}
			int key = event.getKeyCode();// 获得按键的键值
			if (key == KeyEvent.KEYCODE_ENTER) {// 是否点击了回车键
				// Returning true consumes the Enter key, so it has no effect on the remark field.
				return true;
			}
			return false;
		}

	}

	// 监听按钮点击事件
	class ButtonClickListener implements View.OnClickListener {

		final private WantToSell activity;

		ButtonClickListener(WantToSell activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			// 倒计时为0无法提交
			case R.id.tran_submit:
				// If the countdown view shows this exact literal text, the click closes the screen
				// instead of submitting.
				if (activity.countdownView.getText().toString().trim()
						.equals("此单已超时")) {
					activity.finish();
					break;
				}

				String comment = activity.remarkInput.getText().toString();
				// This check does not trim, so a remark of only spaces passes here and is rejected
				// later in the MSG_SUBMIT case.
				if (comment == null || comment.equals("")) {
					Toast.makeText(appContext,
							appContext.getString(R.string.error_remark), Toast.LENGTH_SHORT)
							.show();
					break;
				}

				// 确认提交
				AlertDialog.Builder sumitconfirm = new AlertDialog.Builder(activity);
				sumitconfirm.setTitle(appContext.getString(R.string.confirm_submit));
				sumitconfirm.setMessage(appContext.getString(R.string.confirm_info));
				// 取消
				sumitconfirm.setNegativeButton(appContext.getString(R.string.cancel),
						new CancelDialogListener(this));
				// 确认
				sumitconfirm.setPositiveButton(appContext.getString(R.string.ok),
						new ConfirmDialogListener(this));
				sumitconfirm.create().show();

				break;
			// 返回上一页面
			case R.id.title_backbtn:
				activity.finish();
				break;

			}
		}
	}

	// 取消提交对话框
	class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

		final private ButtonClickListener listener;

		CancelDialogListener(ButtonClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}

	// 确认提交对话框
	class ConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

		final private ButtonClickListener listener;

		ConfirmDialogListener(ButtonClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// The submit is handed to responseHandler instead of being started here, so it runs as
			// a later message on that handler.
			listener.activity.responseHandler.sendEmptyMessage(MSG_SUBMIT);
			dialog.dismiss();
		}

	}

	// 倒计时任务
	class CountdownTask implements Runnable {

		final private WantToSell activity;

		CountdownTask(WantToSell activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The counter is lowered before it is formatted, so a starting value of 3 shows 2, 1
			// and 0 on later ticks, and the next tick, finding 0, shows the timed-out text.
			if (countdownMillis > 0) {
				countdownMillis--;
				countdownView.setText(TimeSet.getGeShiDate(activity.countdownMillis));
				handler.postDelayed(this, 1000);
			} else {
				// The timer is not posted again here, so the countdown stops for good once it
				// reaches zero.
				countdownView.setText(R.string.is_out_time);
				submitButton.setText(R.string.leave);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(countdownTask);
		application.setTest("退出抢单WantToSell");
		LogCat.EChan(application.getTest());
		application.removeActivity(this);
	}

	// 网络请求Handler
	Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_SUBMIT:

				try {
					// The loading dialog is shown before the remark is checked, so the empty
					// branch below has to dismiss it again.
					dialogManager.showDialog(R.string.transaction_loading);
				} catch (Exception e) {

				}

				// 判断数据是否为空
				if (!remarkInput.getText().toString().trim().equals("")) {
					SubmitToWeb();
				} else {
					try {
						dialogManager.dismiss();
					} catch (Exception e) {
					}
					Toast.makeText(WantToSell.this, appContext.getString(R.string.remark_hint),
							Toast.LENGTH_SHORT).show();
				}

				break;
			case MSG_RESPONSE:
				// 隐藏对话框
				try {
					dialogManager.dismiss();
				} catch (Exception e) {
				}
				Bundle bundle = msg.getData();
				// A null result skips all handling, and the screen stays open with no toast.
				String result = bundle.getString(WEB_KEY);
				if (result != null) {
					int code = JsonToObjFactory.getCode(result);
					// Any positive code counts as success and closes the screen.
					if (code > 0) {
						Toast.makeText(WantToSell.this, appContext.getString(R.string.sucess),
								Toast.LENGTH_SHORT).show();
						WantToSell.this.finish();
					} else {
						// Only -300, -400 and -500 get a specific toast and close the screen; zero
						// or any other negative code leaves the screen open with no message.
						switch (code) {
						case -300:
							Toast.makeText(WantToSell.this, appContext.getString(R.string.error_exist),
									Toast.LENGTH_SHORT).show();
							WantToSell.this.finish();
							break;
						case -400:
							Toast.makeText(WantToSell.this, appContext.getString(R.string.error_repeat),
									Toast.LENGTH_SHORT).show();
							WantToSell.this.finish();
							break;
						case -500:
							Toast.makeText(WantToSell.this, appContext.getString(R.string.error_time_out),
									Toast.LENGTH_SHORT).show();
							WantToSell.this.finish();
							break;
						}
					}
				}
				break;
			// Dismisses the loading dialog and shows a long "no data" toast; the screen stays
			// open.
			case MSG_NO_DATA:
				try {
					dialogManager.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Toast.makeText(WantToSell.this, appContext.getString(R.string.no_data), Toast.LENGTH_LONG)
						.show();
				LogCat.EChan("没有数据");
				break;
			// Dismisses the loading dialog and shows a long network-error toast; the screen stays
			// open, so the user can submit again.
			case MSG_NETWORK_ERROR:
				try {
					dialogManager.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				Toast.makeText(WantToSell.this, appContext.getString(R.string.network_error), Toast.LENGTH_LONG)
						.show();
				LogCat.EChan("网络不通");
				break;
			}
		}

	};

}
