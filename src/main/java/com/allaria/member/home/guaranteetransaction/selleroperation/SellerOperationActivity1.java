/*
 * Shows one guarantee-trade order from the seller's side, switching which sections and buttons are
 * visible by its status code. onCreate binds views and reads the order from the "key" Intent
 * extra. Each onResume posts STATUS_REQUEST_C to handler, which calls submitorder_details on a
 * background thread. The reply returns as STATUS_REQUEST_D and is parsed and passed to showOrder,
 * which fills texts and the proof grid and then calls updateButtonsForStatus. handleResult screens
 * every reply for two sentinel strings, and the listener classes in this package read its
 * package-visible fields.
 */
package com.allaria.member.home.guaranteetransaction.selleroperation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 此页面为卖家操作，包括需要卖家操作和只需查看的订单详情
 */
public class SellerOperationActivity1 extends Activity {
	/**
	 * Handler what codes: B carries the SubmitToWeb reply, C asks for a refetch, D carries the
	 * order-detail reply; A has no case in handler, so a message with it goes to the default
	 * branch.
	 */
	private static final int STATUS_REQUEST_A = 1;
	private static final int STATUS_REQUEST_B = 2;
	private static final int STATUS_REQUEST_C = 3;
	private static final int STATUS_REQUEST_D = 4;
	/**
	 * Package-visible codes that handleResult posts for a deleted order (8) and a rejected
	 * password (9); the handler cases of the same names show the toasts.
	 */
	static final int REQUEST_CODE_EIGHT = 8;
	static final int REQUEST_CODE_NINE = 9;

	private TextView statusText;
	private TextView adultsStatusText;
	private TextView adultsTimeText;
	private Button primaryButton, applyButton, delayButton;
	private TextView receiveTimeText, orderNumText, buyEmailText,
			buyMoneyText, buyRateText, createTimeText, sellAmountText,
			sellOrderTimeText, sellRemarkText, sellTimeText, realPoundText,
			realEgdText, buyProveInfoText, proveTimeText, payerText,
			payerBankCardText, payerBankNameText, payeeText, paymentsText,
			payeeBankNameText, payeeBankCardText, lastDelayTimeText,
			delayCountText;
	private AlertDialog.Builder dialogBuilder;
	Context context;
	private HttpHelperPostThread httpThread;
	/**
	 * Bundle key under which the request threads are given, and handler reads, the server response
	 * body.
	 */
	private static final String WEB_KEY_NAME = "webkey";
	TextView sellerRemarkText;
	// 页面所获取数据
	InfoPaythebeen orderInfo;
	Intent intent;
	GridView proveGrid;
	HorizontalScrollView proveScroll;
	/**
	 * Proof image URLs built by showOrder from the comma-separated proof string;
	 * ProveImageClickListener rewrites its entries in place.
	 */
	String[] proveUrls;
	ImageAdapter proveAdapter;

	/**
	 * Application object: supplies the logged-in user for requests and the primary button, and
	 * keeps the list of open activities that onCreate and onDestroy update.
	 */
	MyApplication app;
	/**
	 * Loading dialog; the STATUS_REQUEST_B case cancels it when the reply arrives.
	 */
	LoadingDialog2 helper;

	// 标题栏
	private RelativeLayout titleBar;
	private Button titleButton;
	private Button titleHideButton;
	private TextView titleText;

	// 分块显示
	private LinearLayout buyerSection, statusSection, paySection, proveSection,
			confirmSection, disputeSection, adultsSection, delaySection,
			footerSection;

