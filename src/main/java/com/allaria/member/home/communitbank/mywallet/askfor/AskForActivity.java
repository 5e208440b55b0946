/*
 * Shows a receive-payment screen that encodes the user's bank address and an amount into a QR
 * code, and lets the user save or share the code as a PNG. onCreate reads cached rates, sizes the
 * code from the screen, wires the views through initViews and draws a zero-amount code. Tapping or
 * long-clicking the code opens a bottom menu dialog whose buttons save or share the image, and
 * long-clicking the address copies it. handleResponse maps the status strings of a post request
 * onto messages for the activity's handler.
 */
package com.allaria.member.home.communitbank.mywallet.askfor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MyBitmap;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnLongClickListener itself for the address view; the other views use separate
 * listener classes that keep a reference back to this activity.
 */
public class AskForActivity extends Activity implements View.OnLongClickListener {
	private static final int MSG_LOAD_WALLET = 1;
	private static final int MSG_RATE_KEY = 2;
	private static final String WEBKEY_EXTRA = "webkey";
	/**
	 * handleResponse posts these codes for the four network status strings.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_UNSTABLE = 15;
	private RelativeLayout topBar;// 头部
	private Button backButton;// 头部-返回按钮

	private Button hiddenButton;// 头部-编辑按钮
	private TextView titleView;// 头部-标题

	private View menuView;// 弹出菜单
	private Button saveButton;// 弹出菜单-保存图片
	private Button shareButton;// 弹出菜单-分享图片
	private Button cancelButton;// 弹出菜单-取消

	/**
	 * Static, so it is shared across instances; the click listener sets it before saveQrImage
	 * writes to it and SharePhoto reads it.
	 */
	public static String imagePath = null;// 图片保存路径
	EditText amountEdit;// 金额输入框
	EditText noteEdit;// 付款说明输入框
	TextView addressView;// 钱包地址
	private ImageView qrView;// 二维码

