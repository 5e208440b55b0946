/*
 * Hosts the confirm-purchase screen for one product, which arrives as a serialized detail bean,
 * with the buy count as a string extra. Work runs as a message chain through CheckshopHandler.
 * onCreate posts the load-address message, and submitting goes through the pay-password check. A
 * later message triggers the order post, and a success reply refreshes the cached user profile.
 * Each request runs an HttpHelperPostThread on a new thread, which reports to handler with the
 * message code it was given and its response under WEB_KEY. The two checkboxes are kept exclusive
 * by their listeners, and the pickup box decides the order type.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.affirmbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.google.zxing.client.android.utils.CustumDialogFactory;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail.CheckShopDetailBean;
import com.allaria.member.home.more.pwt.PWTActivity;
import com.allaria.member.home.myprofile.deliveryaddress.DeliveryAddressBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckshopAffirmbuy extends Activity {
	/**
	 * Codes 8, 9, 10 and 15 are package-visible so CheckshopHandler can name them. The handler
	 * matches the private codes as literal numbers, so any change to a value here must be mirrored
	 * there.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;
	static final int MSG_TIMEOUT = 10;
	private static final int MSG_SUBMIT_INFO = 11;
	private static final int MSG_USER_INFO = 12;
	private static final int MSG_LOAD_ADDRESS = 3;
	private static final int MSG_ADDRESS_LIST = 4;
	private static final int MSG_SUBMIT_ORDER = 5;
	private static final int MSG_ORDER_RESULT = 6;
	static final int MSG_NETWORK_UNSTABLE = 15;
	/**
	 * Bundle key handed to every request thread; CheckshopHandler reads responses under the same
	 * literal string.
	 */
	private static final String WEB_KEY = "webkey";
	CustomToast toastHelper;
	LoadingDialog2 dialogHelper;
	private RelativeLayout titleBar;
	private Button backButton;
	private Button titleRightButton;
	private TextView titleText;
	/**
	 * Id of the chosen delivery address, set from the fetched list or the picker result. It is
	 * sent only for delivery orders and stays 0 until one is chosen.
	 */
	int addressId;
	MyApplication app;
	Intent intent;
	CheckShopDetailBean shopDetail;
	/**
	 * Raw list of DeliveryAddressBean elements, filled by the handler from the address reply.
	 */
	ArrayList addressList;
	/**
	 * Only the latest request is kept here; replacing it does not stop an earlier request's
	 * thread.
	 */
	private HttpHelperPostThread httpThread;
	CheckBox pickUpCheckBox; // 自己提
	CheckBox deliveryCheckBox; // 送货上门
	Button addressButton;
	TextView addressDetailText;
	TextView recipientText;
	TextView phoneText;
	TextView noAddressText;
	TextView shopAddressText;
	RelativeLayout addressLayout;
	LinearLayout deliveryLayout;
	Button submitButton;
	Context baseContext;
	/**
	 * Created with the activity on the main thread, so replies from the request threads are
	 * handled on the UI thread, where views may be changed.
	 */
	public Handler handler = new CheckshopHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkshop_affirmbuy);

		intent = getIntent();
		// The bean must be present: initViews reads its shop address, so a missing extra fails
		// with a NullPointerException.
		shopDetail = (CheckShopDetailBean) intent.getSerializableExtra("checkshopdetailbean");
		// 将每个Activity保存到List<Activity>中
		app = (MyApplication) getApplication();
		app.setTest("进入CheckshopAffirmbuy 确认购买页面");
		// Registered in the application's activity list; onDestroy removes it again.
		app.addActivity(this);

		baseContext = getBaseContext();
		toastHelper = new CustomToast(this);
		dialogHelper = new LoadingDialog2(this);

		LogCat.EChan(app.getTest());
		// 初始化布局管理组件，并为其添加监听
		initViews();

		// Starts the chain: message 3 makes the handler call SubmitToWeb1, whose reply comes back
		// as message 4.
		handler.sendEmptyMessage(MSG_LOAD_ADDRESS);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		initTitleBar();
		addressLayout = (RelativeLayout) findViewById(R.id.checkshop_affirmbuy_address);
		deliveryLayout = (LinearLayout) findViewById(R.id.checkshop_affirmbuy_delivery_layout);
		noAddressText = (TextView) findViewById(R.id.checkshop_affirmbuy_noaddress);
		addressDetailText = (TextView) findViewById(R.id.checkshop_affirmbuy_addressdetail);
		recipientText = (TextView) findViewById(R.id.checkshop_affirmbuy_recipient);
		phoneText = (TextView) findViewById(R.id.checkshop_affirmbuy_phone);
		submitButton = (Button) findViewById(R.id.checkshop_affirmbuy_submit_button);
		// Every click listener is a separate ButtonClickListener on this activity, and dispatch
		// happens by view id.
		submitButton.setOnClickListener(new ButtonClickListener(this));
		shopAddressText = (TextView) findViewById(R.id.checkshop_affirmbuy_shopaddress);
		addressButton = (Button) findViewById(R.id.checkshop_affirmbuy_address_button);
		addressButton.setOnClickListener(new ButtonClickListener(this));
		deliveryCheckBox = (CheckBox) findViewById(R.id.checkshop_affirmbuy_deliverycheck);
		pickUpCheckBox = (CheckBox) findViewById(R.id.checkshop_affirmbuy_pickupcheck);
		pickUpCheckBox.setOnCheckedChangeListener(new PickUpCheckListener(this));
		deliveryCheckBox.setOnCheckedChangeListener(new DeliveryCheckListener(this));
		shopAddressText.setText(shopDetail.getShopAddress());
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.checkshop_affirmbuy_titlebar);
		backButton = (Button) titleBar.findViewById(R.id.titlebar_khtitle_back);
		titleRightButton = (Button) titleBar.findViewById(R.id.title_right);
		backButton.setOnClickListener(new ButtonClickListener(this));
		titleRightButton.setOnClickListener(new ButtonClickListener(this));
		titleRightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.checkshop_affirmbuy));
	}

	/**
	 * Called by ButtonClickListener once the fulfilment mode is valid. An empty second password on
	 * the cached user opens PWTActivity; otherwise the factory dialog is shown. No order is sent
	 * here: SubmitToWeb runs only when the handler gets message 130 and then 5.
	 */
	final void checkPayPassword() {
		if ((app.getUserobj().getUserSecondPwd()).equals("")) {
			startActivity(new Intent(getApplicationContext(), PWTActivity.class));
		} else {
			CustumDialogFactory.buildCustumDialog(this, null, 77, "", -1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app = (MyApplication) getApplication();
		app.setTest("退出CheckshopAffirmbuy 确认购买页面");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);
	}

	/**
	 * Re-fetches the user profile after a successful order, with the reply arriving as message 12.
	 * The sign is the MD5 helper over SOURCE followed by the decimal user id.
	 */
	public void SUBMITTOINFO() {
		String tempUrl = AppConfig.BASE_URL + "Helper/GetUserinfo";
		String url = tempUrl;
		// 设定网络查询是用到的参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("Userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
		// 加入网络查询线程实例，进行网络查询，并将handler与其绑定
		httpThread = new HttpHelperPostThread(this, url, params, handler, MSG_USER_INFO, WEB_KEY);
		(new Thread(httpThread)).start();
	}

	/**
	 * Fetches the user's delivery addresses, with the reply arriving as message 4. It is signed
	 * the same way as SUBMITTOINFO.
	 */
	public void SubmitToWeb1() {
		String tempUrl = AppConfig.BASE_URL + "order/MyOrderAddress";
		String url = tempUrl;
		// 设定网络查询是用到的参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
		// 加入网络查询线程实例，进行网络查询，并将handler与其绑定
		httpThread = new HttpHelperPostThread(this, url, params, handler, MSG_ADDRESS_LIST, WEB_KEY);
		(new Thread(httpThread)).start();
	}

	/**
	 * Posts the order; the reply comes back as message 6, and the handler has already shown the
	 * loading dialog.
	 */
	public void SubmitToWeb() {

		// parseInt throws NumberFormatException if the "num" extra is missing or not an integer,
		// before any request starts.
		int buyCount = Integer.parseInt(intent.getStringExtra("num"));
		String tempUrl = AppConfig.BASE_URL + "BusinessProduct/GotoBuyBusProduct";
		String url = tempUrl;
		// 设定网络查询是用到的参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("Userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("Productid", shopDetail.getId() + ""));
		params.add(new BasicNameValuePair("productnum", buyCount + ""));
		// Pickup sends type 0 without an address. Delivery sends type 1 plus addressId, which may
		// still be 0 if none was chosen.
		if (pickUpCheckBox.isChecked()) { // 如果是自己提
			params.add(new BasicNameValuePair("type", "0"));
		} else { // 送货上门
			params.add(new BasicNameValuePair("type", "1"));
			params.add(new BasicNameValuePair("addressid", addressId + ""));
		}
		params.add(new BasicNameValuePair("Content", getString(R.string.checkshop_affirmbuy_text1)));
		// The sign covers source, user id, product id and count joined without separators. For
		// example, user 42, product 7 and count 3 give SOURCE + "4273". Type and address are not
		// covered.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId() + shopDetail.getId() + buyCount)));
		// 加入网络查询线程实例，进行网络查询，并将handler与其绑定
		httpThread = new HttpHelperPostThread(this, url, params, handler, MSG_ORDER_RESULT, WEB_KEY);
		(new Thread(httpThread)).start();
	}

	/**
	 * Shows the address at index i and records its id; i must be a valid index, and every element
	 * must be a DeliveryAddressBean.
	 */
	public void inittoshouhuodizhi(ArrayList addressList, int i) {
		noAddressText.setVisibility(View.GONE);
		addressLayout.setVisibility(View.VISIBLE);
		addressDetailText.setText(((DeliveryAddressBean) addressList.get(i)).getDetailAddress());
		recipientText.setText(((DeliveryAddressBean) addressList.get(i)).getRecUser());
		phoneText.setText(((DeliveryAddressBean) addressList.get(i)).getRecPhone());
		addressId = ((DeliveryAddressBean) addressList.get(i)).getId();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 updates the address, and it needs extras address, phone, user and
		// addressid. Any other code leaves the current address and skips the super call.
		if (20 == resultCode) {
			noAddressText.setVisibility(View.GONE);
			addressLayout.setVisibility(View.VISIBLE);
			String location = data.getExtras().getString("address");
			String phone = data.getExtras().getString("phone");
			String user = data.getExtras().getString("user");
			addressId = data.getExtras().getInt("addressid");
			addressDetailText.setText(location);
			recipientText.setText(user);
			phoneText.setText(phone);
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

}
