/*
 * Shows a share-type reward task whose contents URL is loaded into a WebView and also used as the
 * share text. The share button calls share(), which configures the Umeng social service, opens its
 * panel and registers a ShareSnsListener. When that listener sees status 200 it calls
 * CompleteTask, which posts a signed completion request on a background thread. Replies come back
 * through TaskShareHandler to handleResponse, which maps sentinel strings to handler messages and
 * negative JSON codes to toasts. TaskShareHandler's numeric cases must match the constants here.
 */
package com.allaria.member.home.larbor.rewardtaskshare;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.CheckService;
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
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 悬赏任务详情（分享类）界面
 * <p>点击查看分享任务详情界面</p>
 */
public class RewardTaskShareActivity extends Activity
{
	/**
	 * Package-visible so that TaskShareClickListener can post message 1 to it directly; it is
	 * built on the main thread, so it runs on the main looper.
	 */
	Handler handler = new TaskShareHandler(this);
	/**
	 * The what values 1 to 5 appear as plain literals in TaskShareHandler and
	 * TaskShareClickListener, so all three must change together.
	 */
	private static final int MSG_SHOW_DIALOG_SUBMIT = 1;
	private static final int RESULT_LOGIN = 2;
	private static final int MSG_INIT_READ = 3;
	private static final int MSG_COMPLETE_TASK = 4;
	private static final int MSG_IS_COMPLETE = 5;
	/**
	 * Must equal the literal "webkey" that TaskShareHandler reads from each reply bundle.
	 */
	private static final String WEB_KEY = "webkey";
	static final int MSG_NO_DATA = 8;//传出来的数据为空
	static final int MSG_NETWORK_DOWN = 9;//网络未连接上
	static final int MSG_TIMEOUT = 10;//连接超时
	static final int MSG_NETWORK_UNSTABLE = 15;//网络环境不稳定 
	private HttpHelperPostThread requestThread;
	
	//用于记录传过来的任务信息
	private RewardtaskBean taskInfo;
	private WebView contentWebView;
	private Button shareButton;
	//用于处理分享信息操作的回调
	UMSocialService shareService;
	/**
	 * Set by share() to the listener it registers; ShareSnsListener, onResume and onDestroy read
	 * it so they can unregister that same instance.
	 */
	CallbackConfig.ICallbackListener  shareListener;
	
	private MyApplication app;
	/** 自定义Toast帮助类 */
	CustomToast toastHelper;
	/** 自定义带图标的提示窗 */
	LoadingDialog2 loadingDialog;
	
