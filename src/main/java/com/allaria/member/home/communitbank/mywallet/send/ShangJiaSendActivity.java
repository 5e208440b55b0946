/*
 * Screen for sending an amount to a wallet address. The address can come from the "egddizhi"
 * intent extra, a QR code picked from the gallery or returned by a scan step, or typing. Each
 * network call builds form pairs, starts an HttpHelperPostThread on a new thread and gets its
 * reply back on messageHandler, tagged with one of the MSG_ codes. handleWebResult and
 * checkWebResponse turn the helper's sentinel strings into handler messages. State is shared
 * through fields: the static rates array, the latest requestThread, scanPath, conversionCode and
 * the input fields that validateInput checks before a transfer is sent.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.ReadPathFromMediaStore;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.android.utils.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayBean;

import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShangJiaSendActivity extends Activity {
	/**
	 * These what-codes are passed as the flag of each request, or posted directly, so
	 * messageHandler can tell which result or error arrived.
	 */
	private static final int MSG_SUBMIT_OK = 0x01;
	private static final int MSG_SCAN_RESULT = 0x03;
	private static final int MSG_SCAN_FAILED = 0x04;
	private static final int MSG_TRANSFER_OK = 0x02;
	static final int MSG_NO_DATA = 8;
	private static final int MSG_SERVER_ERROR = 5;
	static final int MSG_NETWORK_EXIST = 9;
	private static final int MSG_GS_ADDRESS = 0x06;
	private static final int MSG_RATE_OK = 0x0a;
	private static final int MSG_UNUSED_ELEVEN = 0x0b;
	static final int MSG_TIMEOUT = 12;
	private static final int MSG_EMPTY_RATES = 0x7;
	static final int MSG_NETWORK_UNSTABLE = 15;
	private static final int MSG_CONVERSION_CONFIRM = 16;
	private static final int MSG_CONVERSION_OK = 17;
	/**
	 * Passed unchanged to every HttpHelperPostThread this screen starts.
	 */
	private static final String WEB_KEY_NAME = "webkey";
	/**
	 * Overwritten by each request, so it only refers to the most recently started one.
	 */
	private HttpHelperPostThread requestThread;
	/**
	 * Filled from the picked gallery image in onActivityResult just before the scan runnable is
	 * started.
	 */
	String scanPath;
	Intent intent;
	Context context;

	/**
	 * Used by checkWebResponse; the separate toast field below is used by handleWebResult.
	 */
	CustomToast toastHelper;
	/**
	 * Read by showShopConfirmDialog for the shop name, so it must be non-null before that dialog
	 * is shown.
	 */
	ConsumePoundPayBean shopBean;

	/**
	 * Filled before conversion() runs; it is both sent and included in the signed text.
	 */
	public String conversionCode;
	/**
	 * Replaced every time showConversionDialog inflates a new dialog view.
	 */
	EditText conversionEdit;
	/**
	 * Overwritten in onCreate with the intent extra, so it can become null when the extra is
	 * absent.
	 */
	String address="";
	

	/***
	 * 标题的 头部的title
	 */
	private Button titleLeftButton, titleRightButton;
	private TextView titleText;
	private RelativeLayout titleBar;

	/**
	 * Despite its name, this is bound to the menu text view and only carries a click listener.
	 */
	TextView balanceText;
	MyApplication app;
	private View menuView;
	private Button menuButtonOne, menuButtonTwo,menuButtonThree, confirmButton;
	LoadingDialog2 activityHelper;
	/**
	 * Created lazily by showMenu and dismissed in onPause.
	 */
	Dialog menuDialog;
	CustomToast toast;
	/**
	 * 剩余数量
	 */
	TextView balanceLabel;
	/**
	 * 备注
	 */
	private EditText remarkEdit;
	/**
	 * 数量
	 */
	EditText amountEdit;
	EditText addressEdit;
	EditText quantityEdit;
	EditText pointsEdit;
	/**
	 * The order matters: initViews must run before rates is read, and the handler field already
	 * exists because field initializers run during construction.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_shangjia);
		intent = this.getIntent();
		address = intent.getStringExtra("egddizhi");
		toast = new CustomToast(this);
		context = getBaseContext();
		app = (MyApplication) this.getApplicationContext();
		app.setTest("发送SendVTCActivity");
		// Paired with removeActivity in onDestroy, so the application's activity list drops this
		// screen when it is destroyed.
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initViews();
		// rates is static, so the value loaded here is seen by every instance; a null value
		// triggers the empty-rates message.
		rates = app.getRates();
		if (rates == null)
			messageHandler.sendEmptyMessage(MSG_EMPTY_RATES);
		// Keeps the keyboard hidden when the screen opens, even though several edit fields are
		// present.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the bottom menu so it does not stay on screen while the activity is paused.
		if (menuDialog != null && menuDialog.isShowing())
			menuDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出SendVTCActivity");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the new orientation; nothing in the layout is rebuilt here.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}

	/**
	 * Initialize views.
	 */
	private void initViews() {
		// Title bar buttons are wired first; the input fields are looked up after it.
		initTitleBar();
		toastHelper=new CustomToast(this);
		activityHelper = new LoadingDialog2(this);
		confirmButton = (Button) findViewById(R.id.but_sure_homecb_sendoutpages);
		// 备注
		remarkEdit = (EditText) findViewById(R.id.edit_remark_send);
		// 数量
	    amountEdit = (EditText) findViewById(R.id.edit_amount_send);
		// 收件地址
		addressEdit = (EditText) findViewById(R.id.edit_address_send_activity);
		//数量
		quantityEdit=(EditText) findViewById(R.id.edit_quantity_send_activity);
		//分数
		pointsEdit=(EditText) findViewById(R.id.edit_rate_send_activity);
		//剩余数量
		balanceLabel =(TextView) findViewById(R.id.text_balance_send_activity);
		
		// 添加文本监听
		pointsEdit.addTextChangedListener(new ShangJiaRateWatcher(this));
		// Each watcher gets this activity so it can read and write the other inputs while the user
		// types.
		quantityEdit.addTextChangedListener(new ShangJiaAmountWatcher(this));
		
		balanceText=(TextView) findViewById(R.id.text_menu_send_activity);
		//设置监听
		balanceText.setOnClickListener(new ShangJiaClickListener(this));
		// Every clickable view gets its own ShangJiaClickListener instance built around this
		// activity.
		confirmButton.setOnClickListener(new ShangJiaClickListener(this));
		// Inflated once with no parent and kept in menuView, so showMenu can reuse it for its
		// dialog.
		menuView = LayoutInflater.from(this).inflate(
				R.layout.menu_qrcode_transfer, null);
		menuButtonOne = (Button) menuView
				.findViewById(R.id.but_gallery_menu_qrcode);
		menuButtonOne.setText(getString(R.string.txt_get_address_from_gallery));
		menuButtonOne.setOnClickListener(new ShangJiaClickListener(this));
		menuButtonTwo = (Button) menuView
				.findViewById(R.id.but_camera_menu_qrcode);
		menuButtonTwo.setOnClickListener(new ShangJiaClickListener(this));
    		
		menuButtonThree=(Button) menuView
				.findViewById(R.id.but_conversion_menu_qrcode);
		menuButtonThree.setOnClickListener(new ShangJiaClickListener(this));
		
		// Shows the user's points balance; validateInput later parses the same value as the
		// spending limit.
		balanceLabel.setText(app.getUserobj().getMyIntegral());
		// parseScanResult writes into addressEdit, so this call has to stay after the field
		// lookups above.
		if(address != null && !address.equals("")){
			parseScanResult(address);
		}
	}

	/**
	 * Resets remark, amount and address only; the quantity and points fields keep their text.
	 */
	final void clearInputs() {
		remarkEdit.setText("");
		amountEdit.setText("");
		addressEdit.setText("");
	}

	/**
	 * 打开商家刷卡界面
	 */
	void openConsumePoundPay(ConsumePoundPayBean PoundPayBean) {
		// The bean travels under the "stult" key; any failure to start the activity is swallowed,
		// so nothing visible happens.
		try {
			Intent intent = new Intent(this, ConsumePoundPayActivity.class);
			intent.putExtra("stult", PoundPayBean);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	// 点击进行兑换的码的订单兑换码输入框
	public void showConversionDialog() {
		// A fresh view is inflated on each call, so conversionEdit always points at the dialog
		// currently shown; the cancel button has no listener and just closes it.
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_conversion, null);
		conversionEdit = (EditText) view
				.findViewById(R.id.edit_conversion_code);
		new AlertDialog.Builder(this)
				.setTitle(R.string.txt_conversion_code)
				.setView(view)
				.setPositiveButton(R.string.txt_exchange,
						new ShangJiaConfirmListener(this))
				.setNegativeButton(R.string.txt_dialog_cancel, null).show();
	}

	// 兑换码兑换积分
	public void conversion() {
		// The sign is the MD5 helper's output over source, user id and code joined with no
		// separators. For example, user 42 with code AB signs SOURCE followed by "42AB". The reply
		// returns to messageHandler tagged MSG_CONVERSION_OK.
		String urlStr = AppConfig.BASE_URL + "exchange/conversioncode";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()
				+ ""));
		params.add(new BasicNameValuePair("code", conversionCode));
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId()
						+ conversionCode)));
		requestThread = new HttpHelperPostThread(this, urlStr, params,
				messageHandler, MSG_CONVERSION_OK, WEB_KEY_NAME);
		new Thread(requestThread).start();
	}


	/**
	 * A null or empty output shows a retry toast. The four sentinel strings become handler
	 * messages. Any other output is parsed, and only the MSG_CONVERSION_OK flag shows the server's
	 * hint as a toast.
	 */
	final void handleWebResult(String output, int flag) {
		if (output != null && !output.equals("")) {
			if (output.equals("NewWorkExist")) {
				this.messageHandler.sendEmptyMessage(MSG_NETWORK_EXIST);
			} else if (output.equals("nodate")) {
				this.messageHandler.sendEmptyMessage(MSG_NO_DATA);
			} else if (output.equals("ServerTimeout")) {
				this.messageHandler.sendEmptyMessage(MSG_TIMEOUT);
			} else if (output.equals("NetWorkNotStable")) {
				this.messageHandler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			} else {
				JsonToObjFactory.getJsonCode(output);
				switch (flag) {
				case MSG_CONVERSION_OK:
					Toast.makeText(ShangJiaSendActivity.this,
							JsonToObjFactory.getBaseBean(output).getHint(),
							Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}
		} else {
			toast.showToast(this.getResources().getString(
					R.string.txt_fail_try_again));
		}
	}

	/**
	 * 显示打开pos机的的dialog
	 */
	final void showShopConfirmDialog() {
		// The message is built as start text, then the shop name, then the pay text. Confirm goes
		// to ShangJiaPayConfirmListener and cancel to ShangJiaDismissListener.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.txt_title))
				.setMessage(
						getString(R.string.txt_start_of)
								+ shopBean.getShopname()
								+ getString(R.string.txt_shop_to_pay))
				.setPositiveButton(getString(R.string.txt_confirm),
						new ShangJiaPayConfirmListener(this))
				.setNegativeButton(getString(R.string.txt_cancel),
						new ShangJiaDismissListener(this)).create().show();
	}

	/**
	 * 是否是自己的商铺
	 */
	boolean isOwnShop(ConsumePoundPayBean shopBean) {
		// True when the logged-in user's id matches the shop bean's buserid.
		return app.getUserobj().getUserId() == shopBean.getBuserid();
	}

	/**
	 * Check whether the result from web is ok or not.
	 */
	boolean checkWebResponse(String output) {
		// Checks for the same sentinel strings as handleWebResult but parses nothing. It returns
		// true only for any other non-empty output, leaving parsing to the caller.
		boolean ok = false;
		if (output != null && !output.equals("")) {
			if (output.equals("NewWorkExist")) {
				messageHandler.sendEmptyMessage(MSG_NETWORK_EXIST);
			} else if (output.equals("nodate")) {
				messageHandler.sendEmptyMessage(MSG_NO_DATA);
			} else if (output.equals("ServerTimeout")) {
				messageHandler.sendEmptyMessage(MSG_TIMEOUT);
			} else if (output.equals("NetWorkNotStable")) {
				messageHandler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			} else {
				ok = true;
			}
		} else {
			toastHelper.showToast(this.getResources().getString(R.string.txt_fail_try_again));
		}
		return ok;
	}

	/**
	 * The signed text is source, sender bank address, receiver address and amount joined in that
	 * order. The remark is sent only when non-blank and is never part of the signature. The reply
	 * is tagged MSG_TRANSFER_OK.
	 */
	public void SubmitToWeb() {
		String urlStr = AppConfig.BASE_URL + "Bank/GsTransferCurrencyAllocation";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("sendAddress", ""
				+ app.getUserobj().getBankAddress()));
		params.add(new BasicNameValuePair("receiveAddress", addressEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("egdNum", amountEdit.getText().toString().trim()));
		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE
						+ app.getUserobj().getBankAddress() + addressEdit.getText().toString().trim() + amountEdit.getText().toString().trim())));
		if (remarkEdit.getText().toString().trim() != null
				&& !remarkEdit.getText().toString().trim().equals("")) {
			params.add(new BasicNameValuePair("remark", remarkEdit.getText().toString().trim()));
		}
		requestThread = new HttpHelperPostThread(this, urlStr, params,
				messageHandler, MSG_TRANSFER_OK, WEB_KEY_NAME);
		new Thread(requestThread).start();
	}

	/**
	 * Posts only the source pair and tags the reply MSG_GS_ADDRESS; the walletAddress argument
	 * does not enter the request.
	 */
	public void SubmitToWeb(String walletAddress) {
		String urlStr = AppConfig.BASE_URL + "getGSAddress.ashx";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));

		requestThread = new HttpHelperPostThread(this, urlStr, params,
				messageHandler, MSG_GS_ADDRESS, WEB_KEY_NAME);
		new Thread(requestThread).start();
	}

	/**
	 * These are request codes matched against requestCode. RESULT_OK_CODE (0) is not the
	 * platform's RESULT_OK result value, which is checked separately below.
	 */
	protected static final int RESULT_OK_CODE = 0;
	protected static final int RESULT_FIRST_CODE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataObj) {
		super.onActivityResult(requestCode, resultCode, dataObj);
		// Cancelled or failed results are ignored, whatever the request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_FIRST_CODE:
				// The scan step returns its text under "STEP1RESULT". The text is trimmed and
				// posted as a scan result, or a fixed failure string is posted when the extra is
				// missing.
				String resultStr = dataObj.getStringExtra("STEP1RESULT");
				if (resultStr != null) {
					Message m = messageHandler.obtainMessage();
					m.what = MSG_SCAN_RESULT;
					m.obj = resultStr.trim();
					messageHandler.sendMessage(m);
				} else {
					Message m = messageHandler.obtainMessage();
					m.what = MSG_SCAN_FAILED;
					m.obj = "Scan failed!";
					messageHandler.sendMessage(m);
				}
				break;
			case RESULT_OK_CODE:
				// Tries to resolve the picked content into a file path. If that throws, it falls
				// back to the raw Uri path.
				try {
					scanPath = ReadPathFromMediaStore.getRealPathFromURI(this,
							dataObj.getData());
				} catch (Exception e) {
					scanPath = dataObj.getData().getPath();
				}
				// Decoding is handed to a separate thread so image loading and QR decoding stay
				// off the UI thread.
				new Thread(new ShangJiaScanImageRunnable(this)).start();
				break;
			default:

				break;
			}
		}
	}

	/**
	 * Scan the selected image and get the result.
	 * 
	 * @param path
	 *            of the image.
	 * @return the result.
	 */
	public Result scanningImage(String path) {
		// An empty or null path returns null at once. Every decode or file error listed below is
		// printed and also ends in null, which callers treat as a failed scan.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
		Result result = null;
		try {
			RGBLuminanceSource source = new RGBLuminanceSource(path);
			BinaryBitmap bitmap2 = new BinaryBitmap(new HybridBinarizer(source));
			QRCodeReader reader = new QRCodeReader();
			result = reader.decode(bitmap2, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 截取扫描结果
	 */
	boolean parseScanResult(String resultString) {
		// Only "vertcoin:", "egdcoin:" or "e-gold:" prefixes are accepted. The address is the text
		// after the first ':' and before the first '?', if there is one. Example:
		// "egdcoin:ABC?amount=1" has ':' at 7 and '?' at 11, giving "ABC". Input shorter than nine
		// characters throws on the first substring and the catch returns false.
		String resultadd = "";// result
		boolean md = false;
		try {
			LogCat.EChan("二维码识别结果==" + resultString);
			if (resultString.substring(0, 9).equals("vertcoin:")
					|| resultString.substring(0, 8).equals("egdcoin:")
					|| resultString.substring(0, 7).equals("e-gold:")) {
				if (countStr(resultString, "?")) {
					resultadd = resultString.substring(
							resultString.indexOf(":") + 1,
							resultString.indexOf("?"));
					addressEdit.setText(resultadd);
				} else {
					resultadd = resultString.substring(resultString
							.indexOf(":") + 1);
					LogCat.EChan("add=" + resultadd);
					addressEdit.setText(resultadd);
				}
				// True only when a known prefix matched and the address field was filled.
				md = true;
			}

		} catch (Exception e) {
		}
		return md;
	}

	/**
	 * Despite the name, this only reports whether subStr occurs at least once.
	 */
	public static boolean countStr(String st, String subStr) {
		if (st.indexOf(subStr) != -1)
			return true;
		else
			return false;
	}

	/**
	 * Checks run in a fixed order: quantity, points, amount, amount value, balance, address, then
	 * own address. Only the first failure shows a toast, and some failures also clear the
	 * offending field. True only when every check passes.
	 */
	final boolean validateInput() {
		boolean ok = false;
		//数量
		String quantity=quantityEdit.getText().toString().trim();
		//分数
		String points=pointsEdit.getText().toString().trim();
		
		String amount = amountEdit.getText().toString().trim();
		//钱包地址
		String address = addressEdit.getText().toString().trim();
		
		if(TextUtils.isEmpty(quantity)){
			Toast.makeText(ShangJiaSendActivity.this, this.getString(R.string.txt_input_quantity),
					Toast.LENGTH_LONG).show();
		}else if(TextUtils.isEmpty(points)){
			Toast.makeText(ShangJiaSendActivity.this, this.getString(R.string.txt_input_points),
					Toast.LENGTH_LONG).show();
			
		}else
		if (amount == null || amount.equals("")) {
			Toast.makeText(ShangJiaSendActivity.this, this.getString(R.string.txt_input_amount),
					Toast.LENGTH_LONG).show();
		}
		else {
			double newAmount;
			try {
				// Unparseable text counts as 0, so it falls into the invalid-amount branch and the
				// field is cleared.
				newAmount = Double.valueOf(amount);
			} catch (NumberFormatException e) {
				newAmount = 0;
			}
			double localBalance = Double.valueOf(app.getUserobj().getMyIntegral());
			if (newAmount <= 0) {
				Toast.makeText(ShangJiaSendActivity.this, this.getString(R.string.txt_enter_valid_amount),
						Toast.LENGTH_LONG).show();
				amountEdit.setText("");
			} else if (compare(new BigDecimal(newAmount),
					new BigDecimal(localBalance))) {
				Toast.makeText(ShangJiaSendActivity.this, this.getString(R.string.txt_balance_not_enough),
						Toast.LENGTH_LONG).show();
				amountEdit.setText("");
			} else if (address == null || address.equals("")) {
				Toast.makeText(ShangJiaSendActivity.this, this.getString(R.string.txt_input_address),
						Toast.LENGTH_LONG).show();
			} else if (address.equals(app.getUserobj().getBankAddress())) {
				Toast.makeText(ShangJiaSendActivity.this, this.getString(R.string.txt_transfer_account_check_hint),
						Toast.LENGTH_LONG).show();
				addressEdit.setText("");
			} else {
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * a 大于b
	 */
	public boolean compare(BigDecimal a, BigDecimal b) {
		// Returns true only when a is strictly greater than b; equal or smaller values give false.
		boolean ok = false;
		if (a.compareTo(b) > 0) {
			ok = true;
		} else if (a.compareTo(b) < 0) {
			ok = false;
		}
		return ok;

	}

	private void initTitleBar() {
		titleBar=(RelativeLayout) findViewById(R.id.shangjiasendvtcrelelayout);
		titleLeftButton = (Button) titleBar	.findViewById(R.id.back_btn);
		titleRightButton = (Button) titleBar.findViewById(R.id.menu_btn);
		titleLeftButton.setOnClickListener(new ShangJiaClickListener(this));
		titleRightButton.setOnClickListener(new ShangJiaClickListener(this));
		// The right title button shows a scan icon; both title buttons go to
		// ShangJiaClickListener.
		titleRightButton.setBackgroundResource(R.drawable.titlebar_scanbg);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.txt_send));
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public static Dialog getMenuDialog(Activity context, View view) {
		// Builds a dialog anchored to the bottom of the window with the menu animation, setting
		// the width on the window attributes from the screen width.
		Dialog dialog = new Dialog(context, R.style.MenuDialogAnimationStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		lp.width = getScreenWidth(context);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.MenuDialogAnimation);
		return dialog;
	}

	public static int getScreenWidth(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	final void showMenu() {
		// The dialog is built once around menuView and reused on later calls.
		if (menuDialog == null) {
			menuDialog = getMenuDialog(this, menuView);
			menuDialog.show();
		} else {
			menuDialog.show();
		}
	}

	/**
	 * 换算积分的分数
	 */
	static String[] rates;

	// 查询api
	public void SubmitRateToWeb() {
		// Sends only the source pair; the reply is tagged MSG_RATE_OK.
		String urlStr = AppConfig.BASE_URL + "tradingfloor/getrate";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));

		requestThread = new HttpHelperPostThread(this, urlStr, params,
				messageHandler, MSG_RATE_OK, WEB_KEY_NAME);
		new Thread(requestThread).start();
	}

	// 查询api
	public void GsTransferCurrencyHandling() {
		// Sends the same fields and the same signature order as SubmitToWeb, but to the handling
		// endpoint, with the reply tagged MSG_UNUSED_ELEVEN.
		String urlStr = AppConfig.BASE_URL + "Bank/GsTransferCurrencyHandling";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("sendAddress", ""
				+ app.getUserobj().getBankAddress()));
		params.add(new BasicNameValuePair("receiveAddress", addressEdit.getText()
				.toString().trim()));
		params.add(new BasicNameValuePair("egdNum", amountEdit.getText()
				.toString().trim()));

		params.add(new BasicNameValuePair("sign", MD5Utils
				.getMd5End(AppConfig.SOURCE
						+ app.getUserobj().getBankAddress()
						+ addressEdit.getText().toString().trim()
						+ amountEdit.getText().toString().trim())));
		if (remarkEdit.getText().toString().trim() != null
				&& !remarkEdit.getText().toString().trim().equals("")) {
			params.add(new BasicNameValuePair("remark", remarkEdit.getText()
					.toString().trim()));
		}
		requestThread = new HttpHelperPostThread(this, urlStr, params,
				messageHandler, MSG_UNUSED_ELEVEN, WEB_KEY_NAME);
		new Thread(requestThread).start();
	}

	final void showMessageDialog(String message) {
		// Confirm goes to ShangJiaSubmitListener and cancel to ShangJiaCancelListener, so the
		// message text is shown before the next step.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.txt_title))
				.setMessage(message)
				.setPositiveButton(getString(R.string.txt_confirm),
						new ShangJiaSubmitListener(this))
				.setNegativeButton(getString(R.string.txt_cancel),
						new ShangJiaCancelListener(this)).create().show();
	}

	/**
	 * Public so that listeners and request threads can post to it. It exists from construction,
	 * before onCreate starts any request.
	 */
	public Handler messageHandler = new SendActivityHandler(this, this);
	

	
}
