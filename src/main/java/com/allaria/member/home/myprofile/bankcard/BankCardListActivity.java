/*
 * Shows the user's bound bank cards and lets them add, delete or mark a card as default. Each
 * resume posts message 1, so BankCardHandler fetches the list; delete and set-default clicks come
 * back from the adapter as messages 3 and 5. Each request runs an HttpHelperPostThread on a new
 * thread, handed the handler, a result code and WEB_KEY, and the handler reads the reply from that
 * key. handleResponse then refills cardList, posts a reload, or turns failures into messages and
 * toasts.
 */
package com.allaria.member.home.myprofile.bankcard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 展示已绑定的银行卡
 * 
 * 
 */
public class BankCardListActivity extends Activity {

	/**
	 * These values must match the literals in BankCardHandler's switch and in the two row-button
	 * listeners (3 and 5).
	 */
	private static final int MSG_LOAD = 1;// 加载
	private static final int MSG_LOAD_RESULT = 2;// 加载结果
	private static final int MSG_DELETE = 3;// 删除
	private static final int MSG_DELETE_RESULT = 4;// 删除结果
	private static final int MSG_SET_DEFAULT = 5;// 设置默认
	private static final int MSG_SET_DEFAULT_RESULT = 6;// 设置默认结果
	
	private static final String WEB_KEY = "webkey";

	/**
	 * Package-private because BankCardHandler uses them as case labels; only handleResponse posts
	 * them.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_ERROR = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_NETWORK_UNSTABLE = 15;
	
	/**
	 * Static, so every instance shares it; each onCreate assigns it again.
	 */
	private static MyApplication app;


	/*----------------------------------------------Layout UI 变量区域---------------------------------------*/
	private RelativeLayout titleBar;
	private Button addButton;// 标题栏的添加按钮
	private Button backButton; //标题栏的返回按钮
	private TextView titleText;// 标题栏的标题
	
	ListView listView;
	LoadingDialog2 loadingDialog; // 自定义的加载框
	/*----------------------------------------------Activity 变量区域---------------------------------------*/
	Context context;
	CustomToast toast;
	BankCardAdapter adapter;// 与列表绑定的数据适配器

	/**
	 * The adapter holds this same object, so updateList refills it in place instead of replacing
	 * it.
	 */
	List cardList = new ArrayList();// 银行卡列表的记载容器

	private HttpHelperPostThread requestTask;

	/**
	 * Built during field initialization, before onCreate, so the no-argument Handler binds to the
	 * looper of the thread creating the activity.
	 */
	private Handler handler = new BankCardHandler(this);

