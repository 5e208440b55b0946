/*
 * Screen with a back button and a submit button on a shared layout. ModelClickListener makes back
 * finish the activity and submit post message 1 to a LoginActivityHandler. SubmitToWeb sends
 * source, user id and old password through an HttpHelperPostThread on a new thread, handing it
 * this handler, MSG_WEB_RESULT and WEBKEY_KEY. parseResponse reads the JSON code: a non-negative
 * code for MSG_WEB_RESULT becomes a UserObj passed to applyUserInfo, and a negative one goes to
 * handleErrorCode. The activity registers itself with MyApplication in onCreate and removes itself
 * in onDestroy.
 */
package com.allaria.member.login;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity2 extends Activity {
	/**
	 * Key given to the post thread for the response; LoginHandler reads the same literal "webkey"
	 * from message data.
	 */
	private static final String WEBKEY_KEY = "webkey";

	/**
	 * Equal to the what value ModelClickListener posts when the submit button is tapped.
	 */
	private static final int MSG_LOGIN = 1;

	/**
	 * Request type handed to the post thread and matched in parseResponse's switch.
	 */
	private static final int MSG_WEB_RESULT = 2;

	private RelativeLayout rootLayout;

	private Button backButton;

	private Button submitButton;

	private TextView titleText;

	private com.allaria.member.application.CustomToast uiHelper;

	com.allaria.member.application.LoadingDialog2 dataHelper;

	private MyApplication app;
	
	private HttpHelperPostThread submitTask;
	
	/**
	 * Built during field initialization, before onCreate runs; ModelClickListener posts to it
	 * directly through this package-private field.
	 */
	Handler handler = new LoginActivityHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commen_layout);
		// app must be set before initHelpers and before any request, because SubmitToWeb and
		// onDestroy both read it.
		app = (MyApplication) getApplicationContext();
		app.setTest("进入ModelActivity示例界面");

		// Paired with removeActivity in onDestroy, so each created instance is registered exactly
		// once.
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initHelpers();
		initData();
		// Keeps the soft keyboard hidden when the window first shows.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
   
   
    private void initData() {
       //预留初始化方法
       
    }


   /**
    * Creates the toast and loading helpers first, then looks up and wires the views.
    */
   private void initHelpers(){
       uiHelper=new com.allaria.member.application.CustomToast(this);
       dataHelper=new com.allaria.member.application.LoadingDialog2(this);
       initViews();
   }
   
   /**
    * 初始化view控件
    */
   private void initViews(){
       // The buttons and title are searched inside root_layout, so commen_layout must hold
       // create_back, create_ok and create_title there, or the calls below throw.
       rootLayout=(RelativeLayout)findViewById(R.id.root_layout);
       backButton=(Button)rootLayout.findViewById(R.id.create_back);
       submitButton=(Button)rootLayout.findViewById(R.id.create_ok);
       
       // Each button gets its own ModelClickListener, which tells them apart by view id.
       backButton.setOnClickListener(new ModelClickListener(this));
       submitButton.setOnClickListener(new ModelClickListener(this));
       Drawable drawable = getResources().getDrawable(
               R.drawable.back_nosubmit);// 返回键图片
 			// setCompoundDrawables draws nothing without explicit bounds, so the drawable's
 			// minimum width and height are used.
 			drawable.setBounds(0, 0,
                      drawable.getMinimumWidth(),
                      drawable.getMinimumHeight());
 			// The third slot is the right side, so the icon appears after the button text.
 			backButton.setCompoundDrawables(null, null, drawable, null);
 			
       titleText=(TextView)rootLayout.findViewById(R.id.create_title);
       titleText.setText("示例");
   }
      
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出ModelActivity示例界面");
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

	public void SubmitToWeb(String oldPwd, String password) {
		String url = AppConfig.BASE_URL+ "TradingFloor/InsertSellUserRemark";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		// Throws if getUserobj returns null, before any thread starts; the int id becomes text
		// through + "".
		params.add(new BasicNameValuePair("userid", app.getUserobj()
				.getUserId() + ""));
		params.add(new BasicNameValuePair("oldpwd", oldPwd));
		// submitTask keeps only the latest thread; the call returns at once while the post runs in
		// the background.
		submitTask = new HttpHelperPostThread(this, url,
				params, handler, MSG_WEB_RESULT, WEBKEY_KEY);
		new Thread(submitTask).start();
	}
	
	void parseResponse(String response,int type){
		// A null or empty response is dropped without any message.
		if (response==null||response.equals(""))
			return;
		int code=JsonToObjFactory.getJsonCode(response);
		// Zero counts as success: code 0 goes to the switch, while -1 goes to handleErrorCode.
		if (code>=0) {
			switch (type) {
			case MSG_WEB_RESULT:
				 // Only the info part of the JSON is parsed into the user object, and only a
				 // non-null result reaches applyUserInfo.
				 String jsonInfo=JsonToObjFactory.getJsonInfo(response);
				UserObj userObj = new UserObj();
				userObj=JsonToObjFactory.getLoginInfo(jsonInfo);
				if (userObj!=null&&!userObj.equals(""))
					applyUserInfo(userObj);
				break;

			default:
				break;
			}
		}else {
			handleErrorCode(code, type);
		}
	}
	
	private void applyUserInfo(UserObj userObj){
		
	}
	
	private void handleErrorCode(int code,int type){
		switch (code) {
		default:
			
			break;
		}
	}
}
