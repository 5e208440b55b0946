/*
 * Shows a reward task's page in a WebView and lets the user photograph proof, which is uploaded
 * and, on success, reported as a completed task. A click goes through TakePicClickListener to
 * launchCamera. The camera result is either sent to the crop screen when storage is mounted, or
 * saved from its thumbnail. The resulting file goes to ImageUploadTask on a new thread. Server
 * calls run in HttpHelperPostThread and post their replies to the shared handler, whose
 * TakePicHandler calls handleResult. The task bean, the storage paths and the views must be set in
 * onCreate before any of these steps run.
 */
package com.allaria.member.home.larbor.rewardtasktakepic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.larbor.rewardtasklist.RewardtaskBean;
import com.allaria.member.login.UserObj;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 悬赏任务拍照上传界面
 */
public class RewardTaskTakepiclActivity extends Activity {

	/**
	 * Called only from handleResult when the reply's JSON code is negative. -205 and -204 get
	 * their own messages, and every other code, such as -1, falls to the general error string.
	 */
	private void showErrorByCode(int code) {
		// 根据错误码提示用户
		switch (code) {
		case -205:
			toastHelper.showToast(R.string.shouquan_fail);
			break;
		case -204:
			toastHelper.showToast(R.string.QQzhichi_fail);
			break;
		default:
			toastHelper.showToast(R.string.other_wrong);
			break;
		}
	}

	private void handleEvent(int eventType, int msgObj) {
		switch (eventType) {
		default:
			return;
		}
	}

	/**
	 * Holds the local photo path chosen by launchCamera or the thumbnail branch. ImageUploadTask
	 * then overwrites it with the server's upload reply, so after an upload it holds response text
	 * rather than a path. It is package-private so that task can write it.
	 */
	String imagePath;

	/**
	 * Used both as Message.what values and as the result id given to HttpHelperPostThread.
	 * TakePicHandler matches 1, 2 and 4 as literals, so these values must stay in step with its
	 * cases.
	 */
	private static final int MSG_SUBMIT = 1;
	private static final int MSG_LOGIN_RESULT = 2;
	private static final int MSG_PHOTO_RESULT = 3;
	private static final int MSG_COMPLETE_RESULT = 4;
	/**
	 * Package-private because TakePicHandler uses them as case labels. handleResult posts them
	 * when a reply is one of the network layer's sentinel strings.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_UNSTABLE_NETWORK = 15;
	/**
	 * Fixed file under external storage. The camera writes its full image here when storage is
	 * mounted, and the cropped bitmap later overwrites it, so each capture replaces the previous
	 * one.
	 */
	private String photoPath;
	private WebView webView;
	LoadingDialog2 progressHelper;
	CustomToast toastHelper;

	private Button takePhotoButton;// 拍摄照片
	private Button completeButton;//确定任务完成
	private RelativeLayout bottomBar;
	private Button backButton;
	private TextView titleText;
	private RewardtaskBean task;


	private MyApplication app;
	/**
	 * Key under which HttpHelperPostThread's reply is read back. TakePicHandler reads the literal
	 * "webkey", so both must agree.
	 */
	private static final String WEB_KEY = "webkey";

	private HttpHelperPostThread postThread;

