/*
 * Collects a phone number for one order, plus a remark unless the "beizhu" extra is 1, and posts
 * them with an MD5 signature. The extras "oderid" and "type" name the order. When "yanqi" is 1,
 * the fields start filled. A submit click first passes checkInput. Message 1 then makes
 * ContactWayHandler call SubmitToWeb, whose background HttpHelperPostThread is given the handler,
 * MSG_RESPONSE and the "webkey" key. The handler's case 2 reads the reply through isValidResponse.
 */
package com.allaria.member.home.guaranteetransaction.contactway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 验证联系方式
 * @description 
 *  1.验证联系方式
 *  2.填写备注
 *
 */
public class ContactWayActivity extends Activity {
	/**
	 * Set in onCreate before initViews. initViews, checkInput, SubmitToWeb and the handler all
	 * read its "beizhu" extra, so they agree on which mode the screen is in.
	 */
	Intent intent;
	private MyApplication app;
	/**
	 * 编辑框里面的方式
	 */
	EditText remarkEdit; 
	/**
	 * Read trimmed by the click listener for checking and again by SubmitToWeb, so the sent and
	 * signed values match the checked ones.
	 */
	EditText phoneEdit; 
	Context baseContext;
	/**
	 * 	订单编号
	 */
	int orderId;    
	/**
	 * 订单类型
	 */
	int orderType;
	/**
	 * 备注内容
	 */
	private LinearLayout remarkLayout;
	private Button submitButton;
	/**
	 * Built with the activity on the main thread, so its cases may touch views and dialogs.
	 */
	Handler handler =  new ContactWayHandler(this);
	private static final String WEB_KEY_EXTRA = "webkey";
    /**
     * These values must equal the literal cases 1 and 2 in ContactWayHandler and the literal 1
     * sent by ContactWayClickListener.
     */
    private static final int MSG_SUBMIT = 1;
	private static final int MSG_RESPONSE = 2;
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;
	LoadingDialog2 progressDialog;
    CustomToast messageHelper;
	int pendingState;
	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;
	private HttpHelperPostThread requestThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactway);
		app = (MyApplication) getApplicationContext();
		app.setTest("验证联系方式  ContactWayActivity");
		app.setIsfristlogin(false);
		baseContext = getBaseContext();
		progressDialog = new LoadingDialog2(ContactWayActivity.this);
		 messageHelper = new CustomToast(ContactWayActivity.this);
		// Must be read before initViews, which uses it at once.
		intent = getIntent();
		LogCat.EChan(app.getTest());
		initViews();
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**
	 * 初始化
	 */
	private void initViews()
	{
		initTitleBar();
		remarkLayout = (LinearLayout) findViewById(R.id.contactway_remark_layout);
		remarkEdit = (EditText) findViewById(R.id.contactway_remark);
		phoneEdit = (EditText) findViewById(R.id.contactway_phone);
		submitButton = (Button) findViewById(R.id.contactway_btn_submit);
        if (intent.getIntExtra("beizhu", 0)==1) {
			remarkLayout.setVisibility(View.GONE);
		}else {
			remarkLayout.setVisibility(View.VISIBLE);
		}
        // Missing extras give -1, which SubmitToWeb then sends and signs as "-1".
        orderId=intent.getIntExtra("oderid", -1);         ///得到订单编号
        orderType=intent.getIntExtra("type", -1);			//得到订单类型
        if (intent.getIntExtra("yanqi", 0)==1) {
        	remarkEdit.setText(intent.getStringExtra("Remark"));
        	phoneEdit.setText(intent.getStringExtra("Tell"));
		}else {
			remarkEdit.setText("");
			phoneEdit.setText("");
		}
        submitButton.setOnClickListener(new ContactWayClickListener(ContactWayActivity.this));
	}
	
	/**
	 * 标题栏
	 */
	private void initTitleBar()
	{
		titleBar = (RelativeLayout) findViewById(R.id.contactway_title);
		backButton = (Button) titleBar.findViewById(R.id.left_button);
        rightButton = (Button) titleBar.findViewById(R.id.right_button);
        backButton.setOnClickListener(new ContactWayClickListener(ContactWayActivity.this));
        rightButton.setOnClickListener(new ContactWayClickListener(ContactWayActivity.this));
        // The shared listener has no case for the right button's id, so a click on it does
        // nothing.
        rightButton.setVisibility(View.INVISIBLE);
        titleView = (TextView) titleBar.findViewById(R.id.center_textview);
        titleView.setText(getString(R.string.contactway_title));
	}

	/**
	 * 判断该方法是否合适： 1，如果是填写备注，则无需判断；2.联系方式不能为空
	 * 
	 * @param remark
	 * @param phone
	 * @return
	 */
	final String checkInput(String remark, String phone) {
		// Returns "ok" or a message to toast. The remark is checked first: with "beizhu" 0 and
		// both fields empty, the remark message comes back and the phone is never checked. With
		// "beizhu" 1, only the phone is checked.
		String temp = "";
		if (intent.getIntExtra("beizhu", 0)!=1) {
			if (remark.equals("")) {
				temp=getString(R.string.remork_cannot_empty);
				return temp;
			}
		}
		if (phone.equals("")) {
			temp = getString(R.string.contactway_no_phone);
		}
		else {
			temp="ok";
		}
		return temp;
	}
	/**
	 * 验证返回的结果是否合法
	 * @param noRight
	 * @return  true合法， false不合法
	 */
	final boolean isValidResponse(String noRight) {
		
		boolean ok=false;
		// "NewWorkExist" and "nodate" are sentinel bodies. Each posts its own message so the
		// dialog is closed there, and returning false stops the handler from parsing them as JSON.
		// Any other string passes.
		if (noRight.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
		}else if (noRight.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		}else {
			ok = true;
		}
		return ok;
	}
	
	 /**
     * 提交请求内容给服务器
     * 验证联系人 和备注
     * @param url
     */
	public void SubmitToWeb(String url) {

		String pageurl =AppConfig.BASE_URL+url;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("soure", "YOUR_SOURCE_ID"));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()+""));  //用户id
		params.add(new BasicNameValuePair("orderId", orderId+"")); //订单编号
		params.add(new BasicNameValuePair("type", orderType+""));  //订单类型
		// The signature is the MD5 of the values joined without separators. For user 7, order 12,
		// type 3, phone 555 and remark ok, the source id is followed by "7123555ok". In this mode
		// the phone goes as "pnonenum"; in the remark-free mode it goes as "phone", and the signed
		// string ends at the phone.
		if (intent.getIntExtra("beizhu", 0)!=1) {
			/**验证业务**/
			params.add(new BasicNameValuePair("Remark", remarkEdit.getText().toString().trim()));
			params.add(new BasicNameValuePair("pnonenum", phoneEdit.getText().toString().trim()));
			//sign = 	md5(soure+userid+orderId+type+pnonenum+Remark)
			String signphone = MD5Utils.getMd5End("YOUR_SOURCE_ID"+app.getUserobj().getUserId()+orderId+orderType
							+phoneEdit.getText().toString().trim()+remarkEdit.getText().toString().trim());
			params.add(new BasicNameValuePair("sign", signphone));
		}else {
			/**备注业务*/
			params.add(new BasicNameValuePair("phone", phoneEdit.getText().toString().trim()));
			//sign = 	md5(soure+userid+orderId+type+phone)
			String signphone = MD5Utils.getMd5End("YOUR_SOURCE_ID"+app.getUserobj().getUserId()+orderId+orderType
					+phoneEdit.getText().toString().trim());
			params.add(new BasicNameValuePair("sign", signphone));
		}
		
		// Each call starts a new thread and replaces requestThread. The body comes back to handler
		// as MSG_RESPONSE under WEB_KEY_EXTRA.
		requestThread = new HttpHelperPostThread(this, pageurl, params, handler,
				MSG_RESPONSE, WEB_KEY_EXTRA);
		new Thread(requestThread).start();
	}

}
