/*
 * A screen for sending a balance to an address. The user fills in address, amount, fee and remark,
 * and the address can come from an intent extra, a camera scan or a QR image picked from the
 * album; handleScanResult parses all three. validateInput checks the amount against the user's
 * balance and rejects the user's own address. Requests are built from the fields and run through
 * HttpHelperPostThread on new threads, with replies going to handler under a request code;
 * checkResponse and handleResponse screen out the sentinel error strings first. The screen also
 * offers a bottom menu, conversion-code redemption and a shop-payment confirmation dialog, and its
 * click and text listeners are separate classes built with this activity.
 */
package com.allaria.member.home.communitbank.mywallet.send;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.ReadPathFromMediaStore;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.android.utils.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayBean;

import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("deprecation")
public class SendActivity extends Activity {


	/**
	 * Set from the album result in onActivityResult just before ScanImageTask starts on its own
	 * thread, so this field carries the chosen picture's path to that task.
	 */
	String imagePath;

	/**
	 * 相册选图调用REQUEST
	 */
	protected static final int REQUEST_ALBUM = 0;
	/**
	 * 扫一扫调用REQUEST
	 */
	protected static final int REQUEST_SCAN = 1;
	private static final int REQUEST_SUBMIT = 2;
	private static final int REQUEST_GS_ADDRESS = 6;
	private static final int REQUEST_GET_RATE = 10;
	private static final int REQUEST_TRANSFER_HANDLING = 11;
	
	/**
	 * Holds 4, the same value onActivityResult posts as SOFT_INPUT_MODE_MSG + 1 when the scan
	 * returns no text, so the two constants must stay one apart for that message to match this
	 * code.
	 */
	private static final int MSG_SCAN_FAILED = 4;
	/**
	 * Used both as the handler code for a successful camera scan and, in onCreate, as the value
	 * passed to setSoftInputMode.
	 */
	private static final int SOFT_INPUT_MODE_MSG = 3;
	private static final int MSG_NO_RATES = 7;
	
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_EXIST = 9;
	static final int MSG_SERVER_TIMEOUT = 12;
	static final int MSG_NETWORK_NOT_STABLE = 15;
	
	private static final String WEB_KEY = "webkey";	

	private static final int REQUEST_CONVERSION = 17;// 兑换code

	

	/**
	 * Static, so it is shared by every instance of this activity; onCreate fills it from the
	 * application each time.
	 */
	static String[] rates;
	private Button titleLeftButton;
	private Button titleRightButton;
	private Button submitButton;
	private TextView  titleTextView;
	private EditText remarkEditText;
    EditText amountEditText;
    EditText addressEditText;
    EditText feeEditText;
    TextView scanTextView;
	private RelativeLayout titleLayout;
	CustomToast alertToast;
	TextView balanceTextView;
	Intent intent;
	/**
	 * Starts empty and is replaced in onCreate by the intent extra; initViews passes a non-empty
	 * value to handleScanResult.
	 */
	String address = "";
	boolean unusedFlag = false;
	/**
	 * Raised only around the setText call that writes a scanned amount, and lowered right after
	 * it.
	 */
	boolean amountFromScan = false;
	/**
	 * Toggles between 0 and 1 in clearField, so calls to that method alternate between clearing
	 * and skipping.
	 */
	int clearCount = 0;
	/**
	 * Replaced by each request method, so only the runnable of the latest request is kept here.
	 */
	private HttpHelperPostThread httpThread;

    LoadingDialog2 activityHelper;
	MyApplication app;
	CustomToast toastHelper;
	Context context;
	Dialog menuDialog;
	private View menuView;
	private Button menuButtonOne;
	private Button menuButtonTwo;
	private Button menuButtonThree;
	private Button businessButton;
	