	/** 标题title */
	private RelativeLayout titleBar;
	private Button leftButton;
	private Button editButton;
	private TextView titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_task_share);
		
		app = (MyApplication) this.getApplicationContext();
		app.setTest("\u8fdb\u5165RewardTaskShareActivity\u793a\u4f8b\u754c\u9762");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		//解析Inent中包含的taskinfo对象，完成初始化操作
		readTaskInfo(getIntent());
		// readTaskInfo has to run first because initViews loads taskInfo's contents; without a
		// "taskInfo" extra, taskInfo is null and initViews throws a NullPointerException.
		initViews();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * 初始化各个视图
	 */
	private void initViews() {
		
		toastHelper = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);
		/*********************** 初始化标题Bar *************************/
		initTitleBar();
		/*********************** 初始化按钮、编辑框等控件 *************************/
		shareButton = (Button) findViewById(R.id.bt_task_share);
		contentWebView=(WebView) findViewById(R.id.web_task_share_content);
		// The same contents string is later the share text in share() and part of the sign in
		// CompleteTask.
		contentWebView.loadUrl(taskInfo.getContents());//显示含有分享内容的网页
		shareButton.setOnClickListener(new TaskShareClickListener(this));
	}
	
	/**
	 * 初始化titleBar
	 */
	private void initTitleBar()
	{
		// 初始化标题
		titleBar = (RelativeLayout) findViewById(R.id.rl_task_share_title);
		leftButton = (Button) titleBar.findViewById(R.id.bt_title_left);
		editButton = (Button) titleBar.findViewById(R.id.bt_title_right);
		leftButton.setOnClickListener(new TaskShareClickListener(this));
		editButton.setOnClickListener(new TaskShareClickListener(this));
		Drawable drawable = getResources().getDrawable(R.drawable.back1);  
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); ;
		leftButton.setCompoundDrawables(null, null, drawable, null);
		// An INVISIBLE button gets no taps, so the message-1 branch in TaskShareClickListener
		// stays unreachable until this button is made visible.
		editButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		titleText.setText(R.string.share_content);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs only when both shareListener and shareService are set; it removes the listener and
		// clears every listener in the service config, so an earlier share() registration does not
		// stay attached.
		if (shareListener!=null&&shareService!=null) {
			shareService.unregisterListener(shareListener);//取消shareListener回调
			shareService.getConfig().cleanListeners();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		app.removeActivity(this);
		// Does the same cleanup as onResume, so no ShareSnsListener holding this activity stays
		// registered after it is destroyed.
		if (shareListener!=null&&shareService!=null) {
			shareService.unregisterListener(shareListener);//取消shareListener回调
			shareService.getConfig().cleanListeners();
		}
		LogCat.EChan("\u9000\u51faRewardTaskShareActivity\u793a\u4f8b\u754c\u9762");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			LogCat.EChan("\u5f53\u524d\u4e3a\u6a2a\u5c4f");
		} else
		{
			LogCat.EChan("\u5f53\u524d\u4e3a\u7ad6\u5c4f");
		}
	}
	/**
	 * 解析包含在Intent中的taskInfo对象初始化信息
	 * @param intent
	 */
	private void readTaskInfo(Intent intent) {
		taskInfo=(RewardtaskBean) intent.getSerializableExtra("taskInfo");
	}
	
	
	/**
	 * 提交阅读请求到网络服务器
	 */
	public void initReadContent() 
	{	
		// Sends source and userid only; the reply is tagged MSG_INIT_READ (3), and
		// TaskShareHandler has no case for that value.
		String requestURL = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";

		List<NameValuePair> paramPairList = new ArrayList<NameValuePair>();
		paramPairList.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		paramPairList.add(new BasicNameValuePair("userid", ""+app.getUserobj().getUserId()));
		

		requestThread = new HttpHelperPostThread(this, requestURL, paramPairList,	handler, MSG_INIT_READ, WEB_KEY);
		// 开启线程
		new Thread(requestThread).start();

	}
	/**
	 * 提交登录请求到网络服务器
	 * @param code
	 * @param deviceid
	 */
	public void SubmitToWeb(String code, String deviceid) 
	{	
		String requestURL = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";

		List<NameValuePair> paramPairList = new ArrayList<NameValuePair>();
		paramPairList.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		paramPairList.add(new BasicNameValuePair("userid", ""+app.getUserobj().getUserId()));
		paramPairList.add(new BasicNameValuePair("oldpwd", code));

		requestThread = new HttpHelperPostThread(this, requestURL, paramPairList,	handler, RESULT_LOGIN, WEB_KEY);
		// 开启线程
		new Thread(requestThread).start();

	}

	/**
	 * 处理服务器返回的结果
	 */
	void handleResponse(String jsonResult,int type) 
	{
		// JsonStr串为空时
		if (null == jsonResult || "".equals(jsonResult)) {
			toastHelper.showToast(getResources().getString(R.string.err_json_null));
			return;
		}
		// The sentinels are checked before JSON parsing since they are not JSON; for example
		// "nodate" becomes MSG_NO_DATA (8), which TaskShareHandler shows as a no-data toast.
		if (jsonResult.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			return;
		}
		if (jsonResult.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
			return;
		}
		if (jsonResult.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_TIMEOUT);
			return;
		}
		if (jsonResult.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			return;
		}
		
		// 根据返回值Code和ErrorCode判断成功或错误信息，若无错误信息则继续操作
		int jsonCode = JsonToObjFactory.getJsonCode(jsonResult);
		// Zero or above counts as success; a negative code such as -206 goes to
		// handleErrorCodeWithType, which picks the toast by code alone and does not use type.
		if (jsonCode >= 0) {
			
			// After a success code, type 4 shows the success toast and type 2 parses a UserObj;
			// other types, such as 3, do nothing.
			switch (type) {
			case RESULT_LOGIN://成功登陆
				String jsonStr = JsonToObjFactory.getJsonInfo(jsonResult);
				UserObj user=new UserObj();
				user=JsonToObjFactory.getLoginInfo(jsonStr);
				if (user!=null&&!user.equals("")) {//如果有用户信息，则赋值
					handleLoginInfo(user);
				}
				break;
			case MSG_COMPLETE_TASK://处理任务成功的任务情况
				toastHelper.showToast(R.string.task_read_success);
				break;
			}

		}

		else {
			handleErrorCodeWithType(jsonCode,type);	
		}
	}

	/**
	 * 处理登陆成功的用户
	 * @param user
	 */
	private void handleLoginInfo(UserObj user) {

	}

	/**
	 * 错误信息处理
	 * 
	 * @param errorCode
	 *            服务器ErrorCode返回码
	 * @param type
	 *            请求类型
	 */
	private void handleErrorCodeWithType(int errorCode, int type)
	{
		// Only -206, -205 and -204 get their own messages; any other code, such as -1, shows the
		// unknown-error toast.
		switch (errorCode)
		{
		case -206://已完成此任务
			toastHelper.showToast(R.string.err_code_206);
			break;
		case -205:// 参数错误
			toastHelper.showToast(R.string.err_code_205);
			break;
		case -204:// 记录不存在
			toastHelper.showToast(R.string.err_code_204);
			break;
		default:
			// JSON非空
			toastHelper.showToast(R.string.err_unknown);
			break;
		}
	}

	
	/**
	 * 点击完成任务，请求提交记录信息到服务器
	 */
	public void CompleteTask() {
		// The dialog is shown only when CheckService names this class as the top activity;
		// ShareSnsListener also calls this method from the share callback, and any exception from
		// showing the dialog is swallowed.
		if ("RewardTaskShareActivity".equals(CheckService.getTopActivityName(this))) {
			try {
				loadingDialog.showDialog(R.string.wait_processing);
			} catch (Exception e) {
			}
		}
		
		String requestURL = AppConfig.BASE_URL + "Labor/TypeOperating";

		List<NameValuePair> paramPairList = new ArrayList<NameValuePair>();
		paramPairList.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		paramPairList.add(new BasicNameValuePair("userid", ""+app.getUserobj().getUserId()));
		// The sign is an MD5Utils.getMd5End digest of source, labor type, user id, task id and
		// contents joined without separators in that order, the same values sent as the plain
		// type, adid and contents fields.
		paramPairList.add(new BasicNameValuePair("sign", 
				MD5Utils.getMd5End(AppConfig.SOURCE+taskInfo.getLaborType()+app.getUserobj().getUserId()+taskInfo.getId()+taskInfo.getContents())));
		paramPairList.add(new BasicNameValuePair("type", taskInfo.getLaborType()));
		paramPairList.add(new BasicNameValuePair("adid", taskInfo.getId()));
		paramPairList.add(new BasicNameValuePair("contents", taskInfo.getContents()));
		requestThread = new HttpHelperPostThread(this, requestURL, paramPairList, 
		handler, MSG_COMPLETE_TASK, WEB_KEY);
		// 开启线程
		new Thread(requestThread).start();

	}
	
	/**
	 * 分享点击事件，使用友盟SDK分享
	 */
	public void share() 
	{		
		UMSocialService umSocialService=UMServiceFactory.getUMSocialService("com.umeng.share");//友盟分享服务
		
		// Drops the listener from any earlier call first, so repeated presses do not leave several
		// listeners that would each call CompleteTask on success.
		if (shareListener!=null&&umSocialService!=null) {
			umSocialService.unregisterListener(shareListener);//取消shareListener回调
		}
		
		// 设置分享面板中显示的平台
		umSocialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.EMAIL, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);
		// Two WeChat handlers are added to the SDK before the panel opens; the second is switched
		// to the circle target with setToCircle(true).
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID");
		wxHandler.addToSocialSDK();
		// 添加其他分享平台
		new com.umeng.socialize.a.g().addToSocialSDK();
		new com.umeng.socialize.a.b().addToSocialSDK();
		
		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// The share text is the contents string shown in the WebView; after the panel opens, a new
		// ShareSnsListener is stored in shareListener and registered, so a successful share is
		// reported through CompleteTask.
		umSocialService.setShareContent(taskInfo.getContents());
		// 打开分享面板
		umSocialService.openShare(this, false);
		
		//初始化详细分享回调
		shareListener=new ShareSnsListener(this, umSocialService);
		//监听器（分享成功后，传数据给服务器）
		umSocialService.registerListener(shareListener);
 
	}
	
	
}
