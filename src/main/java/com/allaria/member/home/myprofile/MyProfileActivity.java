/*
 * Shows the signed-in user's profile from app.getUserobj() and lets the user replace the avatar.
 * Tapping the avatar opens a bottom menu dialog, and the camera or gallery result goes to a square
 * crop. The cropped bitmap is written to imagePath, UploadPhotoTask uploads it on a new thread,
 * and CompleteTask then posts the returned URL. ProfileHandler applies that URL through
 * imagetoview when the server accepts it. A location client also starts here; its listener stores
 * the first fix in the application and has the handler stop the client. The listener, handler,
 * click listener and upload task all read and write this activity's package-private fields.
 */
package com.allaria.member.home.myprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.loadimage.LoadImage;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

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

public class MyProfileActivity extends Activity {
	/**
	 * Must equal the literal 4 that ProfileHandler switches on for the update reply; the handler
	 * does not use this constant by name.
	 */
	private static final int MSG_UPLOAD_DONE = 4;
	private static final String KEY_WEBKEY = "webkey";
	/**
	 * Request codes passed to startActivityForResult; the crop uses the literal 3, which
	 * onActivityResult checks directly.
	 */
	protected static final int REQUEST_PICK_IMAGE = 0; 			// 去相册
	protected static final int REQUEST_CAMERA = 1; 				// 照相
	/**
	 * Message codes handled by ProfileHandler; ProfileLocationListener sends MSG_LOCATION_UPDATED.
	 */
	static final int MSG_LOCATION_UPDATED = 16;
	static final int MSG_NO_DATA = 8; 							// 没有数据
	static final int MSG_NETWORK_ERROR = 9; 						// 网络不通
	static final int MSG_TIMEOUT = 10; 							// 超时
	static final int MSG_SLOW_NETWORK = 15;
	
