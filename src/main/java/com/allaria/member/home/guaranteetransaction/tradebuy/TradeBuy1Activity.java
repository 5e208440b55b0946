/*
 * Shows the buyer's view of one guarantee-trade order and lets the buyer act on it. onCreate reads
 * the order id from the launching Intent, inflates the picture-choice dialog view and binds every
 * widget; onResume then posts MSG_REFRESH to the handler. refreshView copies an InfoPaythebeen
 * into the text views, builds the horizontal proof-image grid and calls updateButtons, which shows
 * or hides sections and buttons by order status. Revoke, rights and remark post signed form
 * requests on background threads, each tagged with its own action code for the handler. Proof
 * pictures go from camera or gallery to a crop activity, then to a file at the static photoPath,
 * then to an upload thread.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.allaria.member.home.guaranteetransaction.selleroperation.ImageAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TradeBuy1Activity extends Activity {

	/**
	 * Request codes for startActivityForResult; the crop step uses the literal 3, so these two
	 * must stay different from 3 and from each other.
	 */
	private static final int REQUEST_CAMERA = 1919;
	private static final int REQUEST_GALLERY = 2929;
	/**
	 * Static, so it is shared by every instance and outlives one activity result. It holds the
	 * file that the next step reads or writes: takePhoto points it at a new camera file, and
	 * onCreate and the camera branch of onActivityResult point it at the proof file that the
	 * cropped bitmap is written to and uploaded from.
	 */
	private static String photoPath;
	private static final int ACTION_REVOKE = 0x02;
	private static final int ACTION_RIGHTS = 0x03;
	private static final int ACTION_REMARK = 0x04;
	private static final int ACTION_FIVE = 0x05;
	private static final int ACTION_SIX = 0x06;
	private static final int ACTION_SEVEN = 0x07;

	/**
	 * Sent by onResume to the handler; ACTION_ORDER_DETAIL tags the order-detail request made by
	 * submitorder_details.
	 */
	private static final int MSG_REFRESH = 1111; //刷新页面
	private static final int ACTION_ORDER_DETAIL = 1123;

	/**
	 * Passed unchanged as the last argument of every HttpHelperPostThread built here.
	 */
	private static final String WEB_KEY = "webkey";

	// 界面显示状态
	static final int STATE_PAID = 0x08;
	static final int STATE_CLOSED = 0x09;

	private TextView lastDelayTimeText;
	private TextView adultsStatusText;
	private TextView buyInfoText;
	private TextView payerText;
	private TextView payerCardText;
	private TextView payerBankText;
	private TextView payeeText;
	private TextView payeeCardText;
	private TextView payeeBankText;

	private TextView paymentsText;
	private TextView proveTimeText;
	private TextView realPoundText;
	private TextView realEgdText;
	private TextView receiveTimeText;

	private LinearLayout layoutInfo;
	private LinearLayout layoutPay;
	private LinearLayout layoutReceive;
	private LinearLayout layoutPayeeBank;
	private LinearLayout layoutSellerStatus;
	private LinearLayout layoutAdults;
	private LinearLayout layoutComplete;
	private LinearLayout layoutButtons;
	private LinearLayout layoutExtra;

	Context context;

	/**
	 * Inflated once in onCreate from the picture-choice layout; initViews wires its three buttons,
	 * so it must exist before initViews runs.
	 */
	private View dialogView; // 弹出对话框
	Dialog dialog;
	private Button dialogButtonOne;
	private Button dialogButtonTwo;
	private Button dialogButtonThree;

	private Button cancelButton;
	private Button rightsButton;
	private Button remarkButton;

    String pendingText;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;

	private TextView brText; // 序号
	private TextView orderNumText;//orderNum 订单编号（订单唯一标识）

	private TextView sellEmailText; //sellEmail 卖币人email

	private TextView buyRateText;
	private TextView buyMoneyText;
	private TextView createTimeText;
	private TextView statusText; //oStatus 订单状态
	private TextView sellAmountText;
	private TextView sellRemarkText;
	private TextView sellTimeText;
	private TextView delayCountText;
	private TextView adultsTimeText;
	private TextView sellOrderTimeText;

	// 网络变量
	private HttpHelperPostThread requestThread;
	private AlertDialog.Builder dialogBuilder;

	// 多截图
	HorizontalScrollView proveScroll;
	/**
	 * Order id taken from the "info_detalstate" extra; -1000 marks that no id was passed, and it
	 * is sent as "orderid" and signed in submitorder_details.
	 */
	int detailState;
	Intent intent;
	GridView proveGrid;
	/**
	 * Raw list; the revoke, rights and remark requests read element 0 as an InfoPaythebeen for its
	 * id, so it must hold at least one such element before those requests run, or get(0) or the
	 * cast throws.
	 */
	ArrayList orderList;
	/**
	 * Proof image URLs split from the order's comma-separated proof string; rebuilt on each
	 * refreshView and handed to a new ImageAdapter.
	 */
	String[] proveUrls;
	ImageAdapter proveAdapter;
	MyApplication app;
	LoadingDialog2 progressHelper;
    /**
     * Built with this activity at construction; receives MSG_REFRESH from onResume and is given to
     * every HttpHelperPostThread together with that request's action code.
     */
    public Handler handler = new TradeBuy1Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grty_dayikuan);

		// Kept as a field because statusName and both dialog builders read localized strings
		// through it.
		context = getBaseContext(); // 当前Activity上下文
		app= (MyApplication) getApplicationContext();
		progressHelper = new LoadingDialog2(TradeBuy1Activity.this);
		intent=getIntent();
		detailState=intent.getIntExtra("info_detalstate",-1000);

		// Default target for the cropped proof picture; the gallery path keeps this value, while
		// takePhoto replaces it until the camera returns.
		photoPath = Environment.getExternalStorageDirectory() + "/.gobitcoin/img/pingzheng.jpg";

		dialogView = LayoutInflater.from(this).inflate(R.layout.choose_pic_type, null);
		app.setTest("进入TradeBuyActivity 买家操作");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
        initViews();
		//SOFT_INPUT_STATE_ALWAYS_HIDDEN : 隐藏软键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refresh only when an order id came with the Intent; with the -1000 default nothing is
		// posted. Because this runs on every resume, the page is refreshed again after returning
		// from the camera, gallery or crop screens.
		if (detailState!=-1000) {
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the picture-choice dialog so it is not left showing over a paused activity;
		// dialog may still be null if it was never created.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出TradeBuyActivity");
		app.removeActivity(this);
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

	// 控件初始化
	private void initViews() {
		// 标题栏
		initTitleBar();
		// Sections: title bar first, then order and payment texts, proof grid, order info fields,
		// the region layouts that updateButtons toggles, the bottom action buttons and finally the
		// buttons inside dialogView.
		progressHelper = new LoadingDialog2(TradeBuy1Activity.this);

		// 购买信息与打款信息
		buyInfoText = (TextView) findViewById(R.id.tv_buy_info);
		realPoundText = (TextView) findViewById(R.id.txt_realPound);
		realEgdText = (TextView) findViewById(R.id.txt_realEgd);
		payerText = (TextView) findViewById(R.id.txt_payer);
		payerCardText = (TextView) findViewById(R.id.txt_payerCard);
		payerBankText = (TextView)  findViewById(R.id.txt_payerBank);
		proveTimeText = (TextView) findViewById(R.id.txt_proveTime);
		payeeText =(TextView) findViewById(R.id.txt_payee);
		payeeCardText = (TextView) findViewById(R.id.txt_payeeCard);
		payeeBankText = (TextView) findViewById(R.id.txt_payeeBank);
		paymentsText = (TextView) findViewById(R.id.txt_payments);

		// 付款凭证
		proveScroll = (HorizontalScrollView) findViewById(R.id.sc_prove);
		proveGrid = (GridView) findViewById(R.id.member_grid);
		// Taps on a proof thumbnail go to ImagePreviewClickListener; the grid's items come from
		// the ImageAdapter set in refreshView.
		proveGrid.setOnItemClickListener(new ImagePreviewClickListener(TradeBuy1Activity.this));
		//序号info
		orderNumText = (TextView) findViewById(R.id.txt_order_num);
		sellEmailText = (TextView) findViewById(R.id.txt_s_id);
		buyRateText = (TextView) findViewById(R.id.txt_egdrate);
		buyMoneyText = (TextView) findViewById(R.id.txt_b_money);
		createTimeText = (TextView) findViewById(R.id.txt_ordertime);
		statusText = (TextView) findViewById(R.id.txt_orderstatus);
		sellAmountText = (TextView) findViewById(R.id.txt_egdnum);
		sellRemarkText = (TextView) findViewById(R.id.txt_releaseremark);
		sellTimeText = (TextView) findViewById(R.id.txt_releasetime);
		delayCountText = (TextView) findViewById(R.id.txt_delaycount);
		lastDelayTimeText = (TextView) findViewById(R.id.txt_last_delaytime);
		sellOrderTimeText = (TextView) findViewById(R.id.orderTime);
		brText = (TextView) findViewById(R.id.txt_br);
		adultsStatusText = (TextView) findViewById(R.id.txt_adultsstatus);
		adultsTimeText = (TextView) findViewById(R.id.txt_adultstime);
		receiveTimeText = (TextView) findViewById(R.id.txt_releaseTime);
		//区域布局

		layoutInfo = (LinearLayout) findViewById(R.id.layout_info);
		layoutPay = (LinearLayout) findViewById(R.id.layout_pay);
		layoutReceive = (LinearLayout) findViewById(R.id.layout_receive);
		layoutPayeeBank = (LinearLayout)findViewById(R.id.layout_payee_bank);
		layoutSellerStatus = (LinearLayout) findViewById(R.id.layout_d4t);
		layoutAdults = (LinearLayout) findViewById(R.id.layout_adults);
		layoutComplete = (LinearLayout)findViewById(R.id.layout_complete);
		layoutButtons = (LinearLayout) findViewById(R.id.layout_buttons);

		// 底部操作按钮
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		rightsButton = (Button) findViewById(R.id.btn_rights);
		remarkButton = (Button) findViewById(R.id.btn_remark);

		// Each clickable view gets its own ActionClickListener bound to this activity, including
		// the two buttons found only by id and the three inside dialogView.
		cancelButton.setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));
		rightsButton.setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));
		remarkButton.setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));
		findViewById(R.id.tradebuy_dialog_contactbtn).setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));
		findViewById(R.id.tradebuy_upinfo_button).setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));

		// 截图选择对话框按钮
		dialogButtonOne = (Button) dialogView.findViewById(R.id.btn_pic_cancel);
		dialogButtonOne.setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));
		dialogButtonTwo = (Button) dialogView.findViewById(R.id.btn_pick);
		dialogButtonTwo.setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));
		dialogButtonThree = (Button) dialogView.findViewById(R.id.btn_capture);
		dialogButtonThree.setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));
	}

	// 状态转换stateStr
	private String statusName(int statusInt) {
		// Maps the server's order status 0 to 8 to a localized label via context; any other value,
		// for example 9 or -1, yields an empty string, so statusText goes blank rather than
		// failing.
		String stateText = "";
		switch (statusInt) {
		case 0:
			stateText = context.getString(R.string.order_waitpending);
			break;			
		case 1:
			stateText = context.getString(R.string.order_waitbuy);
			break;
		case 2:
			stateText = context.getString(R.string.order_breachcontract);
			break;
		case 3:
			stateText = context.getString(R.string.order_pay_overdue);
			break;
		case 4:
			stateText = context.getString(R.string.order_already_paid);
			break;
		case 5:
			stateText = context.getString(R.string.order_waitsell);
			break;
		case 6:
			stateText = context.getString(R.string.order_waitaccountreceive);
			break;
		case 7:
			stateText = context.getString(R.string.order_notpay);
			break;
		case 8:
			stateText = context.getString(R.string.order_complete);
			break;
		default:
			stateText = "";
			break;
		}
		return stateText;
	}

	/**
	 * Requests the order detail for detailState. The sign field is MD5Utils.getMd5End applied to
	 * the source string followed directly by the order id as text, for example the source then
	 * "123" for id 123. The request runs on a new thread because Android does not allow network
	 * calls on the main thread; the reply goes to handler tagged ACTION_ORDER_DETAIL.
	 */
	public void submitorder_details() {
		List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
		pairList.add(new BasicNameValuePair("soure", "SOURCE_ID_PLACEHOLDER"));
		pairList.add(new BasicNameValuePair("orderid", detailState+""));  //订单号
		String soure = "SOURCE_ID_PLACEHOLDER";
		pairList.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(soure+detailState))); //签名参数
		requestThread = new HttpHelperPostThread(TradeBuy1Activity.this,
				"http://192.168.1.2:8092/TradingFloor/BuySellOrderDetail.ashx", pairList,
				handler, ACTION_ORDER_DETAIL, WEB_KEY);

		new Thread(requestThread).start();
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
		backButton = (Button) titleBar.findViewById(R.id.btn_back);
		rightButton = (Button) titleBar.findViewById(R.id.btn_right);

		backButton.setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));
		rightButton.setOnClickListener(new ActionClickListener(TradeBuy1Activity.this));

		// setCompoundDrawables does not size the drawable itself, so the bounds are set to its
		// minimum size first; without them the icon is drawn with empty bounds. The drawable goes
		// in the third slot, which is the right-hand side of the button.
		Drawable leftIcon = getResources().getDrawable(R.drawable.btn_title_back);
		leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(),
				leftIcon.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, leftIcon, null);
		rightButton.setVisibility(View.INVISIBLE); // 隐藏右侧按钮

		titleText = (TextView) titleBar.findViewById(R.id.txt_title);
		// The right title button stays in the layout but invisible, so the title keeps its place.
		titleText.setText(getBaseContext().getString(R.string.buying_order_detail));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result: only the returned content Uri is used and passed to the crop step; a
		// cancelled pick gives null data and is ignored. resultCode is not checked on this branch.
		if (requestCode == REQUEST_GALLERY) { // 本地图库选取图片
			if (data != null) {
				cropImage(data.getData());
			}
		} else if (requestCode == REQUEST_CAMERA) { // 照相机拍照
			// Camera result: the photo was written to the photoPath file chosen by takePhoto, so
			// that file is cropped; on cancel nothing happens and photoPath keeps the camera file
			// path.
			if (resultCode == RESULT_OK) {
				cropImage(Uri.fromFile(new File(photoPath)));
				// The crop is saved to the proof file, not over the camera's own photo.
				photoPath = Environment.getExternalStorageDirectory() + "/.gobitcoin/img/pingzheng.jpg";
			}
		} else if (requestCode == 3) {
			// Result of cropImage (request 3): the cropped bitmap is written to photoPath and,
			// only if the file then exists, uploaded on a background thread. A failed save deletes
			// the file, which skips the upload.
			if (data != null) {
				saveCropResult(data);
				LogCat.i("photo_path", photoPath);
				File file = new File(photoPath);
				if (file.exists()) {
					uploadFileToWeb(file);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a dialog from the given view that spans the full screen width, sits at the bottom of
	 * the window and uses the mystyle animation, in the style of a bottom sheet.
	 */
	public static Dialog getMenuDialog(Activity activity, View view) {
		Dialog dialog = new Dialog(activity, R.style.MyDialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.getAttributes().width = getScreenWidth(activity);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		return dialog;
	}

	/**
	 * Returns the default display's width in physical pixels, not dp.
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Lets the user pick any image from a content provider; the answer comes back to
	 * onActivityResult under REQUEST_GALLERY.
	 */
	public void takeFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	@SuppressLint("SimpleDateFormat")
	final void takePhoto() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File vFile = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Camera");
			if (!vFile.exists())
				vFile.mkdirs();
			photoPath = vFile
					+ "/"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photoPath)));
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			Toast.makeText(TradeBuy1Activity.this, getString(R.string.error_no_sdcard), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks the system crop activity for a square (1:1) crop scaled to 150 by 150 pixels, returned
	 * inline as a bitmap in the result extras because of return-data; the result arrives as
	 * request 3.
	 */
	private void cropImage(Uri uri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", 150);
		cropIntent.putExtra("outputY", 150);
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 3);
	}

	/**
	 * Reads the inline "data" bitmap from the crop result and writes it to photoPath. No extras
	 * means nothing is written. On an IOException the partly written file is deleted so the later
	 * exists check does not upload it.
	 */
	private void saveCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			try {
				saveBitmap(photo, photoPath);
			} catch (IOException e) {
				e.printStackTrace();
				new File(photoPath).delete();
			}
		}
	}

	/**
	 * Writes the bitmap as PNG to dest, creating parent folders first. The folder is everything
	 * before the last separator, so dest must contain one; for a name without a separator
	 * lastIndexOf gives -1 and substring throws. The quality value 100 has no effect for PNG,
	 * which is lossless. The stream is closed in finally even when compress fails, and a failing
	 * close is ignored.
	 */
	private static void saveBitmap(Bitmap bitmap, String dest)
			throws IOException {
		BufferedOutputStream out = null;
		try {
			File vFile = new File(dest);
			String vFolderPath = dest.substring(0,
					dest.lastIndexOf(File.separator));
			File vFolder = new File(vFolderPath);
			if (!vFolder.exists()) {
				vFolder.mkdirs();
			}
			vFile.createNewFile();
			out = new BufferedOutputStream(new FileOutputStream(vFile));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// 关闭失败时忽略
				}
			}
		}
	}

	// 上传图片服务器 update image
	public void uploadFileToWeb(File file) {
		// Runs UploadImageTask on its own thread and returns at once; nothing here waits for the
		// upload.
		Thread th = new Thread(new UploadImageTask(TradeBuy1Activity.this, file));
		th.start();
	}

	// 撤销
	public void chedan() {
		// Revokes the order. Shows the loading dialog, then posts orderid and userId with a sign
		// made from the source string, then the user id, then the order id, all concatenated as
		// text. The reply is tagged ACTION_REVOKE.
		progressHelper.showDialog(R.string.loading_cancelorder);
		
		List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
		pairList.add(new BasicNameValuePair("soure", "SOURCE_ID_PLACEHOLDER"));
		pairList.add(new BasicNameValuePair("orderid", ((InfoPaythebeen) orderList.get(0)).getId()+""));  //订单号
		pairList.add(new BasicNameValuePair("userId", app.getUserobj().getUserId()+"")); 
		pairList.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
				"SOURCE_ID_PLACEHOLDER"+
				app.getUserobj().getUserId()+
				((InfoPaythebeen) orderList.get(0)).getId())));

		requestThread = new HttpHelperPostThread(TradeBuy1Activity.this,
				"http://192.168.1.2:8092/TradingFloor/RevocationOrder.ashx", pairList,
				handler, ACTION_REVOKE, WEB_KEY);

		new Thread(requestThread).start();
	}

	// 维权
	public void weiquan() {
		// Files a rights claim for the order. The signed string puts the order id before the user
		// id, the reverse of chedan and pinbidakuan; swapping the parts changes the hash. The
		// reply is tagged ACTION_RIGHTS.
		progressHelper.showDialog(R.string.loading_cancelorder);
		List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
		pairList.add(new BasicNameValuePair("soure", "SOURCE_ID_PLACEHOLDER"));
		pairList.add(new BasicNameValuePair("orderid", ((InfoPaythebeen) orderList.get(0)).getId()+""));  //订单号
		pairList.add(new BasicNameValuePair("userId", app.getUserobj().getUserId()+"")); 
		pairList.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
				"SOURCE_ID_PLACEHOLDER"+
				((InfoPaythebeen) orderList.get(0)).getId()
				+app.getUserobj().getUserId()
				)));

		requestThread = new HttpHelperPostThread(TradeBuy1Activity.this,
				"http://192.168.1.2:8092/TradingFloor/SubmitRights.ashx", pairList,
				handler, ACTION_RIGHTS, WEB_KEY);

		new Thread(requestThread).start();
	}

	// 备注
	public void pinbidakuan(){
		// Sends the remark request. Its parameter names differ from the other requests, "id" and
		// "userid" in lower case, while the sign follows the chedan order: source, user id, then
		// order id. The reply is tagged ACTION_REMARK.
		progressHelper.showDialog(R.string.loading_cancelorder);

		List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
		pairList.add(new BasicNameValuePair("soure", "SOURCE_ID_PLACEHOLDER"));
		pairList.add(new BasicNameValuePair("id", ((InfoPaythebeen) orderList.get(0)).getId()+""));  //订单号
		pairList.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()+""));
		pairList.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
				"SOURCE_ID_PLACEHOLDER"+
						app.getUserobj().getUserId()+
						((InfoPaythebeen) orderList.get(0)).getId())));

		requestThread = new HttpHelperPostThread(TradeBuy1Activity.this,
				"http://192.168.1.2:8092/TradingFloor/DisplayRemark", pairList,
				handler, ACTION_REMARK, WEB_KEY);

		new Thread(requestThread).start();
	}
	/**
	 * Fills every text field from one order, builds the proof grid, then calls updateButtons last,
	 * because some states overwrite text set here, such as clearing the seller email in states 4
	 * and 6.
	 */
	public void refreshView(InfoPaythebeen paythebeen) {
		//序号
		brText.setText(paythebeen.getBR());
		orderNumText.setText(paythebeen.getOneOrderNum()+"");
		buyRateText.setText(paythebeen.getOneBuyRate());
		sellEmailText.setText(paythebeen.getSellEmail());
		buyMoneyText.setText(paythebeen.getOneBuyMoney());
		createTimeText.setText(paythebeen.getOneCreateTime());
		sellAmountText.setText(paythebeen.getOneSellAmountCount());
		sellRemarkText.setText(paythebeen.getOneSellRemark());
		sellTimeText.setText(paythebeen.getOneSellTime());
		delayCountText.setText(paythebeen.getTwoDelayCount());
		lastDelayTimeText.setText(paythebeen.getTwoLastDelayTime());
		sellOrderTimeText.setText(paythebeen.getOneSellOrderTime());
		proveTimeText.setText(paythebeen.getOneProveTime());
		adultsTimeText.setText(paythebeen.getTwoAdultsTime());
		receiveTimeText.setText(paythebeen.getOneReceiveTime());
		realPoundText.setText(paythebeen.getTwoRealPound());
		realEgdText.setText(paythebeen.getTwoRealEgd());
		String status = statusName(paythebeen.getOneO_Status());
		statusText.setText(status);

		// 购买信息 Info
		buyInfoText.setText(paythebeen.getOneBuyPrveInfo());

		// 打款信息 Pay
		payerText.setText(paythebeen.getThreePayer());
		payerCardText.setText(paythebeen.getThreePayerBankCard());
		payerBankText.setText(paythebeen.getThreePayerBankName());
		payeeText.setText(paythebeen.getThreePayee());
		payeeCardText.setText(paythebeen.getThreePayeeBankCard());
		payeeBankText.setText(paythebeen.getThreePayeeBankName());
		paymentsText.setText(paythebeen.getThreePayments());

		// 付款凭证图片地址，多张以逗号分隔
		String proveUrl = paythebeen.getOneBuyProve();
		// Splits the proof string into URLs. For example "a.jpg,b.jpg" gives two entries. split
		// drops trailing empty parts, so "a,b," also gives two, while "a,,b" gives three with an
		// empty middle one. A string without a comma gives one entry, and an empty string gives
		// one empty entry. proveUrl must not be null, since contains is called on it.
		if(!"".equals(proveUrl)){
			if(proveUrl.contains(",")){
				int size=proveUrl.split(",").length;
				proveUrls = new String[size];

				// split returns a new array, so the array allocated just above is replaced.
				proveUrls = proveUrl.split(",");
			}else{
				proveUrls = new String[1];
				proveUrls[0]=paythebeen.getOneBuyProve();
			}
		}else{
			proveUrls = new String[1];
			proveUrls[0]="";
		}

		if (proveUrls!=null && proveUrls.length>0) {
			proveScroll.setVisibility(View.VISIBLE);
			proveAdapter=new ImageAdapter(this, proveUrls);
			proveGrid.setAdapter(proveAdapter);
			int count=proveUrls.length;
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;


			// Sizes the grid as one row wide enough for every image so the HorizontalScrollView
			// can scroll it. Example: 3 images at density 2.0 give a width of 3*110*2 = 660 px and
			// columns of 100*2 = 200 px. The spacing of 10 is in raw pixels, giving 3*200 + 2*10 =
			// 620 px of content inside 660.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int)(count*110*density), LinearLayout.LayoutParams.MATCH_PARENT);
	        proveGrid.setLayoutParams(layoutParams); // 设置GridView的布局参数
	       /* 每个item大小设置 */
	        proveGrid.setColumnWidth((int)(100*density));
	        proveGrid.setHorizontalSpacing(10);
	        proveGrid.setStretchMode(GridView.NO_STRETCH);
	        // One column per image puts all thumbnails in a single row.
	        proveGrid.setNumColumns(count);

		}else{
			proveScroll.setVisibility(View.GONE);
		}

		// update buttons 
		updateButtons(paythebeen);
	}

	// 根据订单状态更新区域和功能按钮
	private void updateButtons(InfoPaythebeen paythebeen) {
		
		// Status codes match those in statusName. Each case sets the visibility of the sections
		// and buttons. Only states 0, 2, 7 and 8 set all three action buttons; state 1 sets only
		// cancelButton and state 3 sets all three, while states 4 to 6 hide the whole button row.
		// Any button a case does not set keeps the visibility from the previous refresh. An
		// unknown status changes nothing.
		switch (paythebeen.getOneO_Status()) {
		case 0x00:
			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.GONE);
			layoutReceive.setVisibility(View.GONE);
			layoutPayeeBank.setVisibility(View.GONE);
			layoutSellerStatus.setVisibility(View.GONE);
			layoutAdults.setVisibility(View.GONE);
			layoutComplete.setVisibility(View.GONE);
			layoutButtons.setVisibility(View.VISIBLE);
			
			cancelButton.setVisibility(View.VISIBLE);
			rightsButton.setVisibility(View.GONE);
			remarkButton.setVisibility(View.GONE);;
			break;
		case 0x01:
			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.VISIBLE);
			layoutReceive.setVisibility(View.GONE);
			layoutPayeeBank.setVisibility(View.GONE);
			layoutSellerStatus.setVisibility(View.GONE);
			layoutAdults.setVisibility(View.GONE);
			layoutComplete.setVisibility(View.GONE);
			layoutButtons.setVisibility(View.VISIBLE);
			
			cancelButton.setVisibility(View.VISIBLE);
			break;
		case 0x02:
			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.VISIBLE);
			layoutReceive.setVisibility(View.VISIBLE);
			layoutPayeeBank.setVisibility(View.GONE);
			layoutSellerStatus.setVisibility(View.GONE);
			layoutAdults.setVisibility(View.GONE);
			layoutComplete.setVisibility(View.GONE);
			layoutButtons.setVisibility(View.VISIBLE);
			
			cancelButton.setVisibility(View.VISIBLE);
			rightsButton.setVisibility(View.GONE);
			remarkButton.setVisibility(View.VISIBLE);
			break;
		case 0x03:
			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.VISIBLE);
			layoutReceive.setVisibility(View.VISIBLE);
			layoutPayeeBank.setVisibility(View.VISIBLE);
			// Seller status section is shown only when getTwoS_Status is exactly "1"; the same
			// test is repeated in states 4, 6, 7 and 8.
			if (paythebeen.getTwoS_Status().equals("1")) {
				layoutSellerStatus.setVisibility(View.VISIBLE);
			}else {
				layoutSellerStatus.setVisibility(View.GONE);
			}

			layoutAdults.setVisibility(View.GONE);
			layoutComplete.setVisibility(View.GONE);
			layoutButtons.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			// The rights button appears only when getApplyState returns 1; every other value hides
			// it.
			if (paythebeen.getApplyState()==1) { // 可以维权  显示 维权按钮
				rightsButton.setVisibility(View.VISIBLE);
			}else {
				rightsButton.setVisibility(View.GONE);
			}
			remarkButton.setVisibility(View.GONE);
			break;
		case 0x04:
			// Clears the seller email that refreshView just set, so it stays hidden in this state.
			sellEmailText.setText("");
			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.VISIBLE);
			layoutReceive.setVisibility(View.GONE);
			layoutPayeeBank.setVisibility(View.VISIBLE);
			if (paythebeen.getTwoS_Status().equals("1")) {
				layoutSellerStatus.setVisibility(View.VISIBLE);
			}else {
				layoutSellerStatus.setVisibility(View.GONE);
			}
			// The adults section appears only for "1", shown as passed, or "2", shown as deposit
			// returned; any other value hides it.
			if(paythebeen.getTwoAdultsStatus().equals("1")|| paythebeen.getTwoAdultsStatus().equals("2")){
				layoutAdults.setVisibility(View.VISIBLE);

				if (paythebeen.getTwoAdultsStatus().equals("1")) { // 成人账审核通过
					adultsStatusText.setText(getString(R.string.adultAccount_pass));
				} else{ // 退款
					adultsStatusText.setText(getString(R.string.adultAccount_returndeposits));
				}
			}else {
				layoutAdults.setVisibility(View.GONE);
			}
			layoutComplete.setVisibility(View.VISIBLE);
			layoutButtons.setVisibility(View.GONE);
			break;
		case 0x05:
			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.GONE);
			layoutReceive.setVisibility(View.GONE);
			layoutPayeeBank.setVisibility(View.GONE);
			layoutSellerStatus.setVisibility(View.GONE);
			layoutAdults.setVisibility(View.GONE);
			layoutComplete.setVisibility(View.GONE);
			layoutButtons.setVisibility(View.GONE);
			break;
		case 0x06:
			sellEmailText.setText("");
			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.VISIBLE);
			layoutReceive.setVisibility(View.GONE);
			// Payee bank section is hidden when the card number is null or empty; the null test
			// comes first so equals is never called on null.
			if (paythebeen.getThreePayeeBankCard()==null||paythebeen.getThreePayeeBankCard().equals("")) {
				layoutPayeeBank.setVisibility(View.GONE);
			}else {
				layoutPayeeBank.setVisibility(View.VISIBLE);
			}
			if (paythebeen.getTwoS_Status().equals("1")) {
				layoutSellerStatus.setVisibility(View.VISIBLE);
			}else {
				layoutSellerStatus.setVisibility(View.GONE);
			}
			if(paythebeen.getTwoAdultsStatus().equals("1")|| paythebeen.getTwoAdultsStatus().equals("2")){
				layoutAdults.setVisibility(View.VISIBLE);

				if (paythebeen.getTwoAdultsStatus().equals("1")) { // 成人账审核通过
					adultsStatusText.setText(getString(R.string.adultAccount_pass));
				} else{ // 退款
					adultsStatusText.setText(getString(R.string.adultAccount_returndeposits));
				}
			}else {
				layoutAdults.setVisibility(View.GONE);
			}

			layoutComplete.setVisibility(View.GONE);
			layoutButtons.setVisibility(View.GONE);
			break;
		case 0x07:
			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.VISIBLE);
			layoutReceive.setVisibility(View.VISIBLE);
			layoutPayeeBank.setVisibility(View.VISIBLE);
			if (paythebeen.getTwoS_Status().equals("1")) {
				layoutSellerStatus.setVisibility(View.VISIBLE);
			}else {
				layoutSellerStatus.setVisibility(View.GONE);
			}
			// Here the adults section is always shown, and any value other than "1" shows the
			// deposit-returned text; state 8 does the same.
			layoutAdults.setVisibility(View.VISIBLE);
			if (paythebeen.getTwoAdultsStatus().equals("1")) {
				adultsStatusText.setText(getString(R.string.adultAccount_pass));
			}else {
				adultsStatusText.setText(getString(R.string.adultAccount_returndeposits));
			}
			layoutComplete.setVisibility(View.GONE);
			layoutButtons.setVisibility(View.VISIBLE);
			
			cancelButton.setVisibility(View.VISIBLE);
			rightsButton.setVisibility(View.GONE);
			remarkButton.setVisibility(View.GONE);
			break;
		case 0x08:
			// An empty buyer phone value opens a dialog that the back key cannot dismiss, with
			// cancel_order as its negative button; it opens on every refresh while the value stays
			// empty.
			if (paythebeen.getTwoBuyTell().equals("")) {
				showConfirmDialog(true, context.getString(R.string.cancel_order));
			}

			layoutInfo.setVisibility(View.VISIBLE);
			layoutPay.setVisibility(View.VISIBLE);
			layoutReceive.setVisibility(View.VISIBLE);
			layoutPayeeBank.setVisibility(View.VISIBLE);
			if (paythebeen.getTwoS_Status().equals("1")) {
				layoutSellerStatus.setVisibility(View.VISIBLE);
			}else {
				layoutSellerStatus.setVisibility(View.GONE);
			}
			layoutAdults.setVisibility(View.VISIBLE);
			if (paythebeen.getTwoAdultsStatus().equals("1")) {
				adultsStatusText.setText(getString(R.string.adultAccount_pass));
			}else {
				adultsStatusText.setText(getString(R.string.adultAccount_returndeposits));
			}
			layoutComplete.setVisibility(View.GONE);
			layoutButtons.setVisibility(View.VISIBLE);
			
			cancelButton.setVisibility(View.VISIBLE);
			rightsButton.setVisibility(View.GONE);
			remarkButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 确认提示框
	private void showConfirmDialog(boolean isForced, String text) {
		// isForced true turns off cancelling by the back key or an outside touch, so the user must
		// press a button. The message is always notice_cancel_order; text only labels the negative
		// button. Confirm goes to ContactWayDialogListener, the other button to
		// DismissDialogListener. dialogBuilder is replaced on each call.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(!isForced);
		dialogBuilder.setTitle(context.getString(R.string.notice))
				.setMessage(context.getString(R.string.notice_cancel_order))
				.setPositiveButton(context.getString(R.string.confirm),
						new ContactWayDialogListener(TradeBuy1Activity.this))
				.setNegativeButton(text, new DismissDialogListener(TradeBuy1Activity.this));
		dialogBuilder.create().show();
	}

	// 提醒对话框
	final void showWarningDialog(boolean isForced, String text) {
		// Same pattern as showConfirmDialog with the revoke notice as message: confirm goes to
		// SecondPwdDialogListener, the labelled negative button to CancelDialogListener, and
		// isForced again decides whether back can dismiss it.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(!isForced);
		dialogBuilder.setTitle(context.getString(R.string.notice))
				.setMessage(context.getString(R.string.notice_revoke_order))
				.setPositiveButton(context.getString(R.string.confirm),
						new SecondPwdDialogListener(TradeBuy1Activity.this))
				.setNegativeButton(text, new CancelDialogListener(TradeBuy1Activity.this));
		dialogBuilder.create().show();
	}
}
