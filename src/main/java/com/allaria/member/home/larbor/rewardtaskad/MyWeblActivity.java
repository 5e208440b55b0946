/*
 * Shows the page named by the launch intent's "url" extra in a WebView under a title bar. Link
 * clicks stay in the view through MyWebViewClient. SubmitToWeb posts a form on a new thread,
 * handing the post thread handler and a request code. handleResponse turns sentinel reply strings
 * into error messages on the same handler and sends JSON replies on by request code. onCreate must
 * run first, because the request reads the user id from app.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("SetJavaScriptEnabled")
public class MyWeblActivity extends Activity{

	private RelativeLayout titleBar;
    private TextView titleText;
    private Button backButton;
    private Button rightButton;
    private WebView webView;
    private WebSettings webSettings;
    
    
    /**
     * Request code attached to the SubmitToWeb post and matched in handleResponse.
     */
    private static final int REQUEST_LOGIN = 2;

    // 网络信息码
    static final int MSG_NO_NETWORK = 9;
    /**
     * Together with MSG_NO_NETWORK, these are the codes handleResponse posts for the server's
     * sentinel replies; for example, "ServerTimeout" becomes 10.
     */
    static final int MSG_NO_DATA = 8;
    static final int MSG_TIMEOUT = 10;
    static final int MSG_UNSTABLE_NETWORK = 15;

    /**
     * Value 1 is also the message WebTitleClickListener sends for the confirm button.
     */
    private static final int MSG_SHOW_DIALOG = 1;


    // 网络通道
    private HttpHelperPostThread httpThread;
    /**
     * Key given to HttpHelperPostThread with each request. PublishHandler reads replies from
     * message data under the same string.
     */
    private static final String WEB_KEY = "webkey";
    
    private MyApplication app; // 全局变量
    
    LoadingDialog2 dialogHelper;
    /**
     * Both helpers are created in initWebView; handleResponse uses toaster for empty replies.
     */
    CustomToast toaster;

    /**
     * 接收到网络请求的处理函数
     */
    Handler handler = new RewardTaskAdWebHandler( this );

    /**
     * Posts source, the current user's id and userPassword (as "oldpwd") to
     * TradingFloor/InsertSellUserRemark. Each call replaces httpThread with a fresh thread, and
     * the reply is tagged REQUEST_LOGIN.
     */
    public void SubmitToWeb(String userPassword, String password1) {
    	String strUrl = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
    	param.add(new BasicNameValuePair("source", AppConfig.SOURCE));
    	param.add(new BasicNameValuePair("userid",  ""
                + app.getUserobj().getUserId()));
    	param.add(new BasicNameValuePair("oldpwd", userPassword));
    	httpThread = new HttpHelperPostThread(this, strUrl, param,
                handler, REQUEST_LOGIN, WEB_KEY);
    	new Thread(httpThread).start();
	}

	static void handleResponse( MyWeblActivity activity, String strResult,
            int request )
    {
        activity.handleResponse( strResult, request );
    }
    
    void handleResponse(String strResult, int requestCode) {
        // A null or empty reply only shows a toast whose text comes from a raw resource id;
        // nothing is posted to handler.
        if (strResult == null || strResult.equals("")) {
            toaster.showToast(getResources().getString(2131493815));
        } else if (strResult.equals("NewWorkExist")) {
            handler.sendEmptyMessage(MSG_NO_NETWORK);
        } else if (strResult.equals("nodate")) {
            handler.sendEmptyMessage(MSG_NO_DATA);
        } else if (strResult.equals("ServerTimeout")) {
            handler.sendEmptyMessage(MSG_TIMEOUT);
        } else if (strResult.equals("NetWorkNotStable")) {
            handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
        } else {
            // A code of zero or more counts as success. Negative codes go to handleErrorCode
            // together with the request code.
            int errorCode = JsonToObjFactory.getJsonCode(strResult);
            if (errorCode >= 0) {
                switch (requestCode) {
                case REQUEST_LOGIN:
                	String info = JsonToObjFactory.getJsonInfo(strResult);
                	UserObj userObj = new UserObj();
                	userObj = JsonToObjFactory.getLoginInfo(info);
                    
                    // handleLoginInfo runs only when getLoginInfo returned an object.
                    if (userObj != null && !userObj.equals("")) {
                    	handleLoginInfo(userObj);
                    }
                    break;
                }
            } else {
                handleErrorCode(errorCode, requestCode);
            }

        }
    }
    
	private void handleLoginInfo(UserObj userObj) {
		
	}

	private void handleErrorCode(int errorCode, int requestCode) {
        switch (errorCode) {
        }
    }
	
	/**
	 * app is fetched before anything reads the user. initWebView then creates the toaster and
	 * dialog, which must exist before any reply arrives.
	 */
	@Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.mywebl_activity );
        app = (MyApplication) getApplicationContext();
        app.setTest("进入MyWeblActivity示例界面");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initWebView();
		handleIntent(getIntent());
		// 设置软键盘始终不弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
	private void handleIntent(Intent intent) {
	}

	//     初始化视图对象
    private void initWebView()
    {
    	toaster = new CustomToast(this);
		dialogHelper = new LoadingDialog2(this);
		initTitleBar();
		
        webView = (WebView)findViewById( R.id.my_wv );
        webSettings = webView.getSettings();
        /**
         * 设置是否支持javascript<br/>
         * 设置是否隐藏缩放工具<br/>
         * 设置是否点击屏幕响应onClick方法<br/>
         * 设置是否可以缩放<br/>
         */
        webSettings.setJavaScriptEnabled( true );
        webSettings.setBuiltInZoomControls( false );
        webSettings.setLightTouchEnabled( true );
        webSettings.setSupportZoom( true );
        // The WebView gets no access to local files through file: URLs.
        webSettings.setAllowFileAccess( false );
        webView.setHapticFeedbackEnabled( false ); // 震动
        // an address typed with its scheme is loaded as it is
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url.matches("(?i)https?://.*") ? url : "http://" + url);
       
        webView.setWebViewClient(new MyWebViewClient(this));
    }
    
    /**
     * Both title buttons share one WebTitleClickListener, which switches on view id.
     */
    private void initTitleBar() {
    	// 设置标题栏属性;
        titleBar = (RelativeLayout) findViewById(R.id.mywebl_title_bar);
        backButton = (Button) titleBar.findViewById(R.id.task_back_arrow);
        rightButton = (Button) titleBar.findViewById(R.id.task_confirm);
        backButton.setOnClickListener(new WebTitleClickListener(this));
        rightButton.setOnClickListener(new WebTitleClickListener(this));

        // 设置返回按钮
        Drawable backIcon = this.getResources().getDrawable(R.drawable.task_back_arrow);
        // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
        // minimum dimensions. It sits to the right of the button text.
        backIcon.setBounds(0, 0, backIcon.getMinimumWidth(), backIcon.getMinimumHeight());
        backButton.setCompoundDrawables(null,null, backIcon, null);
        rightButton.setVisibility(RelativeLayout.INVISIBLE);
        // 设置标题
        titleText = (TextView) titleBar.findViewById(R.id.mywebl_title_text);
        titleText.setText(getString(R.string.mywebl_activity));
    }

    
    @Override
    protected void onResume()
    {
        super.onResume();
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
        // Unregisters the activity from the application's list it joined in onCreate.
        app.removeActivity(this);
		LogCat.EChan("退出MyWeblActivity示例界面");
		app.removeActivity(this);
    }
    
    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        // Android calls this only for changes the manifest declares the activity handles itself;
        // here it only logs the new orientation.
        super.onConfigurationChanged( newConfig );
        if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
            LogCat.EChan( "当前为横屏" );
        else
            LogCat.EChan( "当前为竖屏" );
    }
}