	// 兑换
    public String conversionCode;
    /**
     * Reassigned every time the conversion dialog is built, so it points at the input of the
     * newest dialog.
     */
    EditText conversionEditText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_send_vtc);
        intent = this.getIntent();
        // Must be assigned before initViews, which reads address and calls equals on it.
        address = intent.getStringExtra("egddizhi");
        toastHelper = new CustomToast(this);
        context = this.getBaseContext();
    	// app must be set before initViews, which reads the user object from it to set the balance
    	// and the business button.
    	app = (MyApplication) getApplicationContext();
    	app.setTest("发送SendVTCActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
        initViews();
        // A null rate list posts MSG_NO_RATES to the handler, and onCreate then carries on.
        rates = app.getRates();
        if(null == rates){
        	handler.sendEmptyMessage(MSG_NO_RATES);
        }
        this.getWindow().setSoftInputMode(SOFT_INPUT_MODE_MSG);
    }
    
    
    @Override
	protected void onResume() {
		super.onResume();
	}
    
    
    @Override
	protected void onPause() {
		super.onPause();
		// Keeps the bottom menu from staying open while the activity is not in the foreground;
		// showMenu reuses the same dialog later.
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the app.addActivity call made in onCreate.
		app.removeActivity(this);
		LogCat.EChan("退出SendVTCActivity");
	}
    
    
    
    @Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}
    
    
    private void initViews() {
    	initTitleBar();
        alertToast=new CustomToast(this);
        activityHelper = new LoadingDialog2(this);
        submitButton = (Button)this.findViewById(R.id.button3);
        remarkEditText = (EditText)findViewById(R.id.editText10);
        amountEditText = (EditText)findViewById(R.id.editText11);
        addressEditText = (EditText)findViewById(R.id.editText9);
        feeEditText = (EditText)findViewById(R.id.editText12);
        balanceTextView = (TextView)findViewById(R.id.textView3);
        // The fee and amount fields each get their own watcher instance bound to this activity.
        feeEditText.addTextChangedListener
        (new AmountTextWatcher(this));
        amountEditText.addTextChangedListener
        (new AmountTextWatcher(this));
        scanTextView = (TextView)findViewById(R.id.textView4);
        // One listener class serves the scan text, the submit, menu and title buttons, and each
        // view gets a new instance.
        scanTextView.setOnClickListener
        (new SendActivityClickListener(this));
        submitButton.setOnClickListener
        (new SendActivityClickListener(this));
        
        // menu
        menuView = LayoutInflater.from(this).inflate(R.layout.scan_menu, null);
		menuButtonOne = (Button) menuView.findViewById(R.id.button_one);
		menuButtonOne.setText(getString(R.string.text_exchange));
		menuButtonOne.setOnClickListener
		(new SendActivityClickListener(this));
		menuButtonTwo = (Button) menuView.findViewById(R.id.button_two);
		menuButtonTwo.setOnClickListener
		(new SendActivityClickListener(this));
		menuButtonThree = (Button) menuView.findViewById(R.id.button_three);
		businessButton = (Button) findViewById(R.id.btn_scan_business);
		// Only a business flag equal to 1 shows the business scan button; any other value hides
		// it.
		if(app.getUserobj().getIsBusinesses()==1){
			businessButton.setVisibility(View.VISIBLE);
		}else {
			businessButton.setVisibility(View.GONE);
		}
		businessButton.setOnClickListener(new SendActivityClickListener(this));
		menuButtonThree.setOnClickListener
		(new SendActivityClickListener(this));

        balanceTextView.setText(app.getUserobj().getMyIntegral());
        // A non-empty address extra is parsed like a scanned code, so it can fill the address
        // field and possibly the amount field.
        if(!address.equals("")){
        	handleScanResult(address);
        }
    }
    
    
    /**
     * Clears the amount field when flag is true and the fee field when it is false, but only on
     * alternate calls. With clearCount 0 it clears the field and sets the count to 1; the next
     * call clears nothing and resets the count to 0. The counter is shared by both fields.
     */
    void clearField(boolean flag){
    	if(flag){
    		if(clearCount < 1){
        		++clearCount;
        		amountEditText.setText("");
        	}else{
        		clearCount = 0;
        	}
    	}else{
    		if(clearCount < 1){
        		++clearCount;
        		feeEditText.setText("");
        	}else{
        		clearCount = 0;
        	}
    	}
    }
    
    
    /**
     * Clears remark, amount and address, and leaves the fee field untouched.
     */
    final void clearInputs(){
    	remarkEditText.setText("");
    	amountEditText.setText("");
    	addressEditText.setText("");
    }
    
    
    
    /**
     * Passes the bean to the pay screen as the extra "stult"; any exception from building or
     * starting the intent is caught and ignored.
     */
    void openPayActivity(ConsumePoundPayBean stult){

		try {
			Intent openCameraIntent = new Intent(this,
					ConsumePoundPayActivity.class);
			openCameraIntent.putExtra("stult", stult);
			startActivity(openCameraIntent);
		} catch (Exception e) {
		}
	
    }
    
    
    /**
     * Must be set before showCancelDialog is called, because its message reads the shop name from
     * this bean.
     */
    ConsumePoundPayBean bean;
    final void showCancelDialog(){
    	new AlertDialog.Builder(SendActivity.this)
    	 .setTitle(getString(R.string.text_tip))
    	 .setMessage(getString(R.string.text_shop_front)+bean.getShopname()+getString(R.string.text_sure_pay))
    	 .setPositiveButton(getString(R.string.text_confirm)
    			 , new ConfirmTransferListener(this))
    	 .setNegativeButton(getString(R.string.text_cancel),
    	   new DismissClickListener(this)).create().show();
    }
    
    /**
	 * 兑换弹出框
	 */
	public void showConversionDialog() {
		// Cancel is given a null listener, so it only closes the dialog; confirm goes to
		// ConversionConfirmListener.
		View dialogView = LayoutInflater.from(SendActivity.this).inflate(
				R.layout.dialog_conversion, null);
		conversionEditText = (EditText) dialogView
				.findViewById(R.id.edit_conversion_code);

		new AlertDialog.Builder(SendActivity.this).setTitle(R.string.btn_title_right)
				.setView(dialogView)
				.setPositiveButton(R.string.confirm_btn,
						new ConversionConfirmListener(this))
				.setNegativeButton(R.string.cancel_btn, null).show();
	}
	
	
	/**
	 * Screens the sentinel strings before treating the text as JSON. A null or empty reply shows a
	 * connection toast, and each named sentinel posts its own handler message. Any other text is
	 * parsed, and only REQUEST_CONVERSION has a case, which shows the server's hint as a long
	 * toast; other codes end after the parse.
	 */
	final void handleResponse(String response, int requestCode) {
		if (response == null || response.equals("")) {
			toastHelper.showToast(getResources().getString(R.string.text_refuse_connect));
		} else if (response.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_EXIST);
		} else if (response.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if (response.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
		}else if (response.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_NETWORK_NOT_STABLE);
		} else {
			JsonToObjFactory.getJsonCode(response);
			switch (requestCode) {
			case REQUEST_CONVERSION:// 兑换结果提示
				Toast.makeText(this, JsonToObjFactory.getBaseBean(response).getHint(), Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	}
    
    /**
	 * 提交兑换码
	 */
    public void conversion() {
    	// Sends the source, the user id and the code stored in conversionCode, which has to be set
    	// before this call.
    	String urlSend = AppConfig.BASE_URL+"exchange/conversioncode";
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		nameValuePairs.add(new BasicNameValuePair("userid", ""+app.getUserobj().getUserId()));
		nameValuePairs.add(new BasicNameValuePair("code",conversionCode));
		// Signed over source, user id and code concatenated in that order with no separators; for
		// user 7 and code AB12 the input is AppConfig.SOURCE followed by 7AB12.
		nameValuePairs.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE+app.getUserobj().getUserId()+conversionCode)));
		// Runs on a new thread with handler and REQUEST_CONVERSION, so the reply arrives under
		// that code.
		httpThread = new HttpHelperPostThread(this,urlSend,nameValuePairs,handler,REQUEST_CONVERSION, WEB_KEY);
		new Thread(httpThread).start();
    }
    
    /**
     * 判断是否是自己的流水单
     */
    boolean isOwnBean(ConsumePoundPayBean bean){
    	boolean flag = false;
    	// Compares the logged-in user's id with the bean's buserid; the result is false unless
    	// they are equal.
    	if(app.getUserobj().getUserId() == bean.getBuserid()){// 判断商户ID是否为自己ID
    		flag = true;
    	}
    	return flag;
    }

    /**
     * Uses the same sentinel screening as handleResponse but shows its toast through alertToast.
     * It returns true only when the reply is none of the sentinels and leaves the parsing to the
     * caller.
     */
    boolean checkResponse(String response){
    	boolean flag = false;
    	if(response == null || response.equals("")){
			alertToast.showToast(getResources().getString(R.string.text_refuse_connect));
		} else if(response.equals("NewWorkExist")){
			handler.sendEmptyMessage(MSG_NETWORK_EXIST);
		} else if(response.equals("nodate")){
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if(response.equals("ServerTimeout")){
			handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
		}else if(response.equals("NetWorkNotStable")){
			handler.sendEmptyMessage(MSG_NETWORK_NOT_STABLE);
		}else {
			flag = true;
		}
    	return flag;
    }
    	
    
    /**
     * Created as a field initializer, so it exists before onCreate posts MSG_NO_RATES or a scan
     * result to it.
     */
    public Handler handler = new SendResultHandler(this, this);
    
    /**
     * Posts the transfer under REQUEST_SUBMIT. The sign covers source, own bank address, receive
     * address and amount, in that order, and leaves out the remark.
     */
    public void SubmitToWeb(){
		String urlSend = AppConfig.BASE_URL+"Bank/GsTransferCurrencyAllocation";
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();//需要传的参数
		nameValuePairs.add(new BasicNameValuePair("source",AppConfig.SOURCE));
		nameValuePairs.add(new BasicNameValuePair("sendAddress", ""+app.getUserobj().getBankAddress()));
		nameValuePairs.add(new BasicNameValuePair("receiveAddress", addressEditText.getText().toString().trim()));
		nameValuePairs.add(new BasicNameValuePair("egdNum", amountEditText.getText().toString().trim()));
		nameValuePairs.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE+app.getUserobj().getBankAddress()+addressEditText.getText().toString().trim()+amountEditText.getText().toString().trim())));
		// The remark is sent only when it is non-empty after trimming.
		if(remarkEditText.getText().toString().trim()!=null&&!remarkEditText.getText().toString().trim().equals("")){
			nameValuePairs.add(new BasicNameValuePair("remark",remarkEditText.getText().toString().trim()));
		}
		httpThread = new HttpHelperPostThread(this,urlSend,nameValuePairs,handler,REQUEST_SUBMIT,WEB_KEY);
		new Thread(httpThread).start();
	}
    
    /**
     * Asks for rates with only the source parameter; the reply arrives under REQUEST_GET_RATE.
     */
    public void SubmitRateToWeb(){
		String urlSend = AppConfig.BASE_URL+"tradingfloor/getrate";
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		httpThread = new HttpHelperPostThread(this,urlSend,nameValuePairs,handler,REQUEST_GET_RATE,WEB_KEY);
		new Thread(httpThread).start();
	}
    
    /**
     * Sends only the source parameter to the address endpoint, and the reply comes back under
     * REQUEST_GS_ADDRESS.
     */
    public void SubmitToWeb(String type){
		String urlSend = AppConfig.BASE_URL+"getGSAddress.ashx";//获取地址接口
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();//需要传的参数
		nameValuePairs.add(new BasicNameValuePair("source",AppConfig.SOURCE));
		httpThread = new HttpHelperPostThread(this,urlSend,nameValuePairs,handler,REQUEST_GS_ADDRESS,WEB_KEY);
		new Thread(httpThread).start();
	}
    
    /**
     * Uses the same parameters and signature as SubmitToWeb(), but a different endpoint and
     * REQUEST_TRANSFER_HANDLING, so the two replies arrive under different codes.
     */
    public void GsTransferCurrencyHandling(){
		String urlSend = AppConfig.BASE_URL+"Bank/GsTransferCurrencyHandling";
		List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();//需要传的参数
		nameValuePairs.add(new BasicNameValuePair("source",AppConfig.SOURCE));
		nameValuePairs.add(new BasicNameValuePair("sendAddress", ""+app.getUserobj().getBankAddress()));
		nameValuePairs.add(new BasicNameValuePair("receiveAddress", addressEditText.getText().toString().trim()));
		nameValuePairs.add(new BasicNameValuePair("egdNum", amountEditText.getText().toString().trim()));
		nameValuePairs.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE+app.getUserobj().getBankAddress()+addressEditText.getText().toString().trim()+amountEditText.getText().toString().trim())));
		if(remarkEditText.getText().toString().trim()!=null&&!remarkEditText.getText().toString().trim().equals("")){
			nameValuePairs.add(new BasicNameValuePair("remark",remarkEditText.getText().toString().trim()));
		}
		httpThread = new HttpHelperPostThread(this,urlSend,nameValuePairs,handler,REQUEST_TRANSFER_HANDLING,WEB_KEY);
		new Thread(httpThread).start();
	}
    

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored; data is only read when the result is OK.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SCAN:// 相机扫一扫返回码
				// A non-null scan text is trimmed and sent to the handler rather than parsed here.
				String result = data.getStringExtra("STEP1RESULT");
				if(null != result){
					Message msg = handler.obtainMessage();
					msg.what = SOFT_INPUT_MODE_MSG;
					msg.obj = result.trim();
					handler.sendMessage(msg);
				}else{
					Message msg = handler.obtainMessage();
					// Evaluates to 4, matching MSG_SCAN_FAILED, and carries a fixed failure text.
					msg.what = SOFT_INPUT_MODE_MSG+ 1;
					msg.obj = "Scan failed!";
					handler.sendMessage(msg);
				}
				break;
				
			case REQUEST_ALBUM:// 相册二维码识别返回码
				try {
					// If the MediaStore lookup throws, the path of the raw Uri is used instead.
					imagePath = ReadPathFromMediaStore.getRealPathFromURI(this, data.getData()); 
		        } catch (Exception e) {  
		            imagePath = data.getData().getPath();  
		        }
				// Decoding runs off the UI thread; imagePath was assigned above before this thread
				// starts.
				new Thread(new ScanImageTask(this)).start();
				break;
			}
		}
	}
	
	
	/**
	 * Returns null for an empty path and for any caught not-found, checksum, format or
	 * missing-file failure, so callers must check for null before reading the text.
	 */
	public Result scanningImage(String path) {  
		Result rawResult = null;
		if(TextUtils.isEmpty(path)){  
            return null;  
        }  
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		// Tells the QR reader to decode the content as UTF-8.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码  
  
		try {  
			RGBLuminanceSource source = new RGBLuminanceSource(path);  
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));  
			QRCodeReader reader = new QRCodeReader();  
			rawResult = reader.decode(bitmap, hints);
		} catch (NotFoundException e) {  
			e.printStackTrace();  
		} catch (ChecksumException e) {  
			e.printStackTrace();  
		} catch (FormatException e) {  
			e.printStackTrace();  
		} catch (FileNotFoundException e) {  
			e.printStackTrace();  
		}  
		return rawResult;  
	}
	
	
	/**
	 * Accepts text starting with vertcoin:, egdcoin: or e-gold:. The 9-character prefix is cut
	 * first, so input shorter than 9 characters throws, is caught and returns false. With a '?',
	 * the address runs from after the first ':' up to the '?', and the amount is the text after
	 * the first '=' up to any '&'. For vertcoin:ABC?amount=1.5&label=x that gives address ABC and
	 * amount 1.5. An amount of 0, 0.0 or empty leaves the amount field unchanged. Returns true
	 * once the address field is set.
	 */
	boolean handleScanResult(String res){
		boolean flag = false;
		String add = "";// vertcoin:传送地址
		try {
			LogCat.EChan("二维码识别结果=="+res);
			if (res.substring(0, 9).equals("vertcoin:")
					||res.substring(0, 8).equals("egdcoin:")
					||res.substring(0, 7).equals("e-gold:")) {

				if(countStr(res,"?")){// 带有金额
					add = res.substring(res.indexOf(":")+1, res.indexOf("?"));// 传送地址
					String num = res.substring(res.indexOf("=")+1).split("&")[0];// 数量
					LogCat.EChan("add="+add + "----num-----"+num);
					amountFromScan = true;
					if(!num.equals("0.0")&&!num.equals("0")&&!num.equals("")){
						amountEditText.setText(num);
					}
					amountFromScan = false;
					addressEditText.setText(add);
					flag = true;
					
				}else{// 不带金额
					add = res.substring(res.indexOf(":")+1);
					LogCat.EChan("add="+add);
					addressEditText.setText(add);
					flag = true;
				}
				
			}
		} catch (Exception e) {
		}
		return flag;
	}
	/**
	 * True when withstr occurs anywhere in tstr.
	 */
	public static boolean countStr(String tstr,String withstr){// 判断字符串中是否包含指定子串
	    if(tstr.indexOf(withstr)!=-1){
	      return true;
	    }else{
	      return false;
	    }
	}
	
	
	/**
	 * Runs the checks in order and stops at the first failure, each one showing a long toast. They
	 * are: a blank amount; an amount not above zero, where text that does not parse counts as 0;
	 * an amount above the balance; a blank address; and an address equal to the user's own bank
	 * address. The amount and own-address failures also clear the field. With a balance of 10, an
	 * amount of 10 passes and 10.5 fails.
	 */
	final boolean validateInput(){
		boolean flag = false;
		String amount = amountEditText.getText().toString().trim();
		String address = addressEditText.getText().toString().trim();
		if (amount==null || amount.equals("")) {
			Toast.makeText(this, getString(R.string.notification_input_right_amount_please), Toast.LENGTH_LONG).show();
		} else {
			double am;
			try {
				am = Double.valueOf(amount);
			} catch (NumberFormatException e) {
				am = 0;
			}
			// Parses the balance string from the user object.
			double myAm = Double.valueOf(app.getUserobj().getMyIntegral());
			if(am <= 0){
				Toast.makeText(this, getString(R.string.text_gift_greater_zero), Toast.LENGTH_LONG).show();
				amountEditText.setText("");
			} else if(compare(new BigDecimal(am), new BigDecimal(myAm))){// 转账数量大于我的余额
				Toast.makeText(this, getString(R.string.text_insufficient_balance), Toast.LENGTH_LONG).show();
				amountEditText.setText("");
			}else if (address==null || address.equals("")) {
				Toast.makeText(this, getString(R.string.notification_input_right_address_please), Toast.LENGTH_LONG).show();
			}else if(address.equals((app.getUserobj().getBankAddress()))){
				Toast.makeText(this, getString(R.string.text_cannot_be_placedr), Toast.LENGTH_LONG).show();
				addressEditText.setText("");
			} else {
				flag = true;
			}
		}
		return flag;
	}
	
	
	
	/**
	 * 比较两个值大小，若判断值>目标比较值，返回true，其他返回false
	 * 
	 * @param decimal 被判断的数值
	 * @param target 目标对象
	 * @return true if(decimal>target)，else false
	 */
	public boolean compare(BigDecimal decimal, BigDecimal target) {
		// Strictly-greater test only: 5 against 5 and 4 against 5 both return false.
		boolean flag = false;
		if (decimal.compareTo(target) > 0) {
			flag = true;
		} else if (decimal.compareTo(target) < 0) {
			flag = false;
		} else {
			flag = false;
		}
		return flag;
	}
	
	
	private void initTitleBar(){
		// The title bar layout is found under the id editText8, and its buttons and title are
		// looked up inside it.
		titleLayout = (RelativeLayout) this.findViewById(R.id.editText8);
	    titleLeftButton = (Button)titleLayout.findViewById(R.id.back_btn);
		titleRightButton = (Button)titleLayout.findViewById(R.id.right_btn);
		titleLeftButton.setOnClickListener(
				new SendActivityClickListener(this));
		titleRightButton.setOnClickListener(
				new SendActivityClickListener(this));
		titleRightButton.setBackgroundResource(R.drawable.icon_setting);
		titleTextView = (TextView)titleLayout.findViewById(R.id.title_tv);
		titleTextView.setText(getString(R.string.text_send));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	
	/**
	 * Builds a dialog styled as a menu that spans the full screen width, sits at the bottom and
	 * uses the bottom-menu animation.
	 */
	public static Dialog getMenuDialog(Activity context, View menu) {
		Dialog dialog = new Dialog(context, R.style.menu_dialog);
		dialog.setContentView(menu);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.getAttributes().width = getScreenWidth(context);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.AnimMenuBottom);
		return dialog;
	}

	public static int getScreenWidth(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	final void showMenu(){
		// The menu dialog is built once and then reused, so menuView is attached to a single
		// dialog.
		if (menuDialog == null) {
			menuDialog = getMenuDialog(this, menuView);
			menuDialog.show();
		} else {
			menuDialog.show();
		}
	}

	final void showMessageDialog(String hint){
		// Confirm goes to RetryClickListener and cancel to CancelClickListener, both bound to this
		// activity.
		new AlertDialog.Builder(SendActivity.this)
    	 .setTitle(getString(R.string.text_tip))
    	 .setMessage(hint)
    	 .setPositiveButton(getString(R.string.text_confirm)
    			 , new RetryClickListener(this))
    	 .setNegativeButton(getString(R.string.text_cancel),
    	   new CancelClickListener(this)).create().show();
	}
	
}
