/*
 * Lets the user enter an amount to buy, shows how many units it buys and its total cost from two
 * cached rates, and submits a buy order. Rates come from MyApplication in onResume; if they are
 * absent, message 1 goes to WantToBuyHandler, which calls SubmitToWeb and, on reply 2, stores the
 * rates on the activity and back in the application. The buy button opens a confirmation dialog
 * through WantToBuyClickListener; its OK button posts message 3, the handler calls
 * SubmitToBuyOrderWeb, and reply 4 reports the server's code. The handler, the listeners and the
 * dialogs share state through this activity's package-visible fields.
 */
package com.allaria.member.home.guaranteetransaction.wantbuy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 挂单activity
 */
public class WantToBuy extends Activity implements TextWatcher {

	private Button backButton;//返回按钮
	private RelativeLayout titleBar;//标题栏
	private Button rightButton;//右侧按钮
	private TextView titleView;//标题框
	
	/**
	 * Static and set in onCreate; the listener and handler classes read their strings through it,
	 * so it is null until the first onCreate.
	 */
	static Context appContext;
	TextView unitsView;//购买数目显示框
	/**
	 * Amount divided by rates[0]; only the displayed text is used elsewhere.
	 */
	private double unitsValue;//购买数目
	private TextView valueView;//购买总价框
	/**
	 * Amount multiplied by rates[1].
	 */
	private double totalValue;//购买总价
	EditText amountInput;//交易数目输入框
	/**
	 * Index 0 divides the amount into units and index 1 multiplies it into the total; rates[0] ==
	 * null means they are not loaded yet.
	 */
	String[] rates;//购买cnc交易汇率，含交易手续费比例
	
	MyApplication app;
	LoadingDialog2 loadingDialog;// 加载信息对话框
	CustomToast toastHelper;// 提示信息
	
	private HttpHelperPostThread requestThread;
	/**
	 * The handler reads replies under the literal "webkey", so this key and that literal must stay
	 * equal.
	 */
	private final static String RESPONSE_KEY = "webkey";
	
	/**
	 * Package-visible because WantToBuyHandler refers to these two by name in its case labels.
	 */
	static final int MSG_NO_DATA = 8, MSG_NETWORK_ERROR = 9;
	/**
	 * WantToBuyHandler uses the literal case labels 1 to 4, and ConfirmBuyListener sends a literal
	 * 3, so these values must not change.
	 */
	private final static int MSG_LOAD_RATES = 1, MSG_RATES_RESULT = 2, MSG_SUBMIT_ORDER = 3, MSG_ORDER_RESULT = 4;	
	/**
	 * Created during field initialization on the thread that builds the activity, so messages are
	 * handled on the UI thread and may touch views.
	 */
	Handler handler = new WantToBuyHandler(this);
	
