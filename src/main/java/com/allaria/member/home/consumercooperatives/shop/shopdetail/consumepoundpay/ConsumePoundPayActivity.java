/*
 * Shows the shop name, amount, realegd value and remark of a payment handed in through the launch
 * intent as a ConsumePoundPayBean under the extra stult, and posts that payment to the server. The
 * pay button's listener either opens a dialog or starts another screen. Message 133 on handler
 * shows the loading dialog and calls SubmitToWeb, whose background post replies to handler as
 * MSG_RESULT. handleResponse maps sentinel strings to further handler messages, and JSON codes to
 * a success toast that closes the screen or to an error toast or log line.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 社员支付在线 扫一扫扫商家获取的信息
 */
public class ConsumePoundPayActivity extends Activity {

	/**
	 * Given to the post thread, so its reply arrives under this code, with the body stored in the
	 * message data under WEB_KEY.
	 */
	private static final int MSG_RESULT = 2;
	private static final String WEB_KEY = "webkey";

	private RelativeLayout titleBar;
	private Button backButton;
	private Button hiddenButton;
	private TextView titleText;
	MyApplication app;

	private TextView shopNameView;
	private TextView poundView;
	private TextView realegdView;
	private TextView remarkView;
	Button payButton;

	private HttpHelperPostThread postThread;
	Intent launchIntent;
	/**
	 * Read once in onCreate from the stult extra and used both to fill the views and to build the
	 * request.
	 */
	ConsumePoundPayBean payBean;
	Context appContext;

	/**
	 * Posted back to this handler by handleResponse when the reply is a sentinel string instead of
	 * JSON.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_DOWN = 8 + 1;// 网络不通
	static final int MSG_TIMEOUT = 10;
	static final int MSG_UNSTABLE_NETWORK = 15;// 网络环境不稳定，请稍后再试
	/**
	 * Built with the no-argument constructor when the activity object is created, so the post
	 * thread's reply is handled on that thread's looper, where the views can be updated.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_RESULT:
				try {
					loadingDialog.cancelDialog();
				} catch (Exception e) {
				}

				// 获取消息
				String results = msg.getData().getString(WEB_KEY);

				// 处理提交结果
				handleResponse(results, MSG_RESULT);

				break;
			case MSG_NO_DATA:
				try {
					loadingDialog.cancelDialog();
				} catch (Exception e) {
				}

				toaster.showToast(getResources().getString(
						R.string.no_more_available));

				LogCat.EChan("没有数据");
				break;

			case MSG_NETWORK_DOWN:
				try {
					loadingDialog.cancelDialog();
				} catch (Exception e) {
				}
				toaster.showToast(getResources().getString(
						R.string.no_net_connection));
				LogCat.EChan("网络不通");

				break;
			case MSG_TIMEOUT:
				try {
					loadingDialog.dismiss();
				} catch (Exception e) {
				}
				toaster.showToast(getResources().getString(
						R.string.server_connect_timeout));
				LogCat.EChan("连接超时");
				break;
			case MSG_UNSTABLE_NETWORK:
				try {
					loadingDialog.dismiss();
				} catch (Exception e) {
				}
				toaster.showToast(getResources().getString(
						R.string.unstable_network));
				LogCat.EChan("网络环境不稳定，请稍后再试");
				break;
			// Code 133 starts the payment: it shows the loading dialog, then submits; a dialog
			// failure is swallowed so the submit still runs.
			case 133:
				try {
					loadingDialog.showDialog(R.string.loadingbar_loading);
				} catch (Exception e) {
				}
				SubmitToWeb();
				break;
			}
		}
	};
	LoadingDialog2 loadingDialog;
	CustomToast toaster;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumepound_pay);

		/*******************************************************/
		app = (MyApplication) getApplicationContext();

		app.setTest("进入activity_consumepound_pay社员支付界面");
		app.addActivity(ConsumePoundPayActivity.this);

		// 输出log
		LogCat.EChan(app.getTest());
		/****************************************************************/

		appContext = getApplicationContext();

		launchIntent = getIntent();

		// The launching screen must put a ConsumePoundPayBean under stult, because fillFields
		// reads it during initViews below.
		payBean = (ConsumePoundPayBean) launchIntent
				.getSerializableExtra("stult");

