/*
 * Shows a merchant screen that fetches a conversion proportion for the friend named in the
 * launching intent. It then converts typed point amounts and offers the result as a QR code or as
 * a returned bean. onCreate sizes the QR code, wires the views and posts message 1 to
 * ClaimHandler, which calls SubmitToWeb. The background post thread reports back through the same
 * handler as message 2. handleResult turns that reply into either an error message or a
 * RateTextWatcher on the amount input. The click listener, the handler and the watcher share state
 * through this activity's package-visible fields.
 */
package com.allaria.member.home.pubrestaurant.integralclaim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.chatroom.FriendBaseInfo;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.db.bean.ChatEgdBean;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 积分索取（商家）
 *
 */
@SuppressLint("SdCardPath")
public class IntegralClaimActivity extends Activity
{
	TextView nameView;
	TextView giveView;  //汇率计算结果
	TextView addressView;
	TextView hintView;
	EditText monetaryInput;  //积分值
	EditText remarkInput;
	
	
	ImageView backView;
	ImageView qrCodeView;
	
	Button generateButton;
	Button confirmButton;
	
	Intent intent;
	
	ChatEgdBean transferBean;
	/**
	 * Static, and reloaded from the application on every amount edit. Element 0 is the divisor of
	 * the conversion; element 1 is only logged.
	 */
	static String[] rates;  //汇率
	
	String sourceText;
	
	/**
	 * webkey，数据请求成功后Message中bundle的键
	 */
	private static final String WEB_KEY_NAME = "webkey";
	// 加载框需要的变量
	private static final int STATE_LOAD = 1;
	/**
	 * STATE_RATE is both the what code handed to the post thread and the state that handleResult
	 * switches on. ClaimHandler matches it as the literal 2, so both must change together.
	 */
	private static final int STATE_RATE = 2;
	/**
	 * These codes are sent by handleResult and must stay distinct from 1 and 2.
	 */
	static final int MSG_NO_DATA = 8;           // 无数据
	static final int MSG_NETWORK_DOWN = 9;       // 网络不通
	static final int MSG_TIMEOUT = 10;          // 连接超时
	static final int MSG_UNSTABLE = 15;         // 网络环境不稳定
	
	Bitmap qrBitmap = null;

	LoadingDialog2 loadingDialog;
	
	double rate;
	CustomToast toaster;

	Context baseContext;
	MyApplication app;
	