	/**
	 * 生命周期区域
	 */
	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_card_list);
		//获得APP
		app = (MyApplication) getApplication();  
		app.setTest("进入BankCardListActivity银行卡列表");
		//添加activity进行管理
		app.addActivity(this);
		// 获得Activity的Context类型变量
		context = this.getBaseContext();
		LogCat.EChan(app.getTest());
		
		// initViews creates loadingDialog, toast and adapter, which the handler uses as soon as
		// onResume posts the first load.
		initViews();// 初始化UI控件
		
		initData();// 初始化数据
	}

	/** 初始化数据 */
	private void initData() {
	}

	/**
	 * onResume 调用
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the list after the user returns from
		// BankAccountActivity.
		handler.sendEmptyMessage(MSG_LOAD);
	}
	
	
	/** 初始化Views UI控件 */
	private void initViews() {
		initTitleBar();// 初始化标题栏
		
		
		loadingDialog = new LoadingDialog2(this);
		toast = new CustomToast(this);
		
		listView = (ListView)this.findViewById(R.id.card_list);
		
		// Passing the handler lets the row buttons post delete and set-default messages straight
		// to this screen.
		adapter = new BankCardAdapter(this,cardList,handler);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new BankCardItemClickListener(this));
		
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) this.findViewById(R.id.titlebar_layout);
		backButton = (Button) titleBar.findViewById(R.id.titlebar_btn);
		addButton = (Button) titleBar.findViewById(R.id.titlebar_btn2 );
		
		// Two separate listener instances are attached; each one dispatches on the clicked view's
		// id.
		backButton.setOnClickListener(new BankCardButtonListener(this));
		addButton.setOnClickListener(new BankCardButtonListener(this));
		addButton.setBackgroundResource(R.drawable.add3);

		titleText = (TextView) titleBar.findViewById(R.id.titlebar_txt);
		titleText.setText(getString(R.string.bankaccount));
	}

	
	/**
	 * 
	 * 提交查询调用
	 */

	public void SubmitToWeb() {
		// Asks for page 1 with page size 1000 in one call. The sign input is source followed by
		// user id; for user 42 it is AppConfig.SOURCE + "42".
		String url = AppConfig.BASE_URL + "Bank/MyBankList";
		List params = new ArrayList();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
		
		params.add(new BasicNameValuePair("Pagesize", "1000"));
		params.add(new BasicNameValuePair("pageIndex", "1"));
		requestTask = new HttpHelperPostThread(this, url, params, handler,
				MSG_LOAD_RESULT, WEB_KEY);
		new Thread(requestTask).start();
	}
	
	/**
	 * 
	 * 提交删除银行卡请求
	 */

	public void DeleteCardItemToWeb(int i) {
		// i must be a valid index into the current cardList. The sign input order is source, card
		// id, then user id; card 7 of user 42 gives AppConfig.SOURCE + "742".
		String url = AppConfig.BASE_URL + "Bank/DeleteBankInfo";
		List params = new ArrayList();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("id", ((BankCardBean)cardList.get(i)).getId() + ""));

		params.add(new BasicNameValuePair("Sign", 
				MD5Utils.getMd5End(AppConfig.SOURCE + ((BankCardBean)cardList.get(i)).getId()+ app.getUserobj().getUserId())));
		
		requestTask = new HttpHelperPostThread(this, url, params, handler,
				MSG_DELETE_RESULT, WEB_KEY);
		new Thread(requestTask).start();
	}
	/**
	 * 
	 * 提交设置默认银行卡请求
	 */

	public void SetCardItemToWeb(int i) {
		String url = AppConfig.BASE_URL + "Bank/SetDefaultBankCard";
		List params = new ArrayList();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("id", ((BankCardBean)cardList.get(i)).getId() + ""));

		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));

		// The order here is source, user id, then card id; user 42 and card 7 give
		// AppConfig.SOURCE + "427", unlike the delete request.
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE +app.getUserobj().getUserId() +((BankCardBean)cardList.get(i)).getId())));
		
		requestTask = new HttpHelperPostThread(this, url, params, handler,
				MSG_SET_DEFAULT_RESULT, WEB_KEY);
		new Thread(requestTask).start();
	}
	
	/**
	 * 分析json,生成对应的功能变量
	 * 
	 * @param info 服务器返回的数据
	 * @param action 请求对应的消息类型
	 */
	void handleResponse(String info, int action) {
		// A null or empty reply shows a toast from a resource id. Four marker strings map to
		// messages 9, 8, 10 and 15. Anything else is parsed as JSON.
		if (info != null && !info.equals("")) {
			if (info.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			} else if (info.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
			} else if (info.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_TIMEOUT);
			} else if (info.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
			} else {
				int status = JsonToObjFactory.getJsonCode(info);
				// A non-negative code counts as success; negative codes go to handleErrorCode.
				if (status >= 0) {
					switch (action) {
					// A load result replaces the list. Delete and set-default results only post
					// message 1, so the screen shows the server's state rather than editing
					// cardList locally.
					case MSG_LOAD_RESULT:
						ArrayList transactionDetailslist = JsonToObjFactory
								.getBankCardList(JsonToObjFactory
										.getJsonInfo(info));
						// If no list is parsed, the current rows stay and a toast is shown
						// instead.
						if(transactionDetailslist != null && !transactionDetailslist.equals("")){
							updateList(transactionDetailslist);
						}else{
							toast.showToast(getResources().getString(2131492890));
						}
						
						
						break;
					case MSG_DELETE_RESULT:
						
						// 重新加载银行卡列表
						handler.sendEmptyMessage(MSG_LOAD);
						
						break;
					case MSG_SET_DEFAULT_RESULT:
						
						// 重新加载银行卡列表
						handler.sendEmptyMessage(MSG_LOAD);
						
						break;

				
					}

				} else {
					handleErrorCode(status, action);
				}

			}
		} else {
			toast.showToast(getResources().getString(2131493815));
		}
	}
	
	
	/**
	 * 记载数据到容器后,把容器的最新数据更新到列表
	 * 
	 * @param griddata 新的银行卡列表
	 */
	private void updateList(ArrayList griddata) {
		// Clearing and refilling the shared list keeps the adapter's reference valid.
		// notifyDataSetChanged then makes the ListView call getView again.
		cardList.clear();
		cardList.addAll(griddata);
		adapter.setValues(cardList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only -204 and -205 reach the user as toasts. -201 to -203 are only logged, other negative
	 * codes are ignored, and action is not consulted.
	 */
	private void handleErrorCode(int status, int action) {
		switch (status) {
		case -204:
			toast.showToast(context.getString(R.string.account_exist2));
			break;
		case -205:
			toast.showToast(context.getString(R.string.binding_max));
			break;

		case -203:

			LogCat.test(context.getString(R.string.account_not_exist));

			break;

		case -202:
			LogCat.test(context.getString(R.string.error_signError));
			break;

		case -201:
			LogCat.test(context.getString(R.string.error_server));
			break;
		}
	}
	
	/** 退出Activity */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setTest("退出BankCardListActivity银行卡列表");
		LogCat.EChan(app.getTest());
		// Undoes the addActivity call made in onCreate.
		app.removeActivity(this);
	}
}
