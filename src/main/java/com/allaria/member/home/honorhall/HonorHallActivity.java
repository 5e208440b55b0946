/*
 * Shows a two-tab honor list, with members on tab 1 and businesses on tab 2. Each tab has a
 * pull-to-refresh list, header totals and filter views. onCreate queues MSG_LOAD_LIST and
 * MSG_LOAD_EXCHANGE to HonorHallMessageHandler before calling initViews; because the handler runs
 * on this thread, those messages are handled only after onCreate returns and the views exist.
 * SubmitToWeb sends a paged search whose reply comes back as MSG_LIST_RESULT, and updateList
 * merges the rows into one shared listItems. currentTab, loadMode and the two page counters decide
 * whether rows replace or extend the list and which adapter shows them.
 */
package com.allaria.member.home.honorhall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 荣誉堂
 */
public class HonorHallActivity extends Activity{
	
	private Button firstTabButton;
	private Button secondTabButton;
	static int instanceCount;
	private LinearLayout firstTabContent;
	private LinearLayout secondTabContent;
	TextView firstTitleView;//用户名
	TextView firstArrowView;//用户分类条件筛选器  
	TextView firstFilterView;//用户等级
	TextView secondTitleView;//商家名
	TextView secondArrowView;//商家分类条件筛选器  
	TextView secondFilterView;//商家等级
	TextView secondSortView;//商家排序方式
	private ListView firstListView;//用户条目
	private ListView secondListView;//商家条目
	private HonorHallMembersAdapter firstAdapter;//用户适配器
	private HonorHallBusinessAdapter secondAdapter;//商家适配器
	LoadingDialog2 dialogHelper;// 加载信息对话框
	CustomToast toastHelper;// 提示信息
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;
	private int selectedIndex;
	Context appContext;
	private HttpHelperPostThread requestThread;
	
	TextView titleLabel;//页面下拉框标签  
	TextView firstTabLabel;
	TextView firstConsumeMoneyView;//消费总额
	TextView firstInvitesView;//邀请人数
	TextView secondConsumeMoneyView;//消费总额
	TextView secondConsumeSumView;//消费数量
	TextView secondDynamicMarginView;//保证金
	
	PullToRefreshView firstPullView;//注册用户分页
	PullToRefreshView secondPullView;//商家用户分页
	EditText searchInput;
	Button searchButton;
	LinearLayout searchBar;
	
	RelativeLayout firstHeaderLayout;//分页提示信息
	RelativeLayout secondHeaderLayout;
	
	Drawable arrowDrawable;//小箭头
	/**
	 * updateList compares this with 1 to choose which page counter decides a reset.
	 */
	int loadMode;

	private final static String RESPONSE_KEY = "webkey";
	