	private int qrSize;
	private HttpHelperPostThread postThread;
	private FriendBaseInfo friendInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.egc_transfer);
		baseContext = getBaseContext();
		app = (MyApplication)this.getApplicationContext();
		app.setTest("进入积分索取IntegralClaimActivity");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		if ( PhoneUitls.ScreenWH(this)[0]<PhoneUitls.ScreenWH(this)[1])
		{
			// The QR code is a square whose side is the smaller ScreenWH value minus 100, so 720
			// and 1280 give 620.
			qrSize = PhoneUitls.ScreenWH(this)[0]-100;
		}
		else
		{
			qrSize = PhoneUitls.ScreenWH(this)[1]-100;
		}
		initViews();
		// The handler field is set when the activity is constructed, so it already exists here.
		handler.sendEmptyMessage(STATE_LOAD);
		//解决edittext自动弹出键盘的问题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void initViews()
	{
		toaster = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);
		intent = getIntent();
		transferBean = new ChatEgdBean();
		nameView = (TextView)findViewById(R.id.transfer_name_view);
		giveView = (TextView)findViewById(R.id.transfer_give_amount_view);
		addressView = (TextView)findViewById(R.id.transfer_address_view);
		hintView = (TextView)findViewById(R.id.transfer_hint_view);
		monetaryInput = (EditText)findViewById(R.id.transfer_egc_input);
		remarkInput = (EditText)findViewById(R.id.transfer_remark_input);
		backView = (ImageView)findViewById(R.id.back_icon);
		qrCodeView = (ImageView)findViewById(R.id.transfer_qrcode_view);
		backView.setOnClickListener(new ClaimClickListener(this));
		generateButton = (Button)findViewById(R.id.generate_qr_code);
		generateButton.setOnClickListener(new ClaimClickListener(this));
		confirmButton = (Button)findViewById(R.id.transfer_confirm_button);
		confirmButton.setOnClickListener(new ClaimClickListener(this));
		// The launching intent must carry a FriendBaseInfo under "friendbaseinfo". Its business
		// name is shown when it is non-empty; otherwise the "friendname" extra is shown.
		friendInfo = (FriendBaseInfo) intent.getSerializableExtra("friendbaseinfo");
		LogCat.EChan("friendbaseinfo.getBusinessName()=========="+friendInfo.getBusinessName());
		if(!friendInfo.getBusinessName().equals(""))
		{
			nameView.setText(friendInfo.getBusinessName());
		}
		else
		{
			nameView.setText(intent.getStringExtra("friendname"));	
		}
		
		addressView.setText(app.getUserobj().getBankAddress());
	}

	void showQrCode(String tempStr)
	{
		try
		{
			
			// Encoding or charset failures are only printed, and the view keeps whatever image it
			// already had.
			qrBitmap = withWhiteBackground(Create2DCode(tempStr));
			qrCodeView.setImageBitmap(qrBitmap);
		}
		catch (WriterException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * With bank address A and num 12.5 the result is e-gold:A?amount=12.5. num is appended without
	 * trimming or escaping.
	 */
	final String buildEGoldUri(final String num)
	{
		LogCat.EChan("num=="+num);
		final StringBuilder stringBuilder = new StringBuilder("e-gold:");
		stringBuilder.append(app.getUserobj().getBankAddress());
		
		stringBuilder.append("?amount=");
		stringBuilder.append(num);
		return stringBuilder.toString();
	}

	
	
	/**
	 * Returns null for a null input. Otherwise it draws the code onto a new white qrSize square,
	 * so the transparent light modules from Create2DCode show as white.
	 */
	private Bitmap withWhiteBackground(final Bitmap bitmap)
	{
		Bitmap result = null;
		final Paint paint;
		if (bitmap != null)
		{
			paint = new Paint();
			paint.setColor(android.graphics.Color.WHITE);
			paint.setAntiAlias(true);
			result = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(result);
			canvas.drawColor(android.graphics.Color.WHITE);
			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return result;
	}
	
	/**
	 * The GBK bytes are re-read as ISO-8859-1, so each byte becomes one char from 0 to 255, and an
	 * ISO-8859-1 encoder writes those bytes unchanged.
	 */
	public Bitmap Create2DCode(String str)
			throws WriterException, UnsupportedEncodingException
	{
		// 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
		BitMatrix matrix = new MultiFormatWriter().encode(
				new String(str.getBytes("GBK"), "ISO-8859-1"),
				BarcodeFormat.QR_CODE, qrSize, qrSize);

		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				if (matrix.get(x, y))
				{
					// Dark modules become opaque black; all other entries stay 0, which is fully
					// transparent. The layout is row-major, so x 3, y 2 at width 620 lands at
					// index 1243.
					pixels[y * width + x] = 0xff000000;
				}

			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		app.setTest("退出积分索取IntegralClaimActivity");
		LogCat.EChan(app.getTest());
		// Pairs with addActivity in onCreate.
		app.removeActivity(this);
	}

	/**
	 * Built with the activity instance, so its messages run on the thread that constructed the
	 * activity.
	 */
	private Handler handler = new ClaimHandler(this);
	

	public void SubmitToWeb()
	{
		String dataUrl = AppConfig.BASE_URL + "Helper/GetBusinessIntergralNum";

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("Username", intent.getStringExtra("friendname")));
		// The sign is getMd5End of AppConfig.SOURCE followed by the same friend name that is sent
		// as Username.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE+intent.getStringExtra("friendname"))));
		postThread = new HttpHelperPostThread(this, dataUrl, params,
				handler, STATE_RATE, WEB_KEY_NAME);
		// The request runs on its own thread. That thread is given this handler, STATE_RATE and
		// WEB_KEY_NAME, which ClaimHandler's case 2 reads back.
		new Thread(postThread).start();
	}

	void handleResult(String result,int state)
	{
		loadingDialog.cancelDialog();
		// A null or empty reply shows the server-error toast. Four fixed strings stand for network
		// states and are turned into handler messages, and any other reply is read as JSON.
		if (result != null && !result.equals(""))
		{
			if (result.equals("NewWorkExist"))// 网络不存在
			{
				handler.sendEmptyMessage(MSG_NETWORK_DOWN);
			}
			else if (result.equals("nodate"))
			{
				handler.sendEmptyMessage(MSG_NO_DATA);
			}
			else if (result.equals("ServerTimeout"))// 连接超时
			{
				handler.sendEmptyMessage(MSG_TIMEOUT);
			}
			else if (result.equals("NetWorkNotStable"))
			{
				handler.sendEmptyMessage(MSG_UNSTABLE);
			}
			else
			{
				
				int key = JsonToObjFactory.getJsonCode(result);
				
				// A non-negative code with state STATE_RATE installs the watcher with the parsed
				// proportion; any other state does nothing.
				if(key >= 0)
				{
					switch (state)
					{

					case STATE_RATE:
						double dou =JsonToObjFactory.getProportion(result);
						LogCat.EChan("dou====="+dou);
						watchAmount(dou);
						break;
					}
				}
				else				
				{
					handleErrorCode(key, state);
				}
			}

		}
		else
		{
			toaster.showToast(getResources().getString(R.string.server_error));
		}
	}

	private void handleErrorCode(int key, final int state)
	{
		// Codes -201 to -203 are only logged, -204 and -205 show toasts, and any other negative
		// code is ignored.
		switch (key)
		{
		case -201:
			LogCat.test("key不正确 ");
			break;
		case -202:
			LogCat.test(baseContext.getString(R.string.json_look_user_not_exist));
			break;
		case -203:
			LogCat.test(baseContext.getString(R.string.json_to_friend_hand_not_exist));
			break;
		case -204:
			toaster.showToast("注入屏蔽");
			// no break: the query failure toast follows
		case -205:
			toaster.showToast("查询失败");
			break;
		}
	}
	
	private void watchAmount(double dou)
	{
		// One watcher is added for each successful rate reply, and this screen requests the rate
		// once, in onCreate.
		monetaryInput.addTextChangedListener(new RateTextWatcher(this,dou));
	}
	
	
	
}
