/*
 * Lists the logged-in user's orders, 25 per page, with pull-to-refresh paging. onResume and
 * RefreshListener set pageIndex and send MSG_LOAD to the MyOrderHandler. SubmitToWeb and
 * SubmitToWebminute post requests on a new thread, handing it the handler and a request type.
 * dispatchResponse is the entry point for a response string and its type into handleResponse.
 * handleResponse turns status strings into handler messages, merges order pages into orders via
 * showOrders, steps pageIndex back when a later page fails or is empty, and stores order details
 * on the application.
 */
package com.allaria.member.home.myprofile.myorder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.DateUtil;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyOrderActivity extends Activity {
	private static final int MSG_LOAD = 1;// 重新加载数据
	private static final String WEB_KEY = "webkey";
	/**
	 * Request types, passed to HttpHelperPostThread and back into handleResponse to choose the
	 * parser: 2 is the order list and 4 is one order's details.
	 */
	private static final int TYPE_ORDER_LIST = 2;
	/**
	 * Same value as the what code OrderItemClickListener sends for a state-0 order.
	 */
	private static final int MSG_ORDER_ACTION = 3;
	private static final int TYPE_ORDER_DETAIL = 4;
	/**
	 * Message codes sent to the handler, one for each status string that handleResponse
	 * recognises.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NEW_WORK_EXIST = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_UNSTABLE_NETWORK = 15;
	private MyApplication app;
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;
	CustomToast toast;
	
	LoadingDialog2 loadingDialog;//加载框
	
	Context context;
	PullToRefreshView refreshView; // 刷新控件
	ListView listView; // 当前显示的ListView
	MyOrderAdapter adapter;
	TextView emptyView; // 空视图显示
	private HttpHelperPostThread postThread;
	/**
	 * 1-based page of the latest list request. It is reset to 1 by onResume and header pulls,
	 * raised by footer pulls, and lowered by handleResponse when a later page brings nothing.
	 */
	int pageIndex = 1;

	/**
	 * Passed to MyOrderAdapter and read by position in OrderItemClickListener. Page 1 replaces its
	 * contents, while later pages append.
	 */
	List orders = new ArrayList();
	Handler handler = new MyOrderHandler(this);
	String orderKey;

	// 供Handler回调网络响应
	static void dispatchResponse(MyOrderActivity activity, String re, int type) {
		// Forwards to the private handleResponse so code in this package can deliver a response
		// string and its request type.
		activity.handleResponse(re, type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder);
		app = (MyApplication) this.getApplication();// 获得全局变量
		app.setTest("进入MyOrderActivity我的订单界面");
		app.addActivity(this);
		context = this.getBaseContext();
		LogCat.EChan(app.getTest());
		this.initViews();
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads from page 1, so earlier pages are dropped on the next
		// successful response.
		pageIndex = 1;
		handler.sendEmptyMessage(MSG_LOAD);
	}

	private void initViews() {
		this.initTitleBar();
		toast=new CustomToast(this);
		loadingDialog=new LoadingDialog2(this);
		refreshView = (PullToRefreshView) findViewById(R.id.myorder_pulltorefreshview_list);
		refreshView = (PullToRefreshView) findViewById(R.id.myorder_pulltorefreshview_list);
		emptyView = (TextView) findViewById(R.id.myorder_txtview_listempty);
		listView = (ListView) findViewById(R.id.myorder_listView);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		// The adapter is attached to the list only in showOrders, so the list stays blank until
		// the first non-empty page arrives.
		adapter = new MyOrderAdapter(this, orders, handler);		
		RefreshListener refreshListener=new RefreshListener(this);
		refreshView.setOnFooterRefreshListener(refreshListener);
		refreshView.setOnHeaderRefreshListener(refreshListener);

	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.myorder_titlebar);
		backButton = (Button) titleBar.findViewById(R.id.title_button_return);
		rightButton = (Button) titleBar.findViewById(R.id.title_button_home);
		backButton.setOnClickListener(new MyOrderClickListener(this));
		rightButton.setOnClickListener(new MyOrderClickListener(this));
		rightButton.setVisibility(View.INVISIBLE);
		
		titleText=(TextView) titleBar.findViewById(R.id.title_text);
		titleText.setText(getString(R.string.myorder_text));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app = (MyApplication) this.getApplication();
		app.setTest("退出MyOrderActivity我的订单界面");
		LogCat.EChan(app.getTest());
		app.removeActivity(this);// 移除活动
	}

	// 提交到网络
	public void SubmitToWeb() {
		String rquest = AppConfig.BASE_URL + "order/orderlist";
		// 设置传入网络的参数
		List list = new ArrayList();
		list.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		list.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()
				+ ""));
		list.add(new BasicNameValuePair("Pagesize", "25"));
		list.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
		// sign is derived from source plus the user id only; Pagesize and pageIndex are not part
		// of it.
		list.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ app.getUserobj().getUserId())));
		// Each call starts a fresh thread and replaces postThread; nothing here cancels an earlier
		// request.
		postThread = new HttpHelperPostThread(this, rquest, list, handler,
				TYPE_ORDER_LIST, WEB_KEY);
		new Thread(postThread).start();
	}

	/** A page fetch that got no answer steps a later page back and ends both refresh indicators. */
	private void endFailedFetch(int type) {
		// Only list fetches touch paging and the refresh indicators; a failed detail fetch changes
		// nothing here.
		if (type == TYPE_ORDER_LIST) {
			// Example: a failed fetch of page 3 leaves pageIndex at 2, so the next footer pull
			// asks for page 3 again. Page 1 never drops to 0.
			if (pageIndex > 1) {
				pageIndex--;
			}
			refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			refreshView.onFooterRefreshComplete();
		}
	}

	// 统一处理数据响应
	private void handleResponse(String re, int type) {
		// The loading dialog is cancelled for every response, including errors.
		loadingDialog.cancelDialog();
		if (re != null && !re.equals("")) {
			// Status strings are checked before any JSON parsing; each one sends its message code
			// and rolls paging back through endFailedFetch.
			if (re.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NEW_WORK_EXIST);
				endFailedFetch(type);
			} else if (re.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
				endFailedFetch(type);
			} else if (re.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_TIMEOUT);
				endFailedFetch(type);
			} else if (re.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
				endFailedFetch(type);
			} else {
				// A negative code is logged and the indicators are ended, but unlike the
				// status-string cases pageIndex is not stepped back.
				int code = JsonToObjFactory.getJsonCode(re);
				if (code>= 0) {
					ArrayList listarray = new ArrayList();
					switch (type) {
					case TYPE_ORDER_LIST:
						listarray = JsonToObjFactory.getMyOrderBeen(JsonToObjFactory.getJsonInfo(re));
						if (listarray != null&& listarray.size() > 0) {
							emptyView.setVisibility(View.GONE);
							refreshView.setVisibility(View.VISIBLE);
							showOrders(listarray);
							refreshView.onHeaderRefreshComplete(DateUtil.getDate());
							refreshView.onFooterRefreshComplete();
						} else {
							// An empty page 1 swaps the list for the empty view without ending the
							// refresh indicators. An empty later page undoes the increment (for
							// example 4 back to 3) and shows the no-more toast.
							if (pageIndex == 1) {
								emptyView.setVisibility(View.VISIBLE);
								refreshView.setVisibility(View.GONE);
							} else {
								pageIndex--;
								toast.showToast(getResources().getString(R.string.tip_no_more));
								refreshView.onHeaderRefreshComplete(DateUtil.getDate());
								refreshView.onFooterRefreshComplete();
							}
						}
						break;
					case TYPE_ORDER_DETAIL:
						ArrayList ordetails = new ArrayList();
						ordetails = JsonToObjFactory.getorderdetailbean(JsonToObjFactory.getJsonInfo(re));
						JsonToObjFactory.getAllMoney(re);
						JsonToObjFactory.getIntegral(re);
						if (ordetails != null && ordetails.size() > 0) {
							// Details reach other screens only through the application object, and
							// only when at least one row was parsed.
							app.setArray(ordetails);
						}
						break;

					default:
						break;
					}
				} else {
					logErrorCode(code, type);
					refreshView.onHeaderRefreshComplete(DateUtil.getDate());
					refreshView.onFooterRefreshComplete();
				}
			}
		} else {
			// A null or empty reply gets the same rollback as endFailedFetch, plus a parse-failed
			// toast.
			toast.showToast(getResources().getString(R.string.parse_failed));
			if (type == TYPE_ORDER_LIST && pageIndex > 1) {
				pageIndex--;
			}
			refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			refreshView.onFooterRefreshComplete();
		}
	}

	// 获取订单详细
	public void SubmitToWebminute(String OrderNum) {
		// Requests one order's info. sign is derived from source plus the order number, and the
		// reply is handled as TYPE_ORDER_DETAIL.
		String rquest = AppConfig.BASE_URL + "order/orderinfo";
		// 设置传入网络的参数
		List list = new ArrayList();
		list.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		list.add(new BasicNameValuePair("orderNum", OrderNum));
		list.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
				+ OrderNum)));
		postThread = new HttpHelperPostThread(this, rquest, list, handler,
				TYPE_ORDER_DETAIL, WEB_KEY);
		new Thread(postThread).start();
	}

	private void showOrders(ArrayList listarray) {// 本地数据添加到适配器
		if (pageIndex == 1) {
			orders.clear();
		}
		orders.addAll(listarray);
		adapter.notifyDataSetChanged();
		// setAdapter runs for every batch. On later pages setSelection then puts the first new row
		// at the top: 25 old plus 25 new rows gives 50 - 25 = position 25.
		listView.setAdapter(adapter);
		if (pageIndex > 1) {
			listView.setSelection(orders.size() - listarray.size());
		}
	}

	/**
	 * Logs a message for -201, -202 and -203 only; any other negative code is ignored.
	 */
	private void logErrorCode(int errorCode, int level) {
		switch (errorCode) {
		case -201:
			LogCat.EChan("key " + "不正确");
			break;
		case -202:
			LogCat.EChan("参数" + "不正确");
			break;
		case -203:
			LogCat.EChan("加密" + "不正确");
			break;
		default:
			break;
		}
	}

}