	/**
	 * Package-visible so the message handler can refer to them.
	 */
	static final int MSG_NO_DATA=8, MSG_NETWORK_ERROR=9;
	private final static int MSG_LOAD_LIST=1, MSG_LIST_RESULT=2, MSG_LOAD_EXCHANGE=3, MSG_SUBMIT_RESULT=4;//兑换币种
	/**
	 * Built at field initialization on the UI thread, so its messages run there after the current
	 * callback returns.
	 */
	Handler handler = new HonorHallMessageHandler(this);
	private MyApplication app;
	/**
	 * One raw list serves both adapters; it holds whichever tab loaded last and is cleared when
	 * page 1 arrives.
	 */
	ArrayList listItems = new ArrayList();
	/**
	 * Read from the launching intent, false if the extra is missing.
	 */
	boolean isExchange = false;
	/**
	 * currentTab 1 means the member tab and any other value the business tab; searchType is sent
	 * as Type and feeds the Sign digest.
	 */
	int currentTab = 1,searchType = 1;//查询方式
	/**
	 * Page 1 replaces the list and any higher page appends to it.
	 */
	int firstPage=1,secondPage=1;
	boolean autoRefresh = true;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.honor_hall);
		// Base context, used below for the title string.
		this.appContext = getBaseContext();
		app=(MyApplication)HonorHallActivity.this.getApplicationContext();
		app.setTest("荣誉堂HonorHallActivity");
		LogCat.EChan(app.getTest()); 
		app.addActivity(this);
		
		
		//加载信息提示框
		dialogHelper = new LoadingDialog2(HonorHallActivity.this);
		toastHelper = new CustomToast(HonorHallActivity.this);
		Intent intent = this.getIntent();
		if(intent != null){
			isExchange = intent.getBooleanExtra("isExchange", false);
		}
		
		firstPage = 1;
		secondPage = 1;
		// Only queued here; it is handled after onCreate finishes, so the views set up by
		// initViews are ready by then.
		handler.sendEmptyMessage(MSG_LOAD_LIST);//1分页
		// Set after the message is queued but before it is handled, so the handler sees tab 1.
		currentTab = 1;
		handler.sendEmptyMessage(MSG_LOAD_EXCHANGE);//3币种兑换
		initViews();//添加各事件监听
		//隐藏系统键盘、使得点击空白弹出键盘
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	private void initViews(){
		initTitleBar();	//初始化标题
		firstTitleView =(TextView) findViewById(R.id.text_first_title);
		firstHeaderLayout = (RelativeLayout) findViewById(R.id.honor_first_header);
		secondHeaderLayout = (RelativeLayout) findViewById(R.id.honor_second_header);
		
		firstArrowView =(TextView) findViewById(R.id.text_first_arrow);
		firstTabLabel =(TextView) findViewById(2131362298);
		firstConsumeMoneyView =(TextView) findViewById(R.id.honor_first_consume_moneys);
		firstInvitesView =(TextView) findViewById(R.id.honor_first_invites);
		secondConsumeMoneyView =(TextView) findViewById(R.id.honor_second_consume_moneys);
		secondConsumeSumView =(TextView) findViewById(R.id.honor_second_consume_sums);
		secondDynamicMarginView =(TextView) findViewById(R.id.honor_second_dynamicmargins);
 		firstArrowView.setOnClickListener(new HonorHallMenuClickListener(this));
		firstFilterView =(TextView) findViewById(R.id.text_first_filter);
		firstFilterView.setOnClickListener(new HonorHallMenuClickListener(this));
		secondTitleView =(TextView) findViewById(R.id.text_second_title);
		secondArrowView =(TextView) findViewById(R.id.text_second_arrow);
		secondArrowView.setOnClickListener(new HonorHallMenuClickListener(this));
		secondFilterView =(TextView) findViewById(R.id.text_second_filter);
		secondFilterView.setOnClickListener(new HonorHallMenuClickListener(this));
		secondSortView =(TextView) findViewById(R.id.text_second_sort);
		secondSortView.setOnClickListener(new HonorHallMenuClickListener(this));
		
		firstTabButton = (Button) this.findViewById(R.id.button_first_tab);
		firstTabButton.setOnClickListener(new HonorHallMenuClickListener(this));
		secondTabButton = (Button) this.findViewById(R.id.button_second_tab);
		secondTabButton.setOnClickListener(new HonorHallMenuClickListener(this));
		
		searchInput = (EditText) this.findViewById(R.id.edittext_honor_search);
		searchButton = (Button) this.findViewById(R.id.button_honor_search);
		searchButton.setOnClickListener(new HonorHallMenuClickListener(this));
		
		titleLabel = (TextView) this.findViewById(R.id.honor_title_label);
		firstPullView = (PullToRefreshView) this.findViewById(R.id.honor_first_refresh);
		secondPullView = (PullToRefreshView) this.findViewById(R.id.honor_second_refresh);
		searchBar = (LinearLayout) this.findViewById(R.id.honor_search_bar);
		
		// A single listener receives header and footer refreshes from both pull views.
		HonorHallRefreshListener pullRefreshListener = new HonorHallRefreshListener(HonorHallActivity.this);
		firstPullView.setOnFooterRefreshListener(pullRefreshListener);
		firstPullView.setOnHeaderRefreshListener(pullRefreshListener);
		secondPullView.setOnFooterRefreshListener(pullRefreshListener);
		secondPullView.setOnHeaderRefreshListener(pullRefreshListener);
		
		arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_down_normal);
		// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
		// arrow would have zero size and not show.
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
		firstTitleView.setCompoundDrawables(null, null, null, null);
		// Only the two arrow views show the down arrow; the other headers are cleared.
		firstArrowView.setCompoundDrawables(null, null, arrowDrawable, null);
		firstFilterView.setCompoundDrawables(null, null, null, null);
		
		secondTitleView.setCompoundDrawables(null, null, null, null);
		secondArrowView.setCompoundDrawables(null, null, arrowDrawable, null);
		secondSortView.setCompoundDrawables(null, null, null, null);
		secondFilterView.setCompoundDrawables(null, null, null, null);
		
		// 初始化当前显示的tab
		firstTabContent = (LinearLayout) this
				.findViewById(R.id.layout_first_tab);
		secondTabContent = (LinearLayout) this
				.findViewById(R.id.layout_second_tab);
		
		firstListView = (ListView) this.findViewById(R.id.listview_honor_members);
		firstAdapter = new HonorHallMembersAdapter(this,this);
		firstListView.setAdapter(firstAdapter);
		firstListView.setOnItemClickListener(new HonorHallItemClickListener(HonorHallActivity.this));
		
		secondListView = (ListView) this.findViewById(R.id.listview_honor_business);
		secondAdapter = new HonorHallBusinessAdapter(this,this);
		secondListView.setAdapter(secondAdapter);
		secondListView.setOnItemClickListener(new HonorHallSecondItemClickListener(HonorHallActivity.this));
	}
	private void initTitleBar(){
		titleBar = (RelativeLayout) this.findViewById(R.id.honor_hall_title);
		backButton = (Button) titleBar.findViewById(R.id.button_title_back);
		rightButton = (Button) titleBar.findViewById(R.id.button_title_right);
		titleView = (TextView) titleBar.findViewById(R.id.textView_titlebar);
		rightButton.setBackgroundResource(R.drawable.btn_user_add_normal);
		backButton.setOnClickListener(new HonorHallMenuClickListener(this));
		rightButton.setOnClickListener(new HonorHallMenuClickListener(this));
		titleView.setText(appContext.getString(R.string.honor_and_prestige));
	}
	/**
	 * Toggles visibility of the pull views and tab contents and swaps the tab button styles
	 * according to currentTab. Callers must set currentTab first, and no data is loaded here.
	 */
	final void switchTab() {
		if (currentTab == 1) {
			firstPullView.setVisibility(View.VISIBLE);
			secondPullView.setVisibility(View.GONE);
			firstTabContent.setVisibility(View.VISIBLE);
			secondTabContent.setVisibility(View.GONE);
			firstTabButton.setBackgroundResource(R.drawable.tab_home_select);
			firstTabButton.setTextColor(Color.WHITE);
			secondTabButton
					.setBackgroundResource(R.drawable.tab_community_normal);
			secondTabButton.setTextColor(Color.BLACK);
		} else {
			firstTabContent.setVisibility(View.GONE);
			secondTabContent.setVisibility(View.VISIBLE);
			firstPullView.setVisibility(View.GONE);
			secondPullView.setVisibility(View.VISIBLE);
			firstTabButton
					.setBackgroundResource(R.drawable.tab_home_normal);
			firstTabButton.setTextColor(Color.BLACK);
			secondTabButton
					.setBackgroundResource(R.drawable.tab_community_select);
			secondTabButton.setTextColor(Color.WHITE);
		}
	}
	/**
	 * 根据返回的数据update list和adapter
	 * @param newItems
	 */
	final void updateList(ArrayList newItems) {
		// Example: on business page 3 with 50 rows held and 25 new ones, the list grows to 75 and
		// the view scrolls to row 50, the first new row. The reset depends on loadMode, while the
		// adapter is chosen by currentTab.
		if (loadMode == 1) {
			if(firstPage == 1){
				listItems.clear();
			}
		} else {
			if(secondPage == 1){
				listItems.clear();
			}
		}
		listItems.addAll(newItems);
		if (currentTab == 1) {
			firstAdapter.setValues(listItems);
			firstAdapter.notifyDataSetChanged();
			if(firstPage > 1)
				firstListView.setSelection(listItems.size()-newItems.size());
		} else {
			secondAdapter.setValues(listItems);
			secondAdapter.notifyDataSetChanged();
			if(secondPage > 1)
				secondListView.setSelection(listItems.size()-newItems.size());
		}
		// Ends both header and footer refresh because either gesture may have started the load;
		// the header gets the current date as its last-update label.
		if (currentTab == 1) {
			firstPullView.onHeaderRefreshComplete(DateUtil.getDate());
			firstPullView.onFooterRefreshComplete();
		} else {
			secondPullView.onHeaderRefreshComplete(DateUtil.getDate());
			secondPullView.onFooterRefreshComplete();
		}
	}
	
	/**
	 * 初始化头部信息
	 * @param list
	 */
	public void initdatatoview(ArrayList list ){
		// The list must be non-empty with a HonorHallBeen first; otherwise get(0) or the cast
		// throws. Only that first element is read.
		if(currentTab==1){
			firstConsumeMoneyView.setText(((HonorHallBeen) list.get(0)).getConsumeMoneys());
			firstInvitesView.setText(((HonorHallBeen)list.get(0)).getInvites());
		}else {
			secondDynamicMarginView.setText(((HonorHallBeen) list.get(0)).getDynamicMargins());
			secondConsumeMoneyView.setText(((HonorHallBeen) list.get(0)).getConsumeMoneys());
			secondConsumeSumView.setText(((HonorHallBeen) list.get(0)).getConsumeSums());
		}
	}
	/**
	 * Page size is fixed at 25, and Sign digests only SOURCE plus searchType, so the search key
	 * and page are not covered by it.
	 */
	public void SubmitToWeb(String AbsUrl,int currentPage){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));//接口请求来源标识
		params.add(new BasicNameValuePair("Type", searchType + ""));
		// Appending "" turns the Editable into its text; an empty box sends an empty SearchKey.
		params.add(new BasicNameValuePair("SearchKey", searchInput.getText() + ""));
		params.add(new BasicNameValuePair("Pagesize", "25"));
		params.add(new BasicNameValuePair("CurrentPage", currentPage + ""));
		params.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(AppConfig.SOURCE+searchType)));//以AppConfig.SOURCE+查询方式生成md5字符串	
		requestThread = new HttpHelperPostThread(this, AbsUrl, params, handler, MSG_LIST_RESULT, RESPONSE_KEY);
		new Thread(requestThread).start();
	}
	
	// 向网关请求服务
	public void Submit(String AbsUrl){
		// Sends no parameters; the reply comes back as MSG_SUBMIT_RESULT.
		ArrayList params = new ArrayList();		
		requestThread = new HttpHelperPostThread(this, AbsUrl, params, handler, MSG_SUBMIT_RESULT, RESPONSE_KEY);
		new Thread(requestThread).start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogCat.EChan("退出荣誉堂HonorHallActivity");
		// Pairs with addActivity in onCreate.
		app.removeActivity(this);
	}
	
}