	MyApplication app;
	private RelativeLayout titleBar;
	private Button backButton, menuButton;						// 标题栏返回按钮和菜单按钮;
	private TextView titleView; 									// 显示当前页面的标题;
	private View menuView;
	Dialog menuDialog;
	/**
	 * URL of the uploaded avatar, written by UploadPhotoTask on its background thread, then read
	 * by CompleteTask and imagetoview.
	 */
	String photoUrl;
	private HttpHelperPostThread uploadThread;
	LocationClient locationClient;
	Context context;
	LoadingDialog2 loadingDialog;
	CustomToast toastHelper;
	ImageView avatarView;
	Button shopButton;
	ImageView businessIcon;
	TextView nameView;
	TextView emailView;
	Button cameraButton;
	Button albumButton;
	Button cancelButton;
	Button orderButton;// 我的订单
	Button alterButton;
	Button bankCardButton;
	Button addressButton;
	Button devoteButton;
	boolean isLunar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile);
		app = (MyApplication) this.getApplication();
		app.setTest("进入MyProfileActivity我的资料界面");
		app.addActivity(this);
		context = this.getBaseContext();
		LogCat.EChan(app.getTest());
		// Read before initViews because refreshUserInfo picks the business icon variant from
		// isLunar.
		isLunar = Common.isLunarSetting();
		initViews();
		reserved();
		// locationListener is a field initializer, so it already exists when this method registers
		// it.
		initLocationData();
	}

	private void reserved() {
	}

	private void initViews() {
		initTitleBar();
		loadingDialog = new LoadingDialog2(this);
		toastHelper = new CustomToast(this);// 提示
		// Crop results are saved to and uploaded from whatever imagePath holds: this fixed file.
		// openCamera points it at the camera file only until the crop of that photo starts.
		imagePath = Environment.getExternalStorageDirectory()
				+ "/.image/img/pingzheng.jpg";
		// The popup layout is inflated once and later owned by menuDialog, so its three buttons
		// are looked up in menuView and not in the activity layout.
		menuView = LayoutInflater.from(this).inflate(R.layout.item_popupwindow,
				null);
		cameraButton = (Button) menuView.findViewById(R.id.item_popupwindow_camera_btn); // 照相
		shopButton = (Button) findViewById(R.id.my_profile_shop_buton); // "我的店铺"
		shopButton.setOnClickListener(new ProfileClickListener(this)); // 我的店铺
		businessIcon = (ImageView) findViewById(R.id.my_profile_shop_icon);
		// Hidden by default; refreshUserInfo shows it only for business users.
		businessIcon.setVisibility(View.GONE);
		businessIcon.setOnClickListener(new ProfileClickListener(this));
		cameraButton.setOnClickListener(new ProfileClickListener(this));
		albumButton = (Button) menuView.findViewById(R.id.item_popupwindow_phone_btn); // 从手机里选
		albumButton.setOnClickListener(new ProfileClickListener(this));
		cancelButton = (Button) menuView.findViewById(R.id.item_popupwindow_cancel_btn); // 　取消修改头像

		cancelButton.setOnClickListener(new ProfileClickListener(this));
		avatarView = (ImageView) findViewById(R.id.my_profile_pic); // 头像;
		avatarView.setOnClickListener(new ProfileClickListener(this));
		nameView = (TextView) findViewById(R.id.my_profile_uname); 	
		emailView = (TextView) findViewById(R.id.my_profile_workno);
		bankCardButton = (Button) findViewById(R.id.my_profile_bankcard); // 我的银行卡
		bankCardButton.setOnClickListener(new ProfileClickListener(this));
		orderButton = (Button) findViewById(R.id.my_profile_myorder); // 我的订单
		orderButton.setOnClickListener(new ProfileClickListener(this));
		addressButton = (Button) findViewById(R.id.my_profile_delivery_address); // 我的地址簿
		addressButton.setOnClickListener(new ProfileClickListener(this));
		alterButton = (Button) findViewById(R.id.my_profile_alter);
		alterButton.setOnClickListener(new ProfileClickListener(this));

		devoteButton = (Button) findViewById(R.id.my_profile_mydevote); // 我的贡献值
		devoteButton.setOnClickListener(new ProfileClickListener(this));
		// These three entries stay hidden, so their click cases in ProfileClickListener are
		// reachable only if they are made visible again.
		orderButton.setVisibility(View.GONE);
		alterButton.setVisibility(View.GONE);
		bankCardButton.setVisibility(View.GONE);

		refreshUserInfo();
	}

	private void refreshUserInfo() {

		// An empty photo string means no avatar, so the default head drawable is set without
		// starting a load.
		if (!app.getUserobj().getUserPhoto().equals("")) {
			avatarView.setTag(app.getUserobj().getUserPhoto());
			LoadImage.addTask(this, app.getUserobj().getUserPhoto(), avatarView,
					0, 0, R.drawable.icon_default_head);
			LoadImage.doTask();
		} else {
			avatarView.setImageResource(R.drawable.icon_default_head);
		}
		nameView.setText(app.getUserobj().getUserName());
		emailView.setText(app.getUserobj().getEmail());
		// isBusinesses 0 keeps the shop button as an apply entry; any other value swaps the button
		// for the icon, whose click opens the shop.
		if (app.getUserobj().getIsBusinesses() == 0) {// 非商家的用户
			shopButton.setText(getString(R.string.my_profile_applybusis));
		} else {// 商家
			shopButton.setVisibility(View.GONE);
			businessIcon.setVisibility(View.VISIBLE);
			if (isLunar) {
				businessIcon
						.setImageResource(R.drawable.home_shangjiaicon_blue_icon);
			} else {
				businessIcon
						.setImageResource(R.drawable.home_shangjiaicon_icon);
			}
		}
	}

	/* 初始化头部标题栏;位于顶部; */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.my_profile_title_bar);
		backButton = (Button) titleBar.findViewById(R.id.title_bar_back_btn);
		menuButton = (Button) titleBar.findViewById(R.id.title_bar_menu_btn);
		backButton.setOnClickListener(new ProfileClickListener(this));
		menuButton.setOnClickListener(new ProfileClickListener(this));
		menuButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) titleBar.findViewById(R.id.title_bar_text);
		titleView.setText(getString(R.string.myprofilefactory_myprofile));// 我的资料
	}

	@SuppressLint("SimpleDateFormat")
	final void openCamera() {
		// The capture is written to a file under DCIM/Camera named by the current time to the
		// second, and imagePath points at it so onActivityResult can crop that file when
		// REQUEST_CAMERA returns.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			Intent i = new Intent("android.media.action.IMAGE_CAPTURE"); // 直接取照相机拍的照片
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/" + "Camera");
			if (!file.exists()) {
				file.mkdirs();// 创建文件夹
			}
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			imagePath = file + "/" + formatter.format(new Date()) + ".jpg";
			file = new File(imagePath);
			// With EXTRA_OUTPUT set, the photo lands in this file, which is why the camera branch
			// of onActivityResult reads imagePath and not the result intent.
			i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			LogCat.lyb(" Uri.fromFile(file)==========" + Uri.fromFile(file));
			startActivityForResult(i, REQUEST_CAMERA); // REQUEST_CAMERA
			// 值为1表示从相机界面返回的数据
		} else {
			toastHelper.showToast(getString(R.string.sysyterm_nosdcard));// 无SD卡
		}
	}

	/* 显示修改头像的Dialog框 */
	final void showMenuDialog() {
		// Built once and reused: menuView can have only one parent, so adding it to a second
		// dialog would throw.
		if (menuDialog == null) {
			menuDialog = getMenuDialog(this, menuView);
			menuDialog.show();
		} else {
			menuDialog.show();
		}
	}

	/* 得到自定义的dialog ,底部出现 的dialog;layoutView 布局视图 */
	public static Dialog getMenuDialog(Activity activity, View layoutView) {
		Dialog dialog = new Dialog(activity, R.style.MenuDialogStyle);
		dialog.setContentView(layoutView);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Width is the full screen width in pixels; with bottom gravity, the menu sits along the
		// lower edge.
		wl.width = getScreenWidth(activity);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.MenuAnimationFade);
		return dialog;
	}

	/* 得到屏幕宽度 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/* 更新图片显示 */
	public void imagetoview() {
		// Called only from ProfileHandler after the server accepts the update. It copies the new
		// URL into the in-memory user, the UserPhoto preference and the avatar view.
		if (!photoUrl.equals("")) {
			// 本地更改
			app.getUserobj().setUserPhoto(photoUrl);
			SharedPreferences sharedPreferences = SaveSharedPreferences
					.getMySharedPreferences(MyProfileActivity.this
							.getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("UserPhoto", photoUrl);
			editor.commit();

			// The tag records which URL this view was asked to load, as refreshUserInfo also does
			// before LoadImage.addTask.
			avatarView.setTag(photoUrl);
			LoadImage.addTask(this, photoUrl, avatarView, 0, 0,
					R.drawable.icon_default_head);
			LoadImage.doTask();
		} else {
			avatarView.setImageResource(R.drawable.icon_default_head);
		}
	}

	public static boolean isHasSdcard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Path of the file the crop is saved to and uploaded from; openCamera points it at the camera
	 * file only briefly.
	 */
	String imagePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Every returning request closes the avatar menu, including cancelled ones.
		if (menuDialog != null) {
			menuDialog.dismiss();
		}

		// Only RESULT_OK is handled, so a cancelled pick, photo or crop leaves the avatar
		// unchanged.
		switch (resultCode) {
		case RESULT_OK:
			// Gallery and camera both feed startCrop, whose result comes back with request code 3.
			if(requestCode == REQUEST_PICK_IMAGE){
				// 照片的原始资源地址
				if(data !=null){	
					startCrop(data.getData());
					}
			} else if(requestCode == 3) {
				// The crop result carries the bitmap in its extras; a null intent is skipped.
				if(data!=null){
					// 处理结果
					handleCropResult(data);
				}
				} else if(requestCode == REQUEST_CAMERA) {
					// 拍照的后
					startCrop(Uri.fromFile(new File(imagePath)));
					// The crop is saved to the avatar file, not over the camera's own photo.
					imagePath = Environment.getExternalStorageDirectory()
							+ "/.image/img/pingzheng.jpg";
			}
			break;
		}
		
	}

	/**
	 * The crop returns the bitmap inline under "data" because return-data is true. It is shown at
	 * once, before the upload. A failed save is logged and nothing is shown or uploaded; otherwise
	 * the upload reads imagePath.
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if(extras != null) {
			Bitmap photo = (Bitmap)extras.getParcelable("data");
		
			try {
				saveBitmap(photo,imagePath);
			} catch (IOException e) {
				LogCat.EChan("saveBitmap failed: " + e);
				return;
			}
			avatarView.setImageBitmap(photo);
			// 上传
			shangchuanpaizhao(imagePath);
		}
		
	}
	
	/**
	 * Writes the bitmap as PNG to outPath, creating parent folders first. The folder is the text
	 * before the last separator, so /sd/a/b.png gives /sd/a. A null bitmap still leaves an empty
	 * file. Errors from creating or opening the file reach the caller, and errors on close are
	 * dropped.
	 */
	private static void saveBitmap(Bitmap bitmap, String outPath) throws IOException{
		BufferedOutputStream bos = null;
        try{
            File file = new File(outPath);
            // 先编创建文件目录
            String dirPath = outPath.substring(0, outPath.lastIndexOf(File.separator));
            File dirFile = new File(dirPath);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
            // createNewFile returns false when the file already exists; the stream below truncates
            // it either way.
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));   
            if(bitmap!=null){
                bitmap.compress(CompressFormat.PNG, 100, bos);
            }
        }
        finally{
            if (bos != null) {
                try{
                    bos.close();
                }
                catch (IOException ex){
                }
            }
        }
	}
	/**
	 * Asks a crop activity for a 1:1, 150x150 result, which arrives at onActivityResult under
	 * request code 3.
	 */
	private void startCrop(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP");//快照设置
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");                         
		intent.putExtra("aspectX", 1);//x:y=1:1
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		// 开始快照
		startActivityForResult(intent,3);
	}

	/**
	 * Uploads off the main thread; the path passed in is the saved crop file.
	 */
	public void shangchuanpaizhao(String imagePath) { // UploadImg?source=147258369&dir=image&filename=
		
		new Thread(new UploadPhotoTask(this, imagePath)).start();
	}

	/**
	 * Created while the activity is being constructed, so its messages run on the looper of that
	 * thread.
	 */
	Handler handler = new ProfileHandler(this);
	
	/**
	 * Runs on the UploadPhotoTask thread after the file upload and starts a second thread for the
	 * profile update POST. The sign is MD5Utils.getMd5End of SOURCE, the user id and photoUrl
	 * joined in that order, the same values that are also sent as separate fields.
	 */
	@SuppressWarnings("deprecation")
	public void CompleteTask() {
		String imageUrl = AppConfig.BASE_URL + "AccountManage/UpdateUserPhoto";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));				// 来源
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));		// 用户ID
		params.add(new BasicNameValuePair("userPhoto", photoUrl));	// 头像
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId() + photoUrl)));	// 签名
		// MSG_UPLOAD_DONE and KEY_WEBKEY match case 4 and the "webkey" bundle key that
		// ProfileHandler reads for the reply.
		uploadThread = new HttpHelperPostThread(this, imageUrl, params,handler,
				MSG_UPLOAD_DONE, KEY_WEBKEY);
		new Thread(uploadThread).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出MyProfileActivity我的资料界面");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
		// Unregistering and stopping here ends location delivery to this activity, even when no
		// fix ever arrived.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
	}

	public void initLocationData() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption locancationOption = new LocationClientOption();
		locancationOption.setOpenGps(true); 					// 打开GPS
		locancationOption.setCoorType("bd09ll"); 			// 设置返回值的坐标类型
		// Requests a fix every 1000 ms; the client runs until the first non-null fix makes
		// ProfileHandler stop it, or until onDestroy.
		locancationOption.setScanSpan(1000);
		locationClient.setLocOption(locancationOption); 	// 设置定位参数
		locationClient.start(); 								// 开始定位
	}

	/**
	 * Created with the activity, so initLocationData, onDestroy and the listener's own
	 * re-registration all use this one instance.
	 */
	public ProfileLocationListener locationListener = new ProfileLocationListener(this); // 实例化budi定位接口
}