	private Button buyButton;//挂单买入按钮 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wanttobuy);
		appContext = getApplicationContext();
		app = (MyApplication) WantToBuy.this.getApplicationContext();
		app.setTest("挂单WantToBuy");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		// A two-null array lets afterTextChanged see rates[0] == null and show the loading notice
		// instead of failing before onResume fills it.
		rates = new String[2];
		initViews();
		//隐藏系统键盘、使得点击空白弹出键盘
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// 到myApplication中读取汇率
		rates = app.getRates();
		// getRates gives a pair of nulls until the rates have been loaded once
		if (rates == null || rates[0] == null) {
			// Case 1 in the handler shows a non-cancelable loading dialog and starts the rate
			// request.
			handler.sendEmptyMessage(MSG_LOAD_RATES);
		}
	}
	
	private void initViews(){
		initTitleBar();
		
		loadingDialog = new LoadingDialog2(WantToBuy.this);
		toastHelper = new CustomToast(WantToBuy.this);
		
		unitsView = (TextView) this.findViewById(R.id.bonus_amount);
		valueView = (TextView) this.findViewById(R.id.want_sale_value);
		amountInput = (EditText) this.findViewById(R.id.want_sale_amount);
		// Registered before rates are known; afterTextChanged checks rates itself.
		amountInput.addTextChangedListener(this);
		
		buyButton = (Button) this.findViewById(R.id.want_sale_submit);
		// One listener class serves the buy button and the title buttons, telling them apart by
		// view id.
		buyButton.setOnClickListener(new WantToBuyClickListener(this));
	}
	
	private void initTitleBar(){
		titleBar = (RelativeLayout) this.findViewById(R.id.wanttobuy_titlebar);
		backButton = (Button) titleBar.findViewById(R.id.button_title_back);
		rightButton = (Button) titleBar.findViewById(R.id.button_title_right);
		backButton.setOnClickListener(new WantToBuyClickListener(this));
		rightButton.setOnClickListener(new WantToBuyClickListener(this));
		// The hidden right button's clicks fall to the listener's default branch and do nothing.
		rightButton.setVisibility(View.INVISIBLE);
		
		titleView = (TextView) titleBar.findViewById(R.id.textView_titlebar);
		titleView.setText(appContext.getString(R.string.want_to_sale));
	}
	
	/**
	 * Posts only the source id to the rate endpoint on a new thread; the reply arrives at the
	 * handler as MSG_RATES_RESULT, where it is parsed and cached.
	 */
	public void SubmitToWeb(){
		String submitUrl = AppConfig.BASE_URL + "tradingfloor/getrate";
		List<NameValuePair> params = new ArrayList<NameValuePair>();		
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		requestThread = new HttpHelperPostThread(this, submitUrl, params, handler, MSG_RATES_RESULT, RESPONSE_KEY);
		new Thread(requestThread).start();
	}
	/**
	 * 挂单买入处理
	 */
	public void SubmitToBuyOrderWeb(){
		// The sign below is an MD5 digest of this key, the user id and the money, concatenated in
		// that order; it uses the same normalized money string that is sent, so the server can
		// recompute it.
		final String key="SIGN_KEY_PLACEHOLDER";
		List<NameValuePair> params = new ArrayList<NameValuePair>();		
		params.add(new BasicNameValuePair("soure", key));
		params.add(new BasicNameValuePair("userId", app.getUserobj().getUserId()+""));//用户id
		//规范化处理金额，最多允许两位小数
		String money=Common.split(amountInput.getText().toString().trim(),2);
		params.add(new BasicNameValuePair("money", money));//交易金额
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(key+app.getUserobj().getUserId()+money)));
		// The reply arrives at the handler as MSG_ORDER_RESULT, where case 4 reads its code.
		requestThread = new HttpHelperPostThread(this, "http://192.168.1.2:8092/TradingFloor/buyOrder.ashx", params, handler, MSG_ORDER_RESULT, RESPONSE_KEY);
		new Thread(requestThread).start();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than s; both hold the same text while this callback runs.
		String amount = amountInput.getText().toString().trim();
		if(amount == null || amount.equals("")){
			// Empty input resets both displays to "0.0" without touching rates.
			unitsView.setText("0.0");
			valueView.setText("0.0");
			return;
		}else{
			try{
				int position = amount.indexOf(".");
				if(position > 0 && amount.length() - position - 1 > 2){//最多允许两位小数
					// Removes one digit past the second decimal; editing s calls afterTextChanged
					// again, so a pasted "1.23456" shrinks to "1.2356", then "1.236", then "1.23"
					// before anything is computed.
					s.delete(position + 3, position + 4);
				}else{
					// A string such as "1..2" passes the decimal check above but makes parseDouble
					// throw; the catch below then clears the input. Rate strings that cannot be
					// parsed end up there too.
					double out = Double.parseDouble(amount);
					if(rates != null && rates[0] != null){
						// Admits amounts up to 99999999.99.
						if(out < 100000000){//最多允许输入8位整数位长度
							// 保留八位小数
							NumberFormat nbf = NumberFormat.getInstance();
							nbf.setGroupingUsed(false);
							nbf.setMaximumFractionDigits(8);
							// Example: an input of 100 with rates[0] = "6.5" gives
							// 15.3846153846..., shown as "15.38461538"; with rates[1] = "1.01" the
							// total 101 is shown as "101".
							unitsValue = out / Double.parseDouble(rates[0]);
							totalValue = out * Double.parseDouble(rates[1]);
							
							unitsView.setText(nbf.format(unitsValue));
							valueView.setText(nbf.format(totalValue));
						}else{
							Toast.makeText(getApplicationContext(),
									appContext.getString(R.string.money_exceed), Toast.LENGTH_LONG).show();
							// setText runs afterTextChanged again, and that call takes the empty
							// branch.
							amountInput.setText("");
							unitsView.setText("0.0");
							valueView.setText("0.0");
						}
					}else{
						// While rates are loading, the input and both displays are left as they
						// are.
						Toast.makeText(getApplicationContext(),
								appContext.getString(R.string.rates_loading), Toast.LENGTH_LONG).show();
					}
				}
			}catch(NumberFormatException e){
				Toast.makeText(getApplicationContext(),
						appContext.getString(R.string.wrong_money_format), Toast.LENGTH_LONG).show();
				amountInput.setText("");
				unitsView.setText("0.0");
				valueView.setText("0.0");
				e.printStackTrace();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出挂单WantToBuy");
		LogCat.EChan(app.getTest());
		// Pairs with addActivity in onCreate.
		app.removeActivity(this);
	}
	
}
