/*
 * Runs the merchant screen where an amount and a remark are typed before a QR code is made.
 * AmountTextWatcher fills the points and payment views as the amount changes, reading proportion,
 * app and the static rates through this activity. GenerateClickListener checks the amount and
 * starts Generatge2DActivity with buildPayBean serialized to JSON. Every onResume queues message 3
 * on a Generate2DCodesHandler. SUBMITTOINFO posts the user-info request with that handler, message
 * 4 and key "webkey" as its target.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayBean;
import com.allaria.member.login.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户消费,生成二维码的操作界面
 * 
 */
public class Generate2DCodesActivity extends Activity {
	private static final int MSG_LOAD = 3;//发送加载数据消息标识
	private static final int MSG_RESULT = 4;//处理服务器响应的数据的消息标识
	private static final String KEY_WEBKEY = "webkey";
	
	static final int STATUS_NO_DATA 		 =  8;
	static final int STATUS_NETWORK_DOWN 	 =  9;
	static final int STATUS_TIMEOUT 	 	 = 10;
	static final int STATUS_NETWORK_UNSTABLE = 15;
	
	/**
	 * These package-visible fields are read and written by AmountTextWatcher and
	 * GenerateClickListener.
	 */
	EditText poundEdit,remarkEdit;
	TextView integralView,realEgdView;
	Button submitButton;
	MyApplication app;
	ShopsDetailBean shopDetail;// 跳转商家消费时,商家的基本信息

	LoadingDialog2 dialogHelper;//加载对话框
	/**
	 * AmountTextWatcher parses this with Double.parseDouble, so the "Proportion" extra must hold a
	 * number.
	 */
	String proportion;//商家的积分配置比例
	/**
	 * Static, so every instance shares it, and each text change overwrites it.
	 */
	static String rates[];//币种汇率,输入金额时从MyApplication获取
	Intent intent;//页面之间传值
	Context context;
	CustomToast toast,loading;//提示信息
	private RelativeLayout titleBar;
	private Button backButton,rightButton;
	private TextView titleText;
	private HttpHelperPostThread postThread;
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity.
	 */
	private Handler handler = new Generate2DCodesHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generate2dcodes);
		app = (MyApplication)getApplication();
		app.setTest("进入Generate2DCodesActivity 商家 生成二维码界面");
		app.addActivity(Generate2DCodesActivity.this);
		LogCat.EChan(app.getTest());
		context = getBaseContext();//获取该activity上下文信息
		intent = getIntent();
		proportion = intent.getStringExtra("Proportion");
		// buildPayBean reads businessId and companyName from this bean, so the extra must be
		// present before the submit button is used.
		shopDetail = (ShopsDetailBean) intent.getSerializableExtra("shopsDetailBean");
		initViews();
		dialogHelper = new LoadingDialog2(Generate2DCodesActivity.this);
		loading = new CustomToast(Generate2DCodesActivity.this);
		// 进入界面时隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the QR screen, so the load repeats each
		// time the screen comes back.
		handler.sendEmptyMessage(MSG_LOAD);
	}
	private void initViews(){
		initTitleBar();
		
		toast = new CustomToast(Generate2DCodesActivity.this);//提示信息
		poundEdit = (EditText)findViewById(R.id.consumepoundpay_pound);//消费金额(元)
		remarkEdit = (EditText)findViewById(R.id.consumepoundpay_remark);//备注
		integralView = (TextView)findViewById(R.id.consumepoundpay_Integral);//用户消费所获取的积分
		realEgdView = (TextView)findViewById(R.id.consumepoundpay_realegd);//实际应付金额
		submitButton = (Button)findViewById(R.id.generate2dcodes_button);//生成二维码按钮
		GenerateClickListener clickListener = new GenerateClickListener(this);
		submitButton.setOnClickListener(clickListener);

		// Added after the views are found, because the watcher writes to integralView, realEgdView
		// and poundEdit.
		poundEdit.addTextChangedListener(new AmountTextWatcher(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出Generate2DCodesActivity 商家 生成二维码界面");
		LogCat.EChan(app.getTest());
		app.removeActivity(Generate2DCodesActivity.this);
	}
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.generate2dcodes_detail_titlebar);
		backButton = (Button) titleBar.findViewById(R.id.btn_left);
		rightButton = (Button) titleBar.findViewById(R.id.btnRight);
		// One listener type serves both the back button and the submit button, switching on the
		// view id.
		GenerateClickListener backClickListener = new GenerateClickListener(this);
		backButton.setOnClickListener(backClickListener);
		rightButton.setVisibility(Button.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.shopdetial_generate2dtitle));
	}
	/**
	 * All values are trimmed strings. realegd comes from the view text, so it is empty whenever
	 * the watcher has cleared it.
	 */
	final ConsumePoundPayBean buildPayBean() {
		ConsumePoundPayBean payBean = new ConsumePoundPayBean();
		payBean.setBuserid(shopDetail.getBusinessId());//商家id
		payBean.setPound(poundEdit.getText().toString().trim());//消费金额
		payBean.setRealegd(realEgdView.getText().toString().trim());//应付金额
		payBean.setShopname(shopDetail.getCompanyName());//商家名称
		payBean.setRemark(remarkEdit.getText().toString().trim());//备注
		return payBean;
	}
	
	/**
	 * 从网络上获取用户信息
	 */
	public void SUBMITTOINFO() {
		String apiUrl = AppConfig.BASE_URL + "Helper/GetUserinfo";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("Userid", app.getUserobj().getUserId() + ""));
		String userid = app.getUserobj().getUserId() + "";
		// The sign is the MD5Utils.getMd5End result over the source plus the user id once, while
		// the margin request repeats the id.
		String ykk = AppConfig.SOURCE + userid;
		String sign = MD5Utils.getMd5End(ykk);
		params.add(new BasicNameValuePair("sign", sign));
		postThread = new HttpHelperPostThread(this, apiUrl, params, handler, MSG_RESULT, KEY_WEBKEY);

		(new Thread(postThread)).start();
	}
	
	/**
	 * 更新用户信息
	 */
	final void updateUser(UserObj userobj) {
		// Replaces the application's shared user, which AmountTextWatcher reads for getMyIntegral.
		app.setUserobj(userobj);
	}
}