	/**
	 * Views must be bound before the first refresh from onResume ends in showOrder writing to
	 * them. orderInfo must also be set here, because submitorder_details reads its id; an Intent
	 * without the "key" extra makes that refresh throw.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.allaria.member.R.layout.activity_seller_operation);

		context = getBaseContext();
		app = (MyApplication) getApplicationContext();
		app.setTest("进入卖家操作SellerOperationActivity");
		// Paired with removeActivity in onDestroy, so the application's list holds this activity
		// only while it lives.
		app.addActivity(this);
		LogCat.EChan(app.getTest());

		initViews();

		loadOrderFromIntent();
		getWindow().setSoftInputMode(3);

		loadOrderFromIntent();
	}

	// 载入Intent中的订单信息
	private void loadOrderFromIntent() {
		// The order must be stored under the "key" extra as an InfoPaythebeen; a missing extra
		// leaves orderInfo null.
		intent = getIntent();
		orderInfo = (InfoPaythebeen) intent.getSerializableExtra("key");
	}

	/**
	 * Posting instead of calling submitorder_details directly runs the request from handler after
	 * onResume returns. It also refreshes the page each time the user comes back from a screen
	 * this one opened.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 每次重新恢复Activity时，都重新载入订单信息
		handler.sendEmptyMessage(STATUS_REQUEST_C);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出卖家操作SellerOperationActivity");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}

	// 显示订单对象的详情
	void showOrder(InfoPaythebeen orderInfo2) {
		// 显示订单
		orderNumText.setText(orderInfo2.getOneOrderNum());
		// orderInfo2 is only displayed; the orderInfo field that listeners and requests use keeps
		// the Intent copy. All text is written before updateButtonsForStatus runs at the end, so
		// status cases that blank a field, such as case 4 clearing buyEmailText, override what is
		// set here.
		receiveTimeText.setText(orderInfo2.getOneReceiveTime());
		buyEmailText.setText(orderInfo2.getBuyEmail());
		buyMoneyText.setText(orderInfo2.getOneBuyMoney());
		buyRateText.setText(orderInfo2.getOneBuyRate());
		createTimeText.setText(orderInfo2.getOneCreateTime());
		sellAmountText.setText(orderInfo2.getOneSellAmountCount());
		sellOrderTimeText.setText(orderInfo2.getOneSellOrderTime());
		sellRemarkText.setText(orderInfo2.getOneSellRemark());
		sellTimeText.setText(orderInfo2.getOneSellTime());
		buyProveInfoText.setText(orderInfo2.getOneBuyPrveInfo());

		sellerRemarkText.setText(orderInfo2.getSR());

		payerText.setText(orderInfo2.getThreePayer());
		payerBankCardText.setText(orderInfo2.getThreePayerBankCard());
		payerBankNameText.setText(orderInfo2.getThreePayerBankName());
		payeeText.setText(orderInfo2.getThreePayee());
		payeeBankCardText.setText(orderInfo2.getThreePayeeBankCard());
		payeeBankNameText.setText(orderInfo2.getThreePayeeBankName());
		paymentsText.setText(orderInfo2.getThreePayments());

		proveTimeText.setText(orderInfo2.getOneProveTime());
		adultsTimeText.setText(orderInfo2.getTwoAdultsTime());
		realPoundText.setText(orderInfo2.getTwoRealPound());
		realEgdText.setText(orderInfo2.getTwoRealEgd());

		// 为图片对象赋值

		String dataURL = orderInfo2.getOneBuyProve();
		// getOneBuyProve must not be null, since contains is called on it. For example,
		// "a.jpg,b.jpg" gives two URLs, "a.jpg" gives one, and "" gives a single empty URL, so the
		// grid still gets one cell.
		if (!"".equals(dataURL)) {
			if (dataURL.contains(",")) {
				proveUrls = new String[dataURL.split(",").length];
				proveUrls = dataURL.split(",");
			} else {
				proveUrls = new String[1];
				proveUrls[0] = orderInfo2.getOneBuyProve();
			}

		} else {
			proveUrls = new String[1];
			proveUrls[0] = "";
		}
		// 添加图片
		if (proveUrls != null && proveUrls.length > 0) {
			// Reached when split produced at least one entry. A proof string of only commas, such
			// as ",", splits to an empty array because trailing empty strings are dropped, so this
			// block is skipped and any earlier adapter stays.
			proveAdapter = new ImageAdapter(SellerOperationActivity1.this,
					proveUrls);
			proveGrid.setAdapter(proveAdapter);
			int length = proveUrls.length;
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;
			// Lays all images in one row inside proveScroll: the width is 110 dp per image and
			// each column is 100 dp. For example, 3 images at density 2.0 give a 660 px wide grid
			// with 200 px columns; the 10 px spacing is not scaled by density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (110 * length
					* density), LinearLayout.LayoutParams.FILL_PARENT);
			proveGrid.setLayoutParams(params);

			proveGrid.setColumnWidth((int) (100 * density));
			proveGrid.setHorizontalSpacing(10);
			proveGrid.setStretchMode(GridView.NO_STRETCH);
			proveGrid.setNumColumns(length);
		}

		lastDelayTimeText.setText(orderInfo2.getTwoLastDelayTime());
		delayCountText.setText(orderInfo2.getTwoDelayCount());

		updateButtonsForStatus(orderInfo2);

	}

	/**
	 * Binds every view that showOrder and updateButtonsForStatus later write to; each button gets
	 * its own ButtonClickListener, which dispatches on the tapped view's id.
	 */
	private void initViews() {
		// 标题栏
		initTitleBar();

		helper = new LoadingDialog2(SellerOperationActivity1.this);

		// 分块显示
		paySection = (LinearLayout) findViewById(R.id.seller_operation_pay_rl);
		proveSection = (LinearLayout) findViewById(R.id.seller_operation_prove_enter_rl);
		confirmSection = (LinearLayout) findViewById(R.id.seller_operation_comfirm_enter_rl);
		statusSection = (LinearLayout) findViewById(R.id.seller_operation_current_status_rl);
		disputeSection = (LinearLayout) findViewById(R.id.seller_operation_dispute_rl);
		adultsSection = (LinearLayout) findViewById(R.id.seller_operation_adults_rl);
		footerSection = (LinearLayout) findViewById(R.id.button_relative);
		delaySection = (LinearLayout) findViewById(R.id.seller_operation_data_delay_rl);
		buyerSection = (LinearLayout) findViewById(R.id.seller_operation_buyer_rl);
		sellerRemarkText = (TextView) findViewById(R.id.info_seller_remark);

		// 摘要信息
		statusText = (TextView) findViewById(R.id.seller_operation_top_status);

		// 按钮
		primaryButton = (Button) findViewById(R.id.seller_operation_primaryButton);
		primaryButton.setOnClickListener(new ButtonClickListener(this));
		delayButton = (Button) findViewById(R.id.seller_operation_delayButton);
		delayButton.setOnClickListener(new ButtonClickListener(this));
		applyButton = (Button) findViewById(R.id.seller_operation_apply_forsafe);
		applyButton.setOnClickListener(new ButtonClickListener(this));

		receiveTimeText = (TextView) findViewById(R.id.seller_operation_receive_money_time);
		orderNumText = (TextView) findViewById(R.id.seller_operation_info_ordernum);
		buyEmailText = (TextView) findViewById(R.id.seller_operation_info_buyemail);
		buyMoneyText = (TextView) findViewById(R.id.seller_operation_info_buymount);
		buyRateText = (TextView) findViewById(R.id.seller_operation_info_buylizhi);
		createTimeText = (TextView) findViewById(R.id.seller_operation_info_buytime);
		sellAmountText = (TextView) findViewById(R.id.seller_operation_info_sellorder);
		sellOrderTimeText = (TextView) findViewById(R.id.seller_operation_info_sellordertime);
		sellRemarkText = (TextView) findViewById(R.id.seller_operation_info_sellremark);
		sellTimeText = (TextView) findViewById(R.id.seller_operation_info_selltime);
		sellOrderTimeText = (TextView) findViewById(R.id.seller_operation_info_sellordertime);
		buyProveInfoText = (TextView) findViewById(R.id.seller_operation_buy_prove_time);

		payerBankNameText = (TextView) findViewById(R.id.seller_operation_pay_bankname);
		payerBankCardText = (TextView) findViewById(R.id.seller_operation_pay_bankcardcode);
		payerText = (TextView) findViewById(R.id.seller_operation_pay_bankusername);
		payeeText = (TextView) findViewById(R.id.seller_operation_sell_bankusername);
		payeeBankCardText = (TextView) findViewById(R.id.seller_operation_sell_bankcardcode);
		payeeBankNameText = (TextView) findViewById(R.id.seller_operation_sell_bankname);
		paymentsText = (TextView) findViewById(R.id.seller_operation_payments);

		proveTimeText = (TextView) findViewById(R.id.seller_operation_confirm_urltime);
		lastDelayTimeText = (TextView) findViewById(R.id.seller_operation_last_delay_time);
		delayCountText = (TextView) findViewById(R.id.seller_operation_delay_count_number);
		proveScroll = (HorizontalScrollView) findViewById(R.id.seller_operation_scrollview);
		proveGrid = (GridView) findViewById(R.id.seller_operation_grid_prove);

		adultsStatusText = (TextView) findViewById(R.id.seller_operation_adults_status_detail);
		adultsTimeText = (TextView) findViewById(R.id.seller_operation_adults_starttime);

		realPoundText = (TextView) findViewById(R.id.seller_operation_confirm_realpound);
		realEgdText = (TextView) findViewById(R.id.seller_operation_confirm_realegd);

		proveGrid.setOnItemClickListener(new ProveImageClickListener(this));
	}

