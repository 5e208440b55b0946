/*
 * Screen where the user enters payment details for one order and attaches proof images, then
 * submits everything in one signed POST. onCreate reads the order id from the "key" extra, starts
 * imageList with a single placeholder entry, and wires up the inputs, the image grid and a bottom
 * menu offering camera or gallery. A picked or captured image is compressed into the image cache
 * and uploaded by ProofUploadTask on its own thread. dakuan joins the image entries, minus the
 * trailing placeholder, into a comma string and posts it with the form fields and an MD5 sign.
 * Network replies come back as messages to the handler.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.imageviewbigreader.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 放款上传相关信息，支持图片上传
 * 
 */
@SuppressLint("DefaultLocale")
public class TradeBuyUpInfoActivity extends Activity {

	/**
	 * The handler is created as a field so it exists before onCreate passes it to the adapter. The
	 * post threads report their results to it.
	 */
	public Handler handler = new UpInfoHandler(this);
	
	private Button rightButton,backButton; // 抬头栏按钮
	private TextView titleText; // 抬头文本	
	/**
	 * MSG_SECOND tags the reply to SubmitToWeb, and MSG_FOURTH tags the reply to dakuan.
	 */
	private static final int MSG_DEFAULT=1,MSG_SECOND=2,MSG_FOURTH=4,MSG_UPLOAD_OK=6,MSG_UPLOAD_FAIL=7,MSG_EIGHT=8,MSG_NINE=9;
	private HttpHelperPostThread postThread;
	
	private RelativeLayout titleBar; // 抬头栏	
	
	// 打款信息输入框
	private EditText payerInput;
	private EditText payerBankCardInput;
	private EditText payerBankNameInput;
	private EditText payeeInput;
	private EditText payeeBankCardInput;
	private EditText payeeBankNameInput;
	private EditText paymentsInput;
	private EditText remarkInput;
	
	private Button cameraButton, galleryButton,cancelButton;
	/**
	 * A single buffer that joinImageUrls empties before each join.
	 */
	private StringBuffer joinBuffer = new StringBuffer();
	private Button submitButton; 
	
	/**
	 * Holds the image entries, with PLACEHOLDER_IMAGE as the last element. The adapter draws the
	 * last element as the add button and joinImageUrls skips it, so the placeholder must stay
	 * last.
	 */
	ArrayList imageList;
	TradeBuyImageAdapter imageAdapter;
	GridView imageGrid;
	Dialog menuDialog;
	private View menuView;
	// 图片列表末尾的占位项
	private static final String PLACEHOLDER_IMAGE = "xiongzi";
	/**
	 * This value is passed to the adapter as its click code, so delete clicks reach the handler
	 * with what = 19.
	 */
	private static final int MAX_IMAGES = 19;
	String lastText;
	String[] imageUrls;
	/**
	 * The request codes are matched in onActivityResult; crop results use the literal 3 instead.
	 */
	private static final int REQUEST_CAMERA = 1919;// 拍照回调ID
	private static final int REQUEST_GALLERY = 2929; // 调用相册回调ID
	/**
	 * photoPath is static, so the path chosen in takePhoto is still there when the camera result
	 * is handled, even if the activity instance was recreated.
	 */
	private static String photoPath;// 拍照文件路径
	// 与web交互key
	private static final String WEB_KEY = "webkey";
	
