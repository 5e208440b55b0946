/*
 * Shows one order's details from the launching intent: order number, points, recipient fields and
 * a state label. For the states "weifahuo", "yifahuo" and "yipingjia" it fills those fields and
 * posts MSG_LOAD_ORDER to its OrderDetailsHandler. SubmitToWebminute posts the order number to
 * order/orderinfo, and SubmitToWeb posts the selected goods' heart counts to
 * CloudMall/RealReceiptGoods. Both start an HttpHelperPostThread on a new thread, giving it the
 * handler, a result code of 4 or 2, and the key "webkey". The handler, the click listener and the
 * goods adapter all work through this activity's shared fields such as goodsData, selectedGoods
 * and orderNum.
 */
package com.allaria.member.home.myprofile.myorder.orderdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.myprofile.deliveryaddress.DeliveryAddressBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrderDetailsActivity extends Activity {

	// 连接类型
	// 提交订单
	private static final int MSG_SUBMIT = 1;
	// 提交订单结果
	private static final int MSG_SUBMIT_RESULT = 2;
	//订单列表详情点击后得到相应的订单详细信息
	private static final int MSG_LOAD_ORDER = 3;
	//订单列表详情返回的值
	private static final int MSG_ORDER_RESULT = 4;
	//修改评论星星
	private static final int RATING_MESSAGE = 5;

	// web关键字
	private static final String WEB_KEY = "webkey";
	// 消息类型
	// 无数据
	static final int MSG_NO_DATA = 8;
	// 网络错误
	static final int MSG_NETWORK_ERROR = 9;
	// 连接超时
	static final int MSG_TIMEOUT = 10;
	// 网络不稳定
	static final int MSG_UNSTABLE_NETWORK = 15;

	/*********************************************************/

	String result;
	// 上下文
	Context context;
	// 应用程序
	private MyApplication app;
	// HTTP辅助类
	private HttpHelperPostThread requestThread;

	private RelativeLayout titleBar;
	// 右键
	private Button rightButton;

	// 返回按钮
	private Button backButton;
	// 标题
	private TextView titleText;
	OrderDetailBean orderDetail;
	
	//提示框
	CustomToast dialogs;
	//订单号
	TextView orderNumText;
	//收货人
	TextView userText;
	//收货人电话
	TextView phoneText;
	//收货人地址
	TextView addressText;
	//订单状态
	TextView stateText;
	//订单标签
	TextView labelText;
	//下单时间
	TextView timeText;
	//提交订单
	Button submitButton;
	//商品列表
	ListView goodsList;
	//商品区域布局
	RelativeLayout goodsLayout;
	
	ArrayList pendingItems;
	ArrayList cachedItems;
	//意图
	Intent intent;
	//订单ID
	String orderNum;
	//订单积分总数
	String integralNum;
	//商品list适配器
	GoodsListAdapter goodsAdapter;
	//选择的商品
	ArrayList selectedGoods;
	//存放订单中所有数据
	List goodsData = new ArrayList();
	

	boolean loading = false;
	/**
	 * Created during field initialisation and passed to the goods adapter and every request
	 * thread, so responses, clicks and rating changes all arrive on this one handler.
	 */
	Handler handler = new OrderDetailsHandler(OrderDetailsActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		app = (MyApplication) getApplication();
		app.setTest("进入OrderDetailsActivity订单详情界面");
		app.addActivity(OrderDetailsActivity.this);
		// context holds the base context, while the goods adapter and request threads are given
		// the activity itself.
		context = getBaseContext();
		LogCat.EChan(app.getTest());
	
		this.initViews();
		
	}
	

	@Override
	protected void onResume() {
		
		super.onResume();
	}


	private void initViews() {
		this.initTitleBar();
		
		dialogs = new CustomToast(this);

		orderNumText = (TextView) findViewById(R.id.orderNum_Text);
		userText = (TextView) findViewById(R.id.user_TextView);
		phoneText = (TextView) findViewById(R.id.phone_TextView);
		addressText = (TextView) findViewById(R.id.address_TextView);
		stateText = (TextView) findViewById(R.id.state_TextView);
		labelText = (TextView) findViewById(R.id.label_TextView);
		timeText = (TextView) findViewById(R.id.time_TextView);
		goodsLayout = (RelativeLayout) findViewById(R.id.goods_layout);
		goodsList = (ListView) findViewById(R.id.goods_list);
		
		intent = getIntent();
		
		// The adapter wraps goodsData, which starts empty, and reads the same intent's state extra
		// to decide whether ratings can be edited.
		goodsAdapter = new GoodsListAdapter(OrderDetailsActivity.this, goodsData,handler,intent);
		
		//已发货时才可以提交，已评价界面隐藏提交按钮
		submitButton = (Button) findViewById(R.id.submit_TextView);
		// The listener is set before setClickable(false) because setOnClickListener makes a view
		// clickable again; in the other order the "weifahuo" button would accept clicks.
		submitButton.setOnClickListener(new OrderDetailClickListener(this));	
		// Each known state fills the recipient fields and posts MSG_LOAD_ORDER, while any other
		// value or a missing extra leaves orderNum null, fills nothing and sends no request.
		if("weifahuo".equals(intent.getStringExtra("state"))){
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setClickable(false);
			orderNum = intent.getStringExtra("OrderNum");
			integralNum = intent.getStringExtra("IntegralNum");
			this.fillOrderInfo();
			handler.sendEmptyMessage(MSG_LOAD_ORDER);
		}else if("yifahuo".equals(intent.getStringExtra("state"))){
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setClickable(true);
			orderNum = intent.getStringExtra("OrderNum");
			integralNum = intent.getStringExtra("IntegralNum");
			this.fillOrderInfo();
			handler.sendEmptyMessage(MSG_LOAD_ORDER);
		}else if("yipingjia".equals(intent.getStringExtra("state"))){
			submitButton.setVisibility(View.INVISIBLE);
			orderNum = intent.getStringExtra("OrderNum");
			integralNum = intent.getStringExtra("IntegralNum");
			this.fillOrderInfo();
			handler.sendEmptyMessage(MSG_LOAD_ORDER);
		}

		// Set after the branches so it shows the number just read, or empty text when the state
		// was not recognised.
		orderNumText.setText(orderNum);
	}
	
	private void fillOrderInfo(){	
		
		// Missing extras show as empty text, and the state label comes from the "getstate" extra
		// rather than from the state used for branching.
		userText.setText(intent.getStringExtra("User"));
		phoneText.setText(intent.getStringExtra("Phone"));		
		addressText.setText(intent.getStringExtra("Address"));
		
		stateText.setText(intent.getStringExtra("getstate"));
	}
	
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.ordergoods_titlebar);
		// 返回按钮
		backButton = (Button) titleBar
				.findViewById(R.id.back_button);
		// 右键
		rightButton = (Button) titleBar
				.findViewById(R.id.right_button);
		// 设置监听
		backButton.setOnClickListener(new OrderDetailClickListener(this));
		rightButton.setOnClickListener(new OrderDetailClickListener(this));
		// The right button has a listener but is hidden, and its id matches no case in
		// OrderDetailClickListener.
		rightButton.setVisibility(View.INVISIBLE);
		// 标题
		titleText = (TextView) titleBar.findViewById(R.id.ordergoods_titlebar_title);
		titleText.setText(getString(R.string.order_13));
	}
	
	
	/**
	 * Needs orderNum set by initViews first, and the reply reaches the handler as MSG_ORDER_RESULT
	 * under "webkey".
	 */
	public void SubmitToWebminute() {
		// 请求地址
		String strURL = AppConfig.BASE_URL + "order/orderinfo";
		// 参数
		List parameters = new ArrayList();
		parameters.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		parameters.add(new BasicNameValuePair("orderNum", orderNum));
		// The sign is MD5Utils.getMd5End over SOURCE followed directly by orderNum.
		parameters.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE+orderNum)));
		// 线程
		requestThread = new HttpHelperPostThread(this, strURL,
				parameters, handler, MSG_ORDER_RESULT, WEB_KEY);
		// The request runs off the UI thread, and each call replaces requestThread with a new
		// HttpHelperPostThread.
		new Thread(requestThread).start();
		
	}
	
	public void SubmitToWeb() {

		// 请求地址
		String strURL =AppConfig.BASE_URL + "CloudMall/RealReceiptGoods";
		// 参数
		List parameters = new ArrayList();
		parameters.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		parameters.add(new BasicNameValuePair("userid", ""
				+ app.getUserobj().getUserId()));
		//评论
		StringBuffer buffer = new StringBuffer();
		// With no selected goods the method returns before posting anything, so the handler gets
		// no MSG_SUBMIT_RESULT.
		if (selectedGoods == null) {
			return;
		}
		for(int j=0;j<selectedGoods.size();j++){
			// Each selected good adds "goodsId-heartnum,", so goods 12 rated 4 and 15 rated 5
			// leave "12-4,15-5," in the buffer.
			buffer.append(((OrderDetailBean) selectedGoods.get(j)).getGoodsid()+"-"+((OrderDetailBean) selectedGoods.get(j)).getHeartnum()+",");
		}
		String joined = buffer.toString();
		// Cuts the trailing comma to give "12-4,15-5", and an empty selection stays "" because the
		// length check skips a substring call that would throw on an end index of -1.
		String heartnums = joined.length() > 0 ? joined.substring(0, joined.length()-1) : joined;
		
		
		parameters.add(new BasicNameValuePair("Ordernum", ""
				+ orderNum));
		parameters.add(new BasicNameValuePair("heartnum", ""+heartnums));
		// The sign concatenates SOURCE, userId, orderNum and the joined heart counts with no
		// separators, so changing any of these values means rebuilding the sign in the same order.
		parameters.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE+app.getUserobj().getUserId()+orderNum+heartnums)));
		
		requestThread = new HttpHelperPostThread(this,
				strURL, parameters, handler, MSG_SUBMIT_RESULT, WEB_KEY);

		// The reply reaches the handler as MSG_SUBMIT_RESULT under "webkey".
		new Thread(requestThread).start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出OrderDetailsActivity订单详情界面");
		LogCat.EChan(app.getTest());
		// Undoes the addActivity registration made in onCreate.
		app.removeActivity(OrderDetailsActivity.this);
	}
	
	
	/**
	 * 根据ListView的数据量动态设置高度
	 * 
	 * @param activity
	 * @param list
	 */
	public static void setListViewHeightBasedOnChildren(Activity activity,
			ListView list) {
		// Sums each row's measured height, adds one divider between each pair of rows plus 8
		// pixels; for 3 rows of 100 px and 2 px dividers that is 300 + 4 + 8 = 312.
		int totalHeight = 0;
		ListAdapter listAdapter = list.getAdapter();
		// Without an adapter the list keeps its current height.
		if (listAdapter == null) {
			return;
		}
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// A null convertView means every row is inflated anew just to measure it, and
			// measure(0, 0) passes UNSPECIFIED for both sides, so rows are not held to the list's
			// width.
			View listItem = listAdapter.getView(i, null, list);
			listItem.measure(0, 0);// 计算子项的宽高
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
		// With an empty adapter the divider term is negative, so with 2 px dividers the height
		// becomes 0 - 2 + 8 = 6.
		layoutParams.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1))+8;
		list.setLayoutParams(layoutParams);
	}

	
	
	public void inittoshouhuodizhi(ArrayList title, int i){
		// title must hold DeliveryAddressBean objects and i must be a valid index; the chosen
		// address overwrites what fillOrderInfo took from the intent.
		addressText.setText(((DeliveryAddressBean) title.get(i)).getDetailAddress());
		userText.setText(((DeliveryAddressBean) title.get(i)).getRecUser());
		phoneText.setText(((DeliveryAddressBean) title.get(i)).getRecPhone());
		
	}
	
}