	/**
	 * Typed as the older text ClipboardManager, which the content variant extends, so one field
	 * serves both API paths.
	 */
	private ClipboardManager clipboard = null;
	Dialog menuDialog;// 保存分享提示弹框
	MyApplication app;// 全局变量
	Context baseContext;// 上下文
	CustomToast toastHelper;// 提示tools
	LoadingDialog2 utilHelper;// 请稍后tools
	private HttpHelperPostThread postThread;// post线程
	String[] rates;// 汇率
	/**
	 * While true, the amount watcher returns without redrawing the code.
	 */
	boolean pending = false;// 小键盘控制标识
	/**
	 * Toggles between 0 and 1, so clearInput clears on every other call.
	 */
	int clearCount = 0;// 异常金额清理记录
	int sdkVersion;
	/**
	 * Current code image; showQrCode recycles it before replacing it, and saveQrImage draws from
	 * it.
	 */
	Bitmap qrBitmap = null;// 二维码位图
	/**
	 * Side length in pixels for both the encoded matrix and its white canvas.
	 */
	private int qrSize;// 二维码尺寸
	String lastAmount;// 金额
	private Handler handler = new AskForHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asktovtc_main);

		try {
			// SDK_INT is read by reflection; any exception below is swallowed and leaves clipboard
			// null.
			Field sdkIntFieldObj = Build.VERSION.class.getField("SDK_INT");
			sdkVersion = (Integer) sdkIntFieldObj.get(new Build.VERSION());
			// Level 11 是创建api的最低版本
			if (sdkVersion >= 11) {
				this.clipboard = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			} else {
				this.clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
			}
		} catch (Exception ex) {
		}

		baseContext = this.getBaseContext();
		app = (MyApplication) getApplicationContext();
		this.rates = app.getRates();
		// Rates already cached in the application are reused; message 1 is sent only when none are
		// cached.
		if (this.rates == null) {
			handler.sendEmptyMessage(MSG_LOAD_WALLET);
		}
		app.setTest("接收AskforVTCActivity");
		app.addActivity(this);
		// handleResponse reports through toaster, which is set here rather than in initViews.
		toaster = new CustomToast(this);
		LogCat.EChan(app.getTest());
		// The code is sized from the smaller screen dimension less 100 px so it fits in either
		// orientation; a 720 by 1280 screen gives 620.
		if (PhoneUitls.ScreenWH(this)[0] < PhoneUitls.ScreenWH(this)[1]) {
			qrSize = PhoneUitls.ScreenWH(this)[0] - 100;
		} else {
			qrSize = PhoneUitls.ScreenWH(this)[1] - 100;
		}
		// The views must exist before the address text is set and the first code is drawn.
		this.initViews();
		addressView.setText(app.getUserobj().getBankAddress());
		addressView.setOnLongClickListener(this);
		// Draws a code for amount 0.0 before the user enters anything.
		this.showQrCode(buildPayUrl("0.0"));

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing the dialog here keeps it from staying up while the activity is paused.
		if ((menuDialog != null) && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate so the application stops tracking this activity.
		app.removeActivity(this);
		LogCat.EChan("退出AskforVTCActivity");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}

	/**
	 * 给整个Activity设置弹框，并指定动画
	 */
	public static Dialog getMenuDialog(Activity context, View view) {
		// Sets the screen width on the window attributes, bottom gravity and the dialog animation
		// style.
		Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = getScreenWidth(context);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		return dialog;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	/**
	 * 显示弹出菜单
	 */
	final void showMenu() {
		// The dialog is built once from menuView and reused on later calls.
		if (menuDialog == null) {
			menuDialog = getMenuDialog(this, menuView);
			menuDialog.show();
		} else {
			menuDialog.show();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// initMenu runs first so the top-bar and menu buttons get their listeners before the input
		// fields are wired.
		initMenu();
		utilHelper = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);
		amountEdit = (EditText) this.findViewById(R.id.askfor_amount);
		noteEdit = (EditText) this.findViewById(R.id.askfor_note);
		addressView = (TextView) this.findViewById(R.id.askfor_address);
		qrView = (ImageView) this.findViewById(R.id.askfor_qr_view);
		qrView.setOnLongClickListener(new AskForLongClickListener(this));
		qrView.setOnClickListener(new AskForClickListener(this));
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
		noteEdit.addTextChangedListener(new AmountTextWatcher(this));
	}

	/**
	 * 清理输入异常
	 * 
	 * @param isNoteClear
	 */
	void clearInput(boolean isNoteClear) {
		// The flag picks the note field, otherwise the amount field; a clear also resets the code
		// to 0.0. Starting from 0, the first call clears and sets the count to 1, the second only
		// resets it to 0, and the third clears again.
		if (isNoteClear) {
			if (this.clearCount < 1) {
				this.clearCount += 1;
				this.noteEdit.setText("");
				this.showQrCode(buildPayUrl("0.0"));
			} else {
				this.clearCount = 0;
			}
		} else if (this.clearCount < 1) {
			this.clearCount += 1;
			this.amountEdit.setText("");
			this.showQrCode(buildPayUrl("0.0"));
		} else {
			this.clearCount = 0;
		}
	}

	/**
	 * @param addr 二维码内容
	 */
	void showQrCode(String addr) {
		try {
			// The previous bitmap is recycled before the next one is built, so only one is held at
			// a time.
			if (qrBitmap != null && !qrBitmap.isRecycled()) {
				qrBitmap.recycle();
			}
			Bitmap bitmap = Create2DCode(addr);
			// The raw code has transparent light modules; addWhiteBorder draws it on a white
			// square so those modules render white.
			qrBitmap = addWhiteBorder(bitmap);
			qrView.setImageBitmap(qrBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final String buildPayUrl(String amount) {
		// Joins a fixed scheme prefix, the user's bank address and an amount query; amount "12"
		// gives the prefix, the address, then "?amount=12".
		return "e-gold:" + app.getUserobj().getBankAddress() + "?amount=" + amount;
	}

	/**
	 * 为二维码增加白边
	 * 
	 * @param bmp 二维码位图
	 * @return 添加白边后的二维码图片
	 */
	private Bitmap addWhiteBorder(Bitmap bmp) {
		Bitmap newBitmap = null;
		// A null input gives a null result.
		if (bmp != null) {
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			// White qrSize square; the code is drawn over it from the top-left corner.
			newBitmap = Bitmap.createBitmap(qrSize, qrSize, Config.ARGB_8888);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bmp, 0, 0, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return newBitmap;
	}

	public Bitmap Create2DCode(String str) throws WriterException, UnsupportedEncodingException {
		// 生成二维矩阵,编码时要指定大小,如果要生成图片，不需要经常变化，否则很消耗内存
		MultiFormatWriter writer = new MultiFormatWriter();
		// The GBK bytes of the text are read back one char per byte as ISO-8859-1, so the writer
		// receives those bytes unchanged; the matrix is requested at qrSize by qrSize.
		BitMatrix matrix = writer.encode(new String(str.getBytes("GBK"), "ISO-8859-1"), BarcodeFormat.QR_CODE, qrSize, qrSize);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];

		// Row-major layout puts module (x, y) at index y*width+x, so (2, 1) in a width-10 matrix
		// is index 12; only dark modules become opaque black, and the rest stay 0, which is fully
		// transparent.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 初始化菜单
	 */
	private void initMenu() {

		topBar = (RelativeLayout) this.findViewById(R.id.askfor_topbar);
		backButton = (Button) topBar.findViewById(R.id.button_left);
		hiddenButton = (Button) topBar.findViewById(R.id.button_right);
		backButton.setOnClickListener(new AskForClickListener(this));
		hiddenButton.setOnClickListener(new AskForClickListener(this));
		hiddenButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) topBar.findViewById(R.id.top_title);
		titleView.setText(getString(R.string.my_asktovtc));

		menuView = LayoutInflater.from(this).inflate(R.layout.share_menu, null);// 保存分享

		saveButton = (Button) menuView.findViewById(R.id.share_save);
		saveButton.setOnClickListener(new AskForClickListener(this));
		saveButton.setText(getString(R.string.askfor_save));

		shareButton = (Button) menuView.findViewById(R.id.share_share);
		shareButton.setOnClickListener(new AskForClickListener(this));
		shareButton.setText(getString(R.string.share_photo));

		cancelButton = (Button) menuView.findViewById(R.id.share_cancel);
		cancelButton.setOnClickListener(new AskForClickListener(this));

	}

	public void SharePhoto(String imageUrl, Activity activity) {

		// Sends the saved file as a stream through a system chooser titled with the given
		// activity's title; the file must already exist at imageUrl.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
		shareIntent.setType("image/*");
		startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
	}

	final boolean saveQrImage(String amount) {
		boolean rlt = false;
		// The canvas is 10 wider and at least 50 taller than the QR. This leaves a 5 margin on each
		// side and room below for the amount and address lines.
		Bitmap icon = Bitmap.createBitmap(qrBitmap.getWidth() + 10, qrBitmap.getHeight() + Math.max(50, PhoneUitls.dip2px(getApplicationContext(), 16f) + PhoneUitls.dip2px(getApplicationContext(), 10f)), Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		Typeface tf = Typeface.create(getString(R.string.text_typeface), Typeface.NORMAL);
		paint.setColor(Color.BLACK);
		paint.setTypeface(tf);
		paint.setTextSize(PhoneUitls.dip2px(getApplicationContext(), 20f));
		String tmp = getString(R.string.my_amount) + ":" + amount;
		canvas.drawBitmap(qrBitmap, 5.0f, 0.0f, paint);
		// Text is centred by halving the width the text leaves free, with its baseline at the
		// code's bottom edge; a 630-wide canvas and 200-wide text give x = 215.
		canvas.drawText(tmp, (icon.getWidth() - paint.measureText(tmp)) / 2, qrBitmap.getHeight(), paint);
		paint.setTextSize(PhoneUitls.dip2px(getApplicationContext(), 10f));
		tmp = getString(R.string.my_addr) + app.getUserobj().getBankAddress();
		// The address line uses 10dp text and sits 16dp below the amount baseline.
		canvas.drawText(tmp, (icon.getWidth() - paint.measureText(tmp)) / 2, qrBitmap.getHeight() + PhoneUitls.dip2px(getApplicationContext(), 16f), paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		// The result is true only when saving finishes without an IOException; the caller must set
		// imagePath first.
		try {
			MyBitmap.isExist(imagePath);
			MyBitmap.savePic(icon, Bitmap.CompressFormat.PNG, imagePath);
			rlt = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rlt;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onLongClick(View v) {
		// Only the address view is handled: a toast confirms and the bank address goes to the
		// clipboard; returning false leaves the long press unconsumed.
		switch (v.getId()) {
			case R.id.askfor_address:
				toastHelper.showToast(R.string.copy_addrss);
				clipboard.setText(app.getUserobj().getBankAddress());
				break;
		}
		return false;
	}

	/**
	 * Toast helper used by handleResponse, created in onCreate.
	 */
	CustomToast toaster;

	/**
	 * 页面提示：提示文字信息
	 * 
	 * @param errorMsg 错误信息
	 * @return
	 */
	final boolean handleResponse(String errorMsg) {
		boolean rlt = false;
		// A null or empty response shows a toast from a fixed resource id; each of the four known
		// status strings posts its message code; any other text counts as success and returns
		// true.
		if (errorMsg == null || errorMsg.equals("")) {
			toaster.showToast(this.getResources().getString(2131493815));
		} else if (errorMsg.equals("NewWorkExist")) {// 本地网络未连接
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
		} else if (errorMsg.equals("nodate")) {// 数据为空
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if (errorMsg.equals("ServerTimeout")) {// 服务器无响应
			handler.sendEmptyMessage(MSG_TIMEOUT);
		} else if (errorMsg.equals("NetWorkNotStable")) {// 网络环境不稳定
			handler.sendEmptyMessage(MSG_UNSTABLE);
		} else {
			rlt = true;
		}
		return rlt;
	}

	/**
	 * 进行Post请求
	 */
	public void SubmitToWeb() {
		// Posts the source parameter to the rate endpoint on a new thread, giving it the handler,
		// code 2 and the key "webkey".
		String url = AppConfig.BASE_URL + "tradingfloor/getrate";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		postThread = new HttpHelperPostThread(this, url, params, handler, 2, "webkey");
		new Thread(postThread).start();
	}

	/**
	 * 应收金额输入框文本监听器类
	 */
	private class AskForWatcher implements TextWatcher {

		/**
		 * 文本改变前进行
		 * 
		 * @param s 当前文本
		 * @param start 开始点
		 * @param count 个数
		 * @param after 之后
		 */
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		/**
		 * 文本发生改变时，刷新二维码
		 * 
		 * @param s 当前文本
		 * @param start 开始点
		 * @param before 被替换的个数
		 * @param count 新增个数
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// While pending is set, text changes do not redraw the code.
			if (pending) {
				return;
			}
			// A blank amount counts as "0"; otherwise the raw untrimmed text is used, so " 5"
			// stays " 5".
			String ip = (amountEdit.getText().toString().trim().length() == 0) ? "0" : amountEdit.getText().toString();
			// A blank note with an amount of exactly "0" gives the 0.0 code; "00", or any note,
			// uses the amount as typed.
			if ((noteEdit.getText().toString().trim().length() == 0) && (ip.length() == 1) && ip.equals("0")) {
				showQrCode(buildPayUrl("0.0"));
				return;
			}
			showQrCode(buildPayUrl(ip));
		}

		/**
		 * 文本发生改变后
		 * 
		 * @param ss
		 */
		public void afterTextChanged(Editable ss) {
		}
	}
}
