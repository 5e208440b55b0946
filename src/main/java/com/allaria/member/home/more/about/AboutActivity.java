/*
 * Shows the app's version name on an about screen and runs an update check when the user asks for
 * one. A tap on the check button posts message 1 to the handler, and UpdateHandler then shows a
 * progress dialog and calls SubmitVerWeb, which posts the request on a new thread. The reply comes
 * back to UpdateHandler, which screens it with isValidResponse, parses it into verInfo and sets
 * hasNewVersion. It then either calls download_new_versioname to offer the upgrade or shows a
 * toast. The handler and helper classes read and write this activity's package-level fields
 * directly.
 */
package com.allaria.member.home.more.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.VerInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 关于页面
 */
public class AboutActivity extends Activity{
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;
	private TextView versionView;
	private Button checkUpdateButton;
	private MyApplication app;
	/**
	 * Static, so it is shared by every instance and overwritten in each onCreate before initViews
	 * puts it on screen.
	 */
	private static String versionName = "" ;
	private static final int MSG_CHECK_VERSION = 1;// 检测版本
	private static final int MSG_VERSION_RESULT = 2;// 版本结果
	static final int MSG_TIMEOUT = 10;// 超时
	static final int MSG_NO_DATA = 8;// 没有数据
	static final int MSG_NETWORK_DOWN = 9;// 网络不可用
	static final int MSG_UNSTABLE_NETWORK = 15;// 网络信号弱
	Context context;
	CustomToast toastHelper;
	LoadingDialog2 progressHelper;
	private AlertDialog.Builder dialogBuilder;
	VerInfo verInfo;
	boolean hasNewVersion = false;
	private HttpHelperPostThread postThread;
	
	private static final String WEB_KEY = "webkey";
	/**
	 * Read by UpdateHandler as AboutActivity.phoneType and sent as the request's "v" value; it is
	 * set in onCreate, before any check can be started.
	 */
	static int phoneType = 0;
	
	/**
	 * Built while the activity object is created on the main thread, so the handler is bound to
	 * the main looper and handleMessage runs on the UI thread even for messages sent from the
	 * request thread.
	 */
	Handler handler = new UpdateHandler(AboutActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		// The cast needs MyApplication to be the application class; the activity registers itself
		// here and removes itself in onDestroy.
		app = (MyApplication)getApplicationContext();
		app.setTest("进入AboutActivity关于界面");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		context = getBaseContext();
		phoneType = PhoneUitls.GetPhoneType(this);
		versionName = PhoneUitls.getVerName(getApplicationContext());
		initViews();
	}
	
	private void initTitleBar(){
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		backButton = (Button) titleBar.findViewById(R.id.left_botton);
		backButton.setOnClickListener(new ButtonClickListener(this));
		rightButton = (Button) titleBar.findViewById(R.id.right_button);
		rightButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) titleBar.findViewById(R.id.middle_textview);
		titleView.setText(getResources().getString(R.string.about_self));
	}
	
	private void initViews(){
		toastHelper = new CustomToast(this);
		progressHelper = new LoadingDialog2(this);
		initTitleBar();
		versionView = (TextView) findViewById(R.id.versionTextview);
		versionView.setText(versionName);
		checkUpdateButton = (Button) findViewById(R.id.check_update_button);
		checkUpdateButton.setOnClickListener(new ButtonClickListener(this));
	}
	
	public void download_new_versioname(VerInfo verInfo) {
		// A reply that comes after the user left the screen has no window to show the offer on.
		if (isFinishing()) {
			return;
		}
		dialogBuilder = new AlertDialog.Builder(this);
		// The message lists the server's update notes with each ";" turned into a line break, so
		// "fixes;speed" shows as two lines; confirming hands verInfo to UpgradeClickListener.
		dialogBuilder.setTitle(context.getString(R.string.get_new_verison))
			.setMessage(verInfo.getUpdateinfo().replace(";", "\n"))
			.setPositiveButton(context.getString(R.string.confirm), new UpgradeClickListener(this, verInfo))
			.setNegativeButton(getString(R.string.cancel), new CancelClickListener(this));
		AlertDialog confirmDialog = dialogBuilder.create();
		confirmDialog.show();
	}
	
	/**
	 * 检测新版本接口
	 */
	public void SubmitVerWeb(String apptype){
		// handler, MSG_VERSION_RESULT and WEB_KEY go to the request thread, and UpdateHandler's
		// case 2 reads the reply from the message data under the same "webkey" key. Each check
		// starts a new thread.
		List<NameValuePair> webList_1 = new ArrayList<NameValuePair>();
		webList_1.add(new BasicNameValuePair("soure", "YOUR_SOURCE_KEY"));
		webList_1.add(new BasicNameValuePair("v", apptype));
		webList_1.add(new BasicNameValuePair("apptype", AppConfig.APP_TYPE));
		postThread = new HttpHelperPostThread(AboutActivity.this,
				"http://api.update.example/AppUpdate.ashx", webList_1,
				handler, MSG_VERSION_RESULT, WEB_KEY);
		new Thread(postThread).start();
	}
	
	/**
	 * 校验服务器返回内容，出错时发送对应的消息
	 */
	final boolean isValidResponse(String response) {
		// Each known marker string maps to one error code that UpdateHandler turns into a toast;
		// only a null or empty reply shows its toast here directly. Any other text returns true
		// and is parsed by the caller.
		if (response == null || response.equals("")) {
			toastHelper.showToast(getResources().getString(2131493815));
			return false;

		} else if (response.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			return false;

		} else if (response.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
			return false;

		} else if (response.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_TIMEOUT);
			return false;

		} else if (response.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
			return false;
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出AboutActivity关于界面");
	}
}