	/** 处理网络请求结果 */
	Handler handler = new TakePicHandler(this);
	private String photoFileName;
	/**
	 * Root of external storage, set once in onCreate. launchCamera and the thumbnail branch build
	 * storageDir/myImage/<millis>.jpg from it.
	 */
	private String storageDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rewardtask_activity_takepiclayout);
		app = (MyApplication) getApplicationContext();
		app.setTest("\u8fdb\u5165RewardTaskTakepiclActivity\u793a\u4f8b\u754c\u9762");
		app.addActivity(this);
		photoPath = Environment.getExternalStorageDirectory()
				+ "/.gobitcoin/img/" + "paizhaoshangc.jpg";
		LogCat.EChan(app.getTest());
		storageDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// initViews must run first because loadTaskInfo loads the URL into webView, which
		// initViews looks up.
		initViews(); // 加载组件
		loadTaskInfo(getIntent());//加载任务内容
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 隐藏软键盘
	}
	/** 载入任务详情 */
	private void loadTaskInfo(Intent intent) {
		// 初始化悬赏任务详细信息
		task = (RewardtaskBean) intent.getSerializableExtra("taskInfo");
		// The intent must carry a RewardtaskBean under "taskInfo". Its contents string is loaded
		// here as a URL and is also sent and signed in CompleteTask.
		webView.loadUrl(task.getContents());
	}
	/**初始化视图 */
	private void initViews() {
		toastHelper = new CustomToast(this);
		progressHelper = new LoadingDialog2(this);
		initTitleBar();//加载标题

		takePhotoButton = (Button) findViewById(R.id.bt_zhaopian);
		webView = (WebView) findViewById(R.id.webview_contents);
		
		takePhotoButton.setOnClickListener(new TakePicClickListener(this));

	}
	/**加载标题 */
	private void initTitleBar() {
		bottomBar = (RelativeLayout) findViewById(R.id.bottombar);
		backButton = (Button) bottomBar.findViewById(R.id.backButton);
		completeButton = (Button) bottomBar.findViewById(R.id.ibt_finish);
		// All three buttons share one listener class that dispatches on the clicked view's id.
		backButton.setOnClickListener(new TakePicClickListener(this));
		completeButton.setOnClickListener(new TakePicClickListener(this));
		Drawable leftDr = getResources().getDrawable(
				R.drawable.iv_faxian_toggle);
		leftDr.setBounds(0, 0, leftDr.getMinimumWidth(),
				leftDr.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, leftDr, null);
		// Invisible views take no clicks, and nothing in this class shows the button again, so
		// completion is started by ImageUploadTask after a successful upload.
		completeButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) bottomBar.findViewById(R.id.title_label_text);
		titleText.setText(R.string.tv_rewardTask_showSample);

	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	// **************
	// * 退出界面 *
	// **************
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 从Activity管理器中删除引用
		app.removeActivity(this);
		LogCat.EChan("\u9000\u51faRewardTaskTakepiclActivity\u793a\u4f8b\u754c\u9762");
		app.removeActivity(this);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("\u5f53\u524d\u4e3a\u6a2a\u5c4f");
		} else {
			LogCat.EChan("\u5f53\u524d\u4e3a\u7ad6\u5c4f");

		}
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++
	/**
	 * 网络请求业务
	 */
	public void initTakePhotoContent() {
		// Posts only the source and user id. The reply comes back as MSG_PHOTO_RESULT (3), which
		// has no case in TakePicHandler, so it falls into the default branch and is dropped.
		String URL = AppConfig.BASE_URL
				+ "TradingFloor/InsertSellUserRemark";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nameValuePairs.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		// 新建网络访问线程 并开启
		postThread = new HttpHelperPostThread(this, URL, nameValuePairs,
				handler, MSG_PHOTO_RESULT, WEB_KEY);
		new Thread(postThread).start();
	}

	/**
	 * Sends snum as "oldpwd" along with the source and user id. The reply comes back as
	 * MSG_LOGIN_RESULT (2) and is parsed by the login branch of handleResult. TakePicHandler calls
	 * this with two empty strings.
	 */
	public void SubmitToWeb(String snum, String sNum2) {
		String URL = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nameValuePairs.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));//获取登陆用户ID
		nameValuePairs.add(new BasicNameValuePair("oldpwd", snum));
		postThread = new HttpHelperPostThread(this, URL, nameValuePairs,
				handler, MSG_LOGIN_RESULT, WEB_KEY);
		new Thread(postThread).start();
	}
	//完成任务
	public void CompleteTask() {
		// Posts the completion for the loaded task, signed with the MD5 of source, labor type,
		// user id, task id and contents concatenated in that order. For example, source "a", type
		// "2", user 7, id "9" and contents "u" hash "a279u", so changing the order or any field
		// changes the signature. Needs the task and the logged-in user object to be set. It is
		// called both from the upload thread and from the finish click.
		String URL = AppConfig.BASE_URL + "Labor/TypeOperating";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));//渠道
		nameValuePairs.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));//获取登陆用户ID
		nameValuePairs.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ task .getLaborType() + app.getUserobj().getUserId() + task.getId() + task.getContents())));//签名
		nameValuePairs.add(new BasicNameValuePair("type", task.getLaborType()));//任务类型
		nameValuePairs.add(new BasicNameValuePair("adid", task.getId()));//任务ID
		nameValuePairs.add(new BasicNameValuePair("contents", task.getContents()));//任务内容
		postThread = new HttpHelperPostThread(this, URL, nameValuePairs,
				handler, MSG_COMPLETE_RESULT, WEB_KEY);
		// Each call replaces postThread, so only the newest thread is referenced; earlier threads
		// still run and post their own replies.
		new Thread(postThread).start();
	}

	/**
	 * Called by TakePicHandler with the message id the reply was requested under. A null or empty
	 * reply shows the Wi-Fi error directly. Sentinel strings are re-posted so TakePicHandler
	 * closes the dialog and shows a toast; for example, "ServerTimeout" becomes MSG_TIMEOUT (10).
	 * Anything else is parsed as JSON, and a code such as -204 reaches showErrorByCode.
	 */
	void handleResult(String result, int message) {
		// 检验请求是否有效
		if (result == null || result.equals("")) {
			// 请求失败,提示用户网络错误
			toastHelper.showToast(getResources().getString(
			R.string.info_wrong_wifi_line));
			return;
		}
		if (result.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			return;
		}
		if (result.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
			return;
		}
		if(result.equals("ServerTimeout")){
			handler.sendEmptyMessage(MSG_TIMEOUT);
			return;
		}
		if(result.equals("NetWorkNotStable")){
			handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
			return;
		}
		// 解析结果代码
		int code = JsonToObjFactory.getJsonCode(result);
		// Zero or positive codes count as success and are handled per request. Negative codes go
		// to showErrorByCode whatever the request was.
		if (code >= 0) {
			switch (message) {
			// 处理登录结果
			case MSG_LOGIN_RESULT:

				String json = JsonToObjFactory.getJsonInfo(result);
				UserObj userobj = new UserObj();
				userobj = JsonToObjFactory.getLoginInfo(json);// 获取用户信息类
				// A null parse result leaves nothing to do; otherwise the user object goes to
				// onUserLoaded.
				if (userobj == null || userobj.equals("")) {
					// 无用户信息时不处理
				} else {
					onUserLoaded(userobj);
				}
				break;
			case MSG_COMPLETE_RESULT :
				toastHelper
				.showToast( R.string.complete_save);
				break;
			default:
				break;
			}
		} else {
			showErrorByCode(code);
		}
	}


	/**
	 * 用户信息解析成功后调用
	 *
	 * @param userobj
	 */
	private void onUserLoaded(UserObj userobj) {
	}


	/**
	 * Each call starts its own thread, so two calls upload the file twice and can send two
	 * completion requests.
	 */
	public void shangchuanpaizhao(String imagePath) {
		Thread t = new Thread(new ImageUploadTask(this, imagePath));
		t.start();
	}

	/**开启相机***/
	final void launchCamera() {
		// Ensures storageDir/myImage exists. imagePath here only names a file: the camera is given
		// photoPath as its output, and the thumbnail branch picks its own name.
		File storageFile = new File(storageDir + "/myImage/");
		if (!storageFile.exists()) {
			storageFile.mkdirs();
		}
		photoFileName = System.currentTimeMillis() + ".jpg";
		photoFileName = photoFileName.trim();
		imagePath = storageDir + "/myImage/" + photoFileName;
		LogCat.w("uploadImagePath=", imagePath);
		final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// With storage mounted, the camera writes the full image to photoPath, whose folder is
		// created first. Without EXTRA_OUTPUT the camera returns only a thumbnail in the result's
		// "data" extra, which the other branch of onActivityResult relies on.
		if (isHasSdcard()) {
			new File(photoPath).getParentFile().mkdirs();
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photoPath)));
		}
		// Request code 1 selects the camera branch of onActivityResult; the crop screen uses 3.
		startActivityForResult(intent, 1);
	}
	// 判断是否存在sd卡******************************************************
	public static boolean isHasSdcard() {
		// Storage counts as present only when its state is MEDIA_MOUNTED; read-only or removed
		// states return false.
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED) ? true : false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored for both request codes.
		if (resultCode == RESULT_OK) {
			// 拍照返回
			if (requestCode == 1) {
				// 外部存储可用时裁剪拍好的照片，否则保存相机返回的缩略图
				final String sdStatus = Environment.getExternalStorageState();
				// Storage state is read again here rather than reusing the launch-time check. If
				// mounted, the full image is at photoPath and goes to cropping. Otherwise the
				// thumbnail is saved as JPEG at quality 100 under a new timestamped name and
				// uploaded uncropped.
				if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
					LogCat.EChan("sdStatus.equals(Environment.MEDIA_MOUNTED)=="
							+ sdStatus.equals(Environment.MEDIA_MOUNTED));
					cropImage(Uri.fromFile(new File(photoPath)));// 裁剪相机保存在photoPath的图片
				} else {
					Bundle extras = data.getExtras();
					Bitmap photo = (Bitmap) extras.get("data");// 相机返回的缩略图
					File storageFile = new File(storageDir + "/myImage/");
					if (!storageFile.exists()) {
						storageFile.mkdirs();
					}
					photoFileName = System.currentTimeMillis() + ".jpg";
					photoFileName = photoFileName.trim();
					imagePath = storageDir + "/myImage/" + photoFileName;
					imagePath = imagePath.trim();
					FileOutputStream outputStream = null;
					try {
						outputStream = new FileOutputStream(imagePath);
						photo.compress(Bitmap.CompressFormat.JPEG, 100,
								outputStream);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						// Flush and close run in finally so the JPEG is complete on disk before
						// the upload thread reads it. A close failure is only logged, and the
						// upload still starts.
						if (outputStream != null) {
							try {
								outputStream.flush();
								outputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					// 上传图片到服务器
					shangchuanpaizhao(imagePath);
				}
			}
			// 裁剪返回
			else if (requestCode == 3) {
				// The crop result's bitmap is written as PNG over photoPath. The file-exists check
				// keeps a failed save, which deletes the file, from being uploaded.
				if (data != null) {
					saveBitmapFromIntent(data);
					LogCat.i("photo_path", photoPath);
					File imageFile = new File(photoPath);
					saveBitmapFromIntent(data);
					LogCat.i("photo_path", photoPath);
					// 上传图片到服务器
					if (imageFile.exists()) {
						shangchuanpaizhao(photoPath);
					}
				}
			}
		}
	}

	/**
	 * Reads the bitmap from the "data" extra, which is present because cropImage asks for
	 * return-data. With no extras nothing is written, and on IOException the partly written file
	 * is deleted.
	 */
	private void saveBitmapFromIntent(Intent map) {
		Bundle extras = map.getExtras();
		Bitmap bitmap;
		if (extras != null) {
			bitmap = (Bitmap) extras.getParcelable("data");
			try {
				saveBitmap(bitmap, photoPath);
			} catch (IOException e) {
				e.printStackTrace();
				new File(photoPath).delete();
			}
		}
	}

	/**
	 * 将位图以PNG格式保存到指定路径，目录不存在时先创建
	 * @param bitmap
	 *            要保存的位图
	 * @param photo_path
	 *            要保存图片的路径
	 * @throws IOException
	 */
	private static void saveBitmap(Bitmap bitmap, String photo_path)
			throws IOException {
		// The parent folder is everything before the last separator; for example,
		// "/x/.gobitcoin/img/paizhaoshangc.jpg" gives "/x/.gobitcoin/img". A path with no
		// separator makes substring throw. The bitmap is saved as PNG despite the .jpg name, and
		// errors while closing are ignored.
		BufferedOutputStream bos = null;

		try {
			File file = new File(photo_path);
			String subDirectory = photo_path.substring(0,
					photo_path.lastIndexOf(File.separator));// 图片所在目录
			File subPath = new File(subDirectory);
			if (!subPath.exists()) {
				subPath.mkdirs();
			}
			file.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// ***************************************以下为裁剪图片方法
	// *************************************
	private void cropImage(Uri uri) {
		// 调用发起裁剪请求
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks the system crop screen for a 1:1 square scaled to 150 by 150 and returned inside
		// the result Intent, which onActivityResult receives under request code 3.
		intent.setDataAndType(uri, "image/*");// 设置要裁剪图像的Uri和MIME类型
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);// 裁剪长宽比为1：1
		intent.putExtra("outputX", 150);// 裁剪后输出的长宽
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);// 在返回的Intent中带回裁剪后的位图
		startActivityForResult(intent, 3);
	}

}