	/**
	 * Set to -1 when the launching intent has no "key" extra.
	 */
	private int orderId;
	MyApplication app;
	LoadingDialog2 dialogHelper;
	Context baseContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradebuy_upinfo);
		baseContext = this.getBaseContext();
		// The cast assumes the application class is MyApplication. addActivity here is paired with
		// removeActivity in onDestroy.
		app=(MyApplication) getApplicationContext();
		app.setTest("IN  TradeBuyUpInfoActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		Intent intent = getIntent();
		orderId=intent.getIntExtra("key", -1);
		// Inflated once and kept, so showMenuDialog always attaches this same view to its one
		// dialog.
		menuView = LayoutInflater.from(TradeBuyUpInfoActivity.this).inflate(R.layout.upload_picture_layout, null);
		// Must run before initViews, which passes imageList to the adapter and sizes the grid from
		// it.
		initImageList();
		initViews();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 隐藏软键盘
	}

	private void initImageList() {
		imageList = new ArrayList();
		imageList.add(PLACEHOLDER_IMAGE);
	}  
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the photo-source menu when the screen resumes, for example after the camera or
		// gallery activity returns.
		if(menuDialog!=null)
			if(menuDialog.isShowing())
				menuDialog.dismiss();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this); // 用户退出时将该活动在内存中清除
		LogCat.EChan("退出TradeBuyUpInfoActivity");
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

	/****
	 * 初始化系列控件
	 * 
	 */
	private void initViews() {
		initTitleBar();
		dialogHelper=new LoadingDialog2(this);
		payerInput = (EditText) findViewById(R.id.tradebuy_notify_payer);
		payerBankCardInput = (EditText) findViewById(R.id.tradebuy_notify_payer_bankcard);
		payerBankNameInput = (EditText) findViewById(R.id.tradebuy_notify_payer_bankname);
		payeeInput = (EditText) findViewById(R.id.tradebuy_notify_payee);
		payeeBankCardInput = (EditText) findViewById(R.id.tradebuy_notify_payee_bankcard);
		payeeBankNameInput = (EditText) findViewById(R.id.tradebuy_notify_payee_bankname);
		paymentsInput = (EditText) findViewById(R.id.tradebuy_notify_payments_money);
		submitButton = (Button) findViewById(R.id.tradebuy_upinfo_button);
		submitButton.setOnClickListener(new UpInfoClickListener(this));
		remarkInput = (EditText) findViewById(R.id.tradebuy_notify_remark);
		imageGrid = (GridView) findViewById(R.id.tradebuy_notify_gridview);	
		// The adapter shares this imageList instance, so whatever the list holds is what the grid
		// displays.
		imageAdapter = new TradeBuyImageAdapter(getApplicationContext(), handler, MAX_IMAGES, imageList);
		imageGrid.setAdapter(imageAdapter);
		// Called after setAdapter so the grid starts sized for the single placeholder cell.
		updateGridLayout();
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
		remarkInput.setOnEditorActionListener(new EnterKeyListener(this));	
		// 弹出图片上传选择框
		cameraButton = (Button) menuView.findViewById(R.id.expo_upload_btn_from_camera);
		cameraButton.setOnClickListener(new UpInfoClickListener(this));
		galleryButton=(Button) menuView.findViewById(R.id.expo_upload_btn_from_gallery);
		galleryButton.setOnClickListener(new UpInfoClickListener(this));
		cancelButton=(Button) menuView.findViewById(R.id.expo_upload_btn_from_cancel);
		cancelButton.setOnClickListener(new UpInfoClickListener(this));
	}
	
	/***
	 * 根据图片数量动态调整GridView宽高和列数 
	 * 
	 */
	final void updateGridLayout() {
		// Lays out all cells in one row. The width grows by 110 dp per item and the column count
		// equals the item count. For example, 3 items at density 2 give a 660 px wide grid with 3
		// columns of 212 px each.
		int size = imageList.size();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams((int) (110 * size * density),
				LinearLayout.LayoutParams.FILL_PARENT);
		imageGrid.setLayoutParams(imgLp);
		imageGrid.setColumnWidth((int) (106 * density));
		// This spacing is in raw pixels and is not scaled by density.
		imageGrid.setHorizontalSpacing(4);
		imageGrid.setStretchMode(GridView.NO_STRETCH);
		imageGrid.setNumColumns(size);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result: the content URI is resolved to a file path through MediaStore, only jpg,
		// jpeg, png or bmp endings are accepted, and a compressed copy is written to the cache and
		// uploaded.
		if (requestCode == REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				File f = null;
				try {
					Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
							null);
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
						// The path is null when the cursor has no rows, and then no upload
						// happens.
						String path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
						// The check is on the lower-cased path with no dot required, so
						// "photo.JPG" passes, and so does any name ending in those letters.
						if (path != null && (path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("jpeg")
								|| path.toLowerCase().endsWith("png") || path.toLowerCase().endsWith("bmp"))) {
							// The cache file name is the user name followed by
							// System.currentTimeMillis(), so two picks by the same user get
							// different names.
							f = new File(AppConfig.imageCachePath + app.getUserobj().getUserName() + System.currentTimeMillis() + ".jpg");
							f.getParentFile().mkdirs();
							BitmapUtils.compressImage(BitmapUtils.getimage(path), f.toString());
							uploadFileToWeb(f);
							dialogHelper.showDialog(R.string.system_loading_ing);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == REQUEST_CAMERA) {
			try {
				File f;
				// resultCode is not checked, so this existence test is what stops an upload when
				// the camera wrote no file.
				if (photoPath != null && !photoPath.equals("") && new File(photoPath).exists()) {
					f = new File(AppConfig.imageCachePath + app.getUserobj().getUserName() + System.currentTimeMillis() + ".jpg");
					f.getParentFile().mkdirs();
					BitmapUtils.compressImage(BitmapUtils.getimage(photoPath), f.toString());
					uploadFileToWeb(f);
					dialogHelper.showDialog(R.string.system_loading_ing);
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 3) {
			if (data != null) {
				handleCropResult(data);
				LogCat.i("photo_path", photoPath);
				uploadFileToWeb(new File(photoPath));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks the system crop action for a 480x854 result returned inline as a bitmap
	 * ("return-data"). handleCropResult reads it from the "data" extra.
	 */
	private void startCrop(Uri uri) {
		Intent i = new Intent("com.android.camera.action.CROP");
		i.setDataAndType(uri, "image/*");
		i.putExtra("crop", "true");
		// 设置宽高比例
		i.putExtra("aspectX", 480);
		i.putExtra("aspectY", 854);
		// 设置裁剪图片宽高
		i.putExtra("outputX", 480);
		i.putExtra("outputY", 854);
		i.putExtra("return-data", true);
		startActivityForResult(i, 3);
	}

	/**
	 * Does nothing when the result has no extras. A save failure is only printed, and the caller
	 * still uploads photoPath.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = null;
			bitmap = (Bitmap) extras.getParcelable("data");
			try {
				saveBitmap(bitmap, photoPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the parent directory from the text before the last separator, then writes the bitmap
	 * as PNG. A path with no separator makes lastIndexOf return -1, and substring then throws.
	 */
	private static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		BufferedOutputStream bos = null;
		try {
			File file = new File(path);
			String filepath = path.substring(0, path.lastIndexOf(File.separator));
			File fileRoot = new File(filepath);
			if (!fileRoot.exists())
				fileRoot.mkdirs();
			file.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		} finally {
			// The stream is closed in finally so a failed compress does not leave the file open;
			// errors from close are swallowed.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}

	}
	
	/**
	 * Posts the user id and the url argument, sent as oldpwd, on a new thread. The reply comes
	 * back to the handler as MSG_SECOND under WEB_KEY.
	 */
	public void SubmitToWeb(String url, String s) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("soure", "147235689"));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("oldpwd", url));
		postThread = new HttpHelperPostThread(this, "http://192.168.1.2:8092/oiclogin.ashx", params, handler, MSG_SECOND, WEB_KEY);
		new Thread(postThread).start();
	}

	/***
	 * 初始化抬头栏
	 * 
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.tradebuy_notify_rv_titlebar);
		backButton = (Button) titleBar.findViewById(R.id.title_btn_left);
		rightButton = (Button) titleBar.findViewById(R.id.title_btn_right);
		backButton.setOnClickListener(new UpInfoClickListener(this));
		rightButton.setOnClickListener(new UpInfoClickListener(this));
		Drawable drawable= getResources().getDrawable(R.drawable.title_btn_back);
        // setCompoundDrawables draws a drawable with its current bounds, so they must be set first
        // or the icon will not show. The icon is placed on the right of the back button.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        backButton.setCompoundDrawables(null, null,drawable, null);
		// The right button keeps its listener but is hidden.
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView)titleBar.findViewById(R.id.title_text); 
		titleText.setText(getResources().getString(R.string.page_title_uploadinfo));
	}

	/*** 检查打款信息
	 */
	public boolean checkDealInfo() {
		// Fields are checked in a fixed order: payer, payer bank name, payer bank card, payee,
		// payee bank name, payee bank card, payments, images, remark. Only the first one that is
		// blank after trimming gets a toast, and the method returns false. It returns true only
		// when all fields are filled and imageList holds more than the placeholder.
		boolean flag=false;
        if (payerInput.getText().toString().trim().equals("")) {
		Toast.makeText(this, getString(R.string.tradebuy_notify_toast_payer), Toast.LENGTH_LONG).show();
        	}
        else if (payerBankNameInput.getText().toString().trim().equals("")) {
		Toast.makeText(this, getString(R.string.tradebuy_notify_toast_payerbank_name), Toast.LENGTH_LONG).show();
        	}
        	else if (payerBankCardInput.getText().toString().trim().equals("")) {
		Toast.makeText(this, getString(R.string.tradebuy_notify_toast_payerbank_number), Toast.LENGTH_LONG).show();
			}
        		else if (payeeInput.getText().toString().trim().equals("")) {
				Toast.makeText(this, getString(R.string.tradebuy_notify_toast_payee), Toast.LENGTH_LONG).show();
        			}
        		else if (payeeBankNameInput.getText().toString().trim().equals("")) {
				Toast.makeText(this, getString(R.string.tradebuy_notify_toast_payeebank_name), Toast.LENGTH_LONG).show();
        				}
        		else if (payeeBankCardInput.getText().toString().trim().equals("")) {
				Toast.makeText(this, getString(R.string.tradebuy_notify_toast_payeebank_number), Toast.LENGTH_LONG).show();
            			}
        		else if (paymentsInput.getText().toString().trim().equals("")) {
				Toast.makeText(this, getString(R.string.tradebuy_notify_toast_payments), Toast.LENGTH_LONG).show();
            			}
        	else if(!hasMultipleImages(imageList)){
        		Toast.makeText(this, getString(R.string.tradebuy_notify_toast_upimages), Toast.LENGTH_LONG).show();
        	}
        	else if (remarkInput.getText().toString().trim().equals("")) {
				Toast.makeText(this, getString(R.string.tradebuy_notify_toast_remark), Toast.LENGTH_LONG).show();
    	    			}
		else{
			flag=true;
		}
		return flag;
	}

	public void uploadFileToWeb(File f) {
		// Each call starts its own thread, so several uploads can run at the same time.
		final File file = f;
		new Thread(new ProofUploadTask(this,file)).start();
	}

	/**
	 * Builds a dialog with the menu style, anchored to the bottom of the screen, with the menu
	 * animation and a width set to the full screen width.
	 */
	public static Dialog getMenuDialog(Activity context, View view) {
		Dialog dialog = new Dialog(context, R.style.menu_dialog);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getScreenWidth(context); // 设置宽度
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.menuAnim);
		return dialog;
	}

	/**
	 * Returns the current display width in pixels, which follows the orientation.
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	final void showMenuDialog() {
		// The dialog is built on first use and reused afterwards, so menuView is only ever given
		// to one dialog as its content.
		if (menuDialog == null) {
			menuDialog = getMenuDialog(TradeBuyUpInfoActivity.this, menuView);
			menuDialog.show();
		} else {
			menuDialog.show();
		}
	}
	
	public void takeFromGallery() {
		Intent picIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		picIntent.setType("image/*");
		picIntent.putExtra("return-data", true);
		// The picked content URI comes back in data under REQUEST_GALLERY.
		startActivityForResult(picIntent, REQUEST_GALLERY);
	}

	@SuppressLint("SimpleDateFormat")
	final void takePhoto() {
		String status = Environment.getExternalStorageState();
		// Without mounted external storage no camera intent is started; the user only sees a
		// toast.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File outdir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
			if (!outdir.exists()) {
				outdir.mkdirs();
			}
			// The name uses yyyyMMddHHmmss, so two shots taken within the same second share a
			// path. The path is set before launching so that onActivityResult can find the file.
			photoPath = outdir + "/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			Toast.makeText(this, getString(R.string.page_notify_no_sdcard), Toast.LENGTH_SHORT).show();
		}
	}
	/******
	 * join方式拼接ArrayList中的字符串
	 */
	private String joinImageUrls(ArrayList al){
		// Joins every entry except the last one, the placeholder, with commas. For example,
		// ["u1","u2","xiongzi"] gives "u1,u2". With only the placeholder the result is "".
		String urls=null;
		if(al.size()>1){
			joinBuffer.delete(0, joinBuffer.length());	
    		for (int i = 0; i < imageList.size()-1; i++) {
    			joinBuffer.append(imageList.get(i).toString()+",");
			}
    		// Removes the trailing comma; the size check guarantees that at least one entry was
    		// appended.
    		joinBuffer.deleteCharAt(joinBuffer.length() - 1);
    		urls = joinBuffer.toString();
    		return urls;
		}
		else{
			return urls="";
		}
	}
	/****
	 * 判断ArrayList中是否有多条数据，即是否添加了图片》1，"xiongzi"算一条
	 */
	private boolean hasMultipleImages(ArrayList al){
		if(al.size()>1){
			return true;
		}
		else return false;
	}
	/*******
	 * 放款上传信息接口
	 */
	public void dakuan(){
		// Submits the form on a new thread with every text field trimmed and the images as one
		// comma string. The reply reaches the handler as MSG_FOURTH.
		dialogHelper.showDialog(R.string.system_loading_ing);
		String proveUrl=joinImageUrls(imageList);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("soure", "147235689"));
		params.add(new BasicNameValuePair("orderId", orderId+""));
		params.add(new BasicNameValuePair("userId",app.getUserobj().getUserId()+""));
		params.add(new BasicNameValuePair("text",remarkInput.getText().toString().trim()));
		params.add(new BasicNameValuePair("image",proveUrl));
		params.add(new BasicNameValuePair("payer",payerInput.getText().toString().trim()));
		params.add(new BasicNameValuePair("payerBankName",payerBankNameInput.getText().toString().trim()));
		params.add(new BasicNameValuePair("payerBankCard",payerBankCardInput.getText().toString().trim()));
		params.add(new BasicNameValuePair("payee",payeeInput.getText().toString().trim()));
		params.add(new BasicNameValuePair("payeeBankName",payeeBankNameInput.getText().toString().trim()));
		params.add(new BasicNameValuePair("payeeBankCard",payeeBankCardInput.getText().toString().trim()));
		params.add(new BasicNameValuePair("payments",paymentsInput.getText().toString().trim()));
		// The sign is the MD5 helper applied to the source value, order id, user id, remark, image
		// string and the seven payment fields, joined with no separator in the same order as the
		// params.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End("147235689"+orderId+app.getUserobj().getUserId()+remarkInput.getText().toString().trim()+proveUrl+payerInput.getText().toString().trim()+payerBankNameInput.getText().toString().trim()+payerBankCardInput.getText().toString().trim()+payeeInput.getText().toString().trim()+payeeBankNameInput.getText().toString().trim()+payeeBankCardInput.getText().toString().trim()+paymentsInput.getText().toString().trim())));
		postThread = new HttpHelperPostThread(this, "http://192.168.1.2:8092/TradingFloor/WriteInfo.ashx", params, handler, MSG_FOURTH, WEB_KEY);
		new Thread(postThread).start();
	}
}