	// 根据订单状态更新信息
	private void updateButtonsForStatus(InfoPaythebeen orderInfo2) {
		// The status string is parsed as an int, so a non-numeric value throws
		// NumberFormatException. Cases 0 to 8 each set their own mix of sections. Any other code,
		// and any view a case does not touch, keeps its current visibility from the layout or an
		// earlier refresh; for example, footerSection hidden by case 4 stays hidden if a later
		// refresh reports status 3.
		switch (Integer.valueOf(orderInfo2.getOneO_Status())) {

		// Shows only the status block and leaves the three buttons as they are.
		case 0:
			statusText.setText(R.string.trans_seller_status_needshipping);
			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.GONE);
			proveSection.setVisibility(View.GONE);
			confirmSection.setVisibility(View.GONE);
			disputeSection.setVisibility(View.GONE);
			adultsSection.setVisibility(View.GONE);
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.GONE);
			break;

		case 1:
			statusText.setText(R.string.trans_seller_status_sellnotverified);
			// Case 1 is the only one that relabels primaryButton; its text otherwise stays as the
			// layout or a previous status 1 refresh left it.
			primaryButton.setText(R.string.trans_seller_auto_shipping);
			primaryButton.setVisibility(View.VISIBLE);
			applyButton.setVisibility(View.GONE);
			delayButton.setVisibility(View.GONE);
			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.VISIBLE);
			proveSection.setVisibility(View.GONE);
			confirmSection.setVisibility(View.GONE);
			disputeSection.setVisibility(View.GONE);
			adultsSection.setVisibility(View.GONE);
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.GONE);
			break;

		case 2:
			statusText.setText(R.string.trans_seller_status_sellverifying);
			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.VISIBLE);
			proveSection.setVisibility(View.VISIBLE);
			confirmSection.setVisibility(View.GONE);
			disputeSection.setVisibility(View.GONE);
			adultsSection.setVisibility(View.GONE);
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.GONE);
			break;

		case 3:
			statusText
					.setText(R.string.trans_seller_status_selfconfirm_returntitle);
			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.VISIBLE);
			proveSection.setVisibility(View.VISIBLE);
			confirmSection.setVisibility(View.VISIBLE);
			// getTwoS_Status must not be null; "1" shows the dispute block, the same rule used in
			// cases 4, 6, 7 and 8.
			if (orderInfo2.getTwoS_Status().equals("1")) {
				disputeSection.setVisibility(View.VISIBLE);
			} else {
				disputeSection.setVisibility(View.GONE);
			}
			adultsSection.setVisibility(View.GONE);
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.VISIBLE);
			primaryButton.setVisibility(View.VISIBLE);
			// The safeguard application button appears only when getApplyState is exactly 1.
			if (orderInfo2.getApplyState() == 1) {
				applyButton.setVisibility(View.VISIBLE);
			} else {
				applyButton.setVisibility(View.GONE);
			}

			// The delay count must parse as an int; 0 hides the delay button, and any other value,
			// negatives included, shows it.
			if (Integer.parseInt(orderInfo2.getTwoDelayCount()) == 0) {
				delayButton.setVisibility(View.GONE);
			} else {
				delayButton.setVisibility(View.VISIBLE);
			}
			break;

		case 4:

			statusText.setText(R.string.trans_seller_status_receivedmoney);
			// Clears the buyer email that showOrder has just filled, so status 4 never shows it.
			buyEmailText.setText("");
			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.VISIBLE);
			// Here the proof block depends on a non-empty seller remark, not on whether any proof
			// URLs exist.
			if (orderInfo2.getOneSellRemark() != null
					&& !orderInfo2.getOneSellRemark().equals("")) {
				proveSection.setVisibility(View.VISIBLE);
			} else {
				proveSection.setVisibility(View.GONE);
			}
			footerSection.setVisibility(View.GONE);
			confirmSection.setVisibility(View.GONE);

			if (orderInfo2.getTwoS_Status().equals("1")) {
				disputeSection.setVisibility(View.VISIBLE);
			} else {
				disputeSection.setVisibility(View.GONE);
			}

			// getTwoAdultsStatus must not be null. The adults block shows for "1" or "2", with
			// astatus4 text for "2" and astatus3 for "1"; any other value hides it.
			if (!(orderInfo2.getTwoAdultsStatus().equals("1") || orderInfo2
					.getTwoAdultsStatus().equals("2"))) {
				adultsSection.setVisibility(View.GONE);
			} else {
				adultsSection.setVisibility(View.VISIBLE);
				if (orderInfo2.getTwoAdultsStatus().equals("2")) {
					adultsStatusText
							.setText(getString(R.string.sellersafeguard_astatus4));
				} else {
					adultsStatusText
							.setText(getString(R.string.sellersafeguard_astatus3));
				}
			}
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.GONE);
			break;

		case 5:
			statusText.setText(R.string.trans_seller_status_waittobuyer);
			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.GONE);
			proveSection.setVisibility(View.GONE);
			confirmSection.setVisibility(View.GONE);
			disputeSection.setVisibility(View.GONE);
			adultsSection.setVisibility(View.GONE);
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.GONE);
			break;

		case 6:

			// Status 6 follows the status 4 rules, except that the buyer email is kept.
			statusText.setText(R.string.trans_seller_status_sellorderdelivering);
			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.VISIBLE);
			if (orderInfo2.getOneSellRemark() != null
					&& !orderInfo2.getOneSellRemark().equals("")) {
				proveSection.setVisibility(View.VISIBLE);
			} else {
				proveSection.setVisibility(View.GONE);
			}
			footerSection.setVisibility(View.GONE);
			confirmSection.setVisibility(View.GONE);

			if (orderInfo2.getTwoS_Status().equals("1")) {
				disputeSection.setVisibility(View.VISIBLE);
			} else {
				disputeSection.setVisibility(View.GONE);
			}

			if (!(orderInfo2.getTwoAdultsStatus().equals("1") || orderInfo2
					.getTwoAdultsStatus().equals("2"))) {
				adultsSection.setVisibility(View.GONE);
			} else {
				adultsSection.setVisibility(View.VISIBLE);
				if (orderInfo2.getTwoAdultsStatus().equals("2")) {
					adultsStatusText
							.setText(getString(R.string.sellersafeguard_astatus4));
				} else {
					adultsStatusText
							.setText(getString(R.string.sellersafeguard_astatus3));
				}
			}
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.GONE);
			break;
		case 7:
			statusText
					.setText(R.string.trans_seller_status_wangtongconfirmtitle);
			// An empty seller phone opens a non-cancelable prompt whose negative button finishes
			// the activity, and a null value throws. Because every resume refetches, the prompt
			// comes back on each return until the server reports a phone.
			if (orderInfo2.getTwoSellTell().equals("")) {
				showTipDialog(true, context.getString(R.string.trans_skip));
			}

			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.VISIBLE);
			proveSection.setVisibility(View.VISIBLE);
			confirmSection.setVisibility(View.VISIBLE);
			if (orderInfo2.getTwoS_Status().equals("1")) {
				disputeSection.setVisibility(View.VISIBLE);
			} else {
				disputeSection.setVisibility(View.GONE);
			}
			// Unlike cases 4 and 6, the adults block is always shown here, and any value other
			// than "2" gets the astatus3 text.
			if (orderInfo2.getTwoAdultsStatus().equals("2")) {
				adultsStatusText
						.setText(getString(R.string.sellersafeguard_astatus4));
			} else {
				adultsStatusText
						.setText(getString(R.string.sellersafeguard_astatus3));
			}
			adultsSection.setVisibility(View.VISIBLE);
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.VISIBLE);
			primaryButton.setVisibility(View.VISIBLE);
			applyButton.setVisibility(View.GONE);
			delayButton.setVisibility(View.GONE);
			break;
		case 8:
			// Status 8 matches status 7, except that the buyer block stays hidden and the three
			// buttons are left as they are.
			statusText.setText(getString(R.string.trans_buyer_status_refunding));
			if (orderInfo2.getTwoSellTell().equals("")) {
				showTipDialog(true, context.getString(R.string.trans_skip));
			}

			statusSection.setVisibility(View.VISIBLE);
			paySection.setVisibility(View.VISIBLE);
			proveSection.setVisibility(View.VISIBLE);
			confirmSection.setVisibility(View.VISIBLE);
			if (orderInfo2.getTwoS_Status().equals("1")) {
				disputeSection.setVisibility(View.VISIBLE);
			} else {
				disputeSection.setVisibility(View.GONE);
			}
			if (orderInfo2.getTwoAdultsStatus().equals("2")) {
				adultsStatusText
						.setText(getString(R.string.sellersafeguard_astatus4));
			} else {
				adultsStatusText
						.setText(getString(R.string.sellersafeguard_astatus3));
			}
			adultsSection.setVisibility(View.VISIBLE);
			delaySection.setVisibility(View.GONE);
			buyerSection.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * finish_ = true makes the dialog non-cancelable, so back or an outside tap cannot close it
	 * and a button must be picked. With false it is cancelable, and the negative button only
	 * dismisses. leftString labels the negative button.
	 */
	private void showTipDialog(boolean finish_,
			String leftString) {
		boolean finishOnDismiss = finish_;
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(finishOnDismiss == true ? false : true);
		dialogBuilder
				.setTitle(context.getString(R.string.trans_sell_hint))
				.setMessage(context.getString(R.string.init_dialog_tip2))
				.setPositiveButton(
						context.getString(R.string.trans_to_contact_way),
						new ContactWayDialogListener(this))
				.setNegativeButton(leftString,
						new FinishOnDismissListener(this, finishOnDismiss));
		dialogBuilder.create().show();
	}

	// 消息处理

	public Handler handler = new Handler() {
		// The handler is created with the activity on the main thread, so every case runs on the
		// UI thread even when posted from the request threads.
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case STATUS_REQUEST_B: {
				// Cancels the loading dialog before the result check, so it closes even when
				// handleResult rejects the reply.
				helper.cancelDialog();
				String status = msg.getData().getString(WEB_KEY_NAME);
				if (!handleResult(status))
					return;
				// 解析数据，跳转页面
				Bundle bundle = new Bundle();
				// The raw reply is passed on unparsed in a bundle under "getdata", with the Intent
				// order under "keyinfo2", for SellerOperation_ThirdActivity to read.
				bundle.putString("getdatainfo", status);
				Intent intent = new Intent(SellerOperationActivity1.this,
						SellerOperation_ThirdActivity.class);
				intent.putExtra("keyinfo2", orderInfo);
				intent.putExtra("getdata", bundle);
				startActivity(intent);
				break;
			}
			case STATUS_REQUEST_C:
				// 重新请求订单详情
				submitorder_details();
				break;
			case STATUS_REQUEST_D: {
				String status = msg.getData().getString(WEB_KEY_NAME);
				if (!handleResult(status))
					return;
				InfoPaythebeen orderInfo2 = JsonUtils
						.getSingleInfo(status);
				showOrder(orderInfo2);
				break;
			}
			case REQUEST_CODE_EIGHT:
				Toast.makeText(SellerOperationActivity1.this, "该订单已删除", Toast.LENGTH_LONG)
						.show();
				// The order no longer exists, so the page closes after the toast.
				finish();
				break;
			case REQUEST_CODE_NINE:
				Toast.makeText(SellerOperationActivity1.this, "输入密码错误", 1)
						.show();
				break;
			// A new SellerOperationHandler instance is built for each message that reaches this
			// branch, including STATUS_REQUEST_A.
			default :
				// 放款、延期等操作消息（123/124/125、1）
				new SellerOperationHandler(SellerOperationActivity1.this).handleMessage(msg);
				break;
			}

		};
	};
	int pendingIndex = -1;

	/**
	 * 判断返回信息是否有效，无效时发送对应消息
	 * */
	boolean handleResult(String status) {
		// status must not be null. "NewWorkExist" posts REQUEST_CODE_NINE and "nodate" posts
		// REQUEST_CODE_EIGHT; both return false, so the calling case stops. Any other string
		// counts as valid.
		if (status.equals("NewWorkExist")) {
			handler.sendEmptyMessage(REQUEST_CODE_NINE);
			return false;
		}
		if (status.equals("nodate")) {
			handler.sendEmptyMessage(REQUEST_CODE_EIGHT);
			return false;
		}
		return true;
	}

	/**
	 * 上传订单号以及相关信息
	 * */
	public void SubmitToWeb(String url) {
		String BASEURL = "http://192.168.1.2:8092/";
		// url is appended directly after the base address's trailing slash.
		final String ORDERID_DATA_URL = BASEURL + url;
		String key = "SOURCE_KEY_PLACEHOLDER";
		// 直接以此形式传值
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("soure", key));
		params.add(new BasicNameValuePair("userid", app.getUserobj()
				.getUserId()
				+ ""));
		// The order id comes from the Intent copy of the order. The sign below is
		// MD5Utils.getMd5End over key, user id and order id joined in that order with no
		// separator, e.g. key + "12" + "345".
		params.add(new BasicNameValuePair("orderid", orderInfo.getId() + ""));
		// MD5加密
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(key
				+ app.getUserobj().getUserId() + orderInfo.getId())));
		// The reply returns to handler as STATUS_REQUEST_B with the body under WEB_KEY_NAME, which
		// opens SellerOperation_ThirdActivity.
		httpThread = new HttpHelperPostThread(SellerOperationActivity1.this,
				ORDERID_DATA_URL, params, handler, STATUS_REQUEST_B,
				WEB_KEY_NAME);
		new Thread(httpThread).start();
	}

	/**
	 * 获取交易订单单订单接口
	 * */
	public void submitorder_details() {
		// Unlike SubmitToWeb, this request sends no user id, and its signature covers only the key
		// followed by the order id.
		String ORDERID_DATA_URL = "http://192.168.1.2:8092/TradingFloor/BuySellOrderDetail.ashx";
		String key = "SOURCE_KEY_PLACEHOLDER";
		// 直接以此形式传值
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("soure", key));
		params.add(new BasicNameValuePair("orderid", orderInfo.getId() + ""));
		// MD5加密
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(key
				+ orderInfo.getId())));
		// The reply returns as STATUS_REQUEST_D, which is parsed and handed to showOrder;
		// orderInfo must already be set, or getId throws.
		httpThread = new HttpHelperPostThread(this, ORDERID_DATA_URL, params,
				handler, STATUS_REQUEST_D, WEB_KEY_NAME);
		new Thread(httpThread).start();
	}

	/**
	 * 标题栏的初始化
	 */
	private void initTitleBar() {
		// Both title buttons share ButtonClickListener, but only the back button's id has a case
		// there, which finishes the activity; the second button is made invisible below.
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleButton = (Button) titleBar.findViewById(R.id.title_bar_back_button);
		titleHideButton = (Button) titleBar
				.findViewById(R.id.title_bar_button_conformity);
		titleButton.setOnClickListener(new ButtonClickListener(this));
		titleHideButton.setOnClickListener(new ButtonClickListener(this));
		Drawable backDrawable = getResources().getDrawable(
				R.drawable.back_button_icon_selector);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
		// minimum size first; the icon goes in the right-hand slot.
		backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(),
				backDrawable.getMinimumHeight());
		titleButton.setCompoundDrawables(null, null, backDrawable, null);
		titleHideButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_bar_title);
		titleText.setText(R.string.trans_seller_operation);
	}

}