		initViews();

	}

	private void initTitleBar() {
		// 获取标题栏控件
		titleBar = (RelativeLayout) findViewById(R.id.consumerpound_title_bar);

		// 返回按钮
		backButton = (Button) titleBar.findViewById(R.id.button_back);
		hiddenButton = (Button) titleBar.findViewById(R.id.button_hidden);
		// 返回按钮点击事件监听器
		backButton.setOnClickListener(new ConsumePoundPayClickListener(this));
		hiddenButton.setVisibility(View.INVISIBLE);

		// 标题栏标题内容
		titleText = (TextView) titleBar.findViewById(R.id.text_title);
		titleText.setText(getString(R.string.pound_pay_title));
	}

	private void initViews() {

		toaster = new CustomToast(this);
		loadingDialog = new LoadingDialog2(this);

		// 设置标题栏
		initTitleBar();

		shopNameView = (TextView) findViewById(R.id.pound_pay_shopname_textview);
		poundView = (TextView) findViewById(R.id.pound_pay_amount_textview);
		realegdView = (TextView) findViewById(R.id.pound_pay_payed_textview);
		remarkView = (TextView) findViewById(R.id.pound_pay_description_textview);
		payButton = (Button) findViewById(R.id.pound_pay_topay_button);

		payButton.setOnClickListener(new ConsumePoundPayClickListener(this));
		// Runs after the views are found, since it writes into them.
		fillFields();
	}
	private void fillFields() {
		shopNameView.setText(payBean.getShopname());
		poundView.setText(payBean.getPound());
		realegdView.setText(payBean.getRealegd());
		remarkView.setText(payBean.getRemark());
	}

	/**
	 * Posts source, userid, BusinessId, pound and Remark together with a Sign; the request runs on
	 * its own thread, so the method returns at once.
	 */
	public void SubmitToWeb() {

		String strUrl = AppConfig.BASE_URL + "BusinessProduct/MembershipScanCode";
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		pairs.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()
				+ ""));
		pairs.add(new BasicNameValuePair("BusinessId", payBean.getBuserid()
				+ ""));
		pairs.add(new BasicNameValuePair("pound", payBean.getPound()));
		// The remark is sent but is not part of the signed string below.
		pairs.add(new BasicNameValuePair("Remark", payBean.getRemark()));

		StringBuffer sb = new StringBuffer();
		// The values are joined with no separators. For example, source S, user 12, business 3 and
		// pound 5 give S1235 before MD5Utils.getMd5End; pound is signed as the same string that is
		// sent.
		sb.append(AppConfig.SOURCE);
		sb.append(app.getUserobj().getUserId());
		sb.append(payBean.getBuserid());
		sb.append(payBean.getPound());
		pairs.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(sb
				.toString())));

		postThread = new HttpHelperPostThread(this, strUrl, pairs, handler,
				MSG_RESULT, WEB_KEY);
		Thread t = new Thread(postThread);
		t.start();

	}
	/**
	 * 处理支付的返回数据
	 * */
	private void handleResponse(String results, int msgType) {
		// A null or empty reply only shows a toast. Sentinel strings are re-posted as message
		// codes, so the matching case dismisses the dialog and shows its toast.
		if (results == null || results.equals("")) {
			toaster.showToast(getResources().getString(R.string.no_date_back));
		} else if (results.equals("NewWorkExist")) {
			handler.sendEmptyMessage(MSG_NETWORK_DOWN);
		} else if (results.equals("nodate")) {
			handler.sendEmptyMessage(MSG_NO_DATA);
		} else if (results.equals("ServerTimeout")) {
			handler.sendEmptyMessage(MSG_TIMEOUT);
		} else if (results.equals("NetWorkNotStable")) {
			handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
		} else {
			int responCode = JsonToObjFactory.getJsonCode(results);
			// Any non-negative code counts as success, for example 0 or 200, and the screen
			// closes; negative codes go to handleErrorCode.
			if (responCode >= 0) {

				toaster.showToast(getString(R.string.pound_pay_success));
				finish();

			}
			else {
				// 根据返回码进行判断
				handleErrorCode(responCode, msgType);
			}
		}
	}
	/**
	 * 根据错误码进行处理
	 * */
	private void handleErrorCode(int responCode, int msgType) {
		// Codes -203, -202 and -201 are only logged. Code -500 and any unlisted code show the same
		// data-error toast, and the other listed codes each show their own toast.
		switch (responCode) {
		case -500:
			toaster.showToast(getString(R.string.web_data_error));
			break;
		case -208:
			toaster.showToast(getString(R.string.please_update_app));
			break;
		case -207:
			toaster.showToast(getString(R.string.invalidate_consume));
			break;
		case -206:
			toaster.showToast(getString(R.string.pound_pay_no_enough_money));
			break;
		case -205:
			toaster.showToast(getString(R.string.please_try_again));
			break;
		case -204:
			toaster.showToast(getString(R.string.data_null_please_refresh));
			break;
		case -203:
			LogCat.Cao_Xiaolong(appContext.getString(R.string.user_not_exist_message));
			break;
		case -202:
			LogCat.Cao_Xiaolong(appContext.getString(R.string.api_signature_error_message));
			break;
		case -201:
			LogCat.Cao_Xiaolong(appContext.getString(R.string.time_out_error_message));
			break;
		default:
			toaster.showToast(getString(R.string.web_data_error));
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(ConsumePoundPayActivity.this);
		LogCat.EChan("退出activity_consumepound_pay社员支付界面");
	}

}
