/*
 * Shows a user's income and expense records in two tabbed pull-to-refresh lists, paged 20 rows at
 * a time. Loads are requested by posting codes to ActivityHandler, which calls SubmitToWeb or
 * GetExpensesData. Each of these starts an HttpHelperPostThread that is given the same handler and
 * a result code, and the handler passes the returned string to handleResponse. handleResponse maps
 * fixed marker strings to failure messages; otherwise it parses the JSON and replaces or extends
 * the list for the current page. currentPage is a single field shared by both tabs and by the
 * click and pull listeners, which set or increment it before each request.
 */
package com.allaria.member.home.larbor.incomedetail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class IncomeDetailActivity extends Activity {

	/**
	 * Package-visible codes used in ActivityHandler's switch; they must stay distinct from 1, 2
	 * and 17, which the handler also handles.
	 */
	static final int MSG_NO_DATA = 8;
	static final int MSG_NETWORK_UNAVAILABLE = 9;
	static final int MSG_TIMEOUT = 10;
	static final int MSG_NETWORK_UNSTABLE = 15;
	static final int MSG_REFRESH_EXPENSES = 16;

	/**
	 * The handler and listeners use the literals 1, 2 and 17 for these, so changing a value here
	 * breaks that match.
	 */
	private static final int MSG_LOAD_INCOME = 1;
	private static final int MSG_INCOME_RESULT = 2;
	private static final int MSG_EXPENSES_RESULT = 17;
	
	private static final String WEB_KEY = "webkey";
	
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleText;
	
	private ListView incomeListView;
	private ListView expensesListView;
	
	PullToRefreshView incomeRefresh;
	PullToRefreshView expensesRefresh;
	
	TextView emptyView;
	
	Button incomeTab;
	Button expensesTab;
	
	private HttpHelperPostThread httpThread;
	
	private MyApplication app;
	
	LoadingDialog2 loadingDialog;
	CustomToast toast;
	
	/**
	 * Page number for the next request, starting at 1; both tabs share it, and the failure and
	 * empty-page paths step it back so a later pull asks for the same page again.
	 */
	int currentPage =1;
	
    /**
     * These lists are handed to the adapters below, which keep the same references, so adding to
     * them and calling notifyDataSetChanged is how rows appear.
     */
    private List incomeList = new ArrayList();

	
    private List expensesList = new ArrayList();


	/**
	 * Created during field initialization, before onCreate; the activity serves as the Context,
	 * and its resources are read only later, in getView.
	 */
	private IncomeAdapter incomeAdapter = new IncomeAdapter(IncomeDetailActivity.this,incomeList);
	private ExpensesAdapter expensesAdapter = new ExpensesAdapter(IncomeDetailActivity.this,expensesList);

	Handler handler = new ActivityHandler(this);

	/**
	 * Lets the handler pass a network result to the response parser.
	 */
	static void deliverResponse(IncomeDetailActivity activity, String response, int what) {
		activity.handleResponse(response, what);
	}
	
	/**
     * 收入网络请求
     */
    public void SubmitToWeb(String organ_name, String propic) {
    	
    	String url = AppConfig.BASE_URL
				+ "Labor/IncomeDetail";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()+""));
        params.add(new BasicNameValuePair("Pagesize", "20"));
        params.add(new BasicNameValuePair("CurrentPage", currentPage+""));
        // The thread gets the handler, result code 2 and WEB_KEY, matching ActivityHandler's case
        // 2, which reads the response back under that key; the request runs off the UI thread.
        httpThread = new HttpHelperPostThread(IncomeDetailActivity.this, url, params,
				handler, MSG_INCOME_RESULT, WEB_KEY);
		new Thread(httpThread).start();
    }

    /**
     * 支出网络请求
     */
    public void GetExpensesData() {    	
    	String url = AppConfig.BASE_URL
				+ "Labor/PublishedTaskList";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId()+""));
        params.add(new BasicNameValuePair("Pagesize", "20"));
        params.add(new BasicNameValuePair("CurrentPage", currentPage+""));
        
        //sign验证：md5（source+ userid）;
 		String md5 = MD5Utils.getMd5End(AppConfig.SOURCE
 				+ app.getUserobj()
 						.getUserId());
 		params.add(new BasicNameValuePair("Sign", md5));
        
        
        httpThread = new HttpHelperPostThread(IncomeDetailActivity.this, url, params,
				handler, MSG_EXPENSES_RESULT, WEB_KEY);
		new Thread(httpThread).start();
    
    }
    
    /** A page fetch that got no answer steps a later page back and ends the tab's refresh indicators. */
    private void endFailedFetch(int what) {
        // Rolls back the page that was just requested: a failed footer pull to page 3 sets
        // currentPage back to 2, and page 1 is never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        // Code 17 picks the expenses view; any other code, including 2, picks the income view.
        PullToRefreshView refreshView = what == MSG_EXPENSES_RESULT ? expensesRefresh : incomeRefresh;
        refreshView.onHeaderRefreshComplete(DateUtil.getDate());
        refreshView.onFooterRefreshComplete();
    }

    @SuppressWarnings("unchecked")
	private void handleResponse(String response, int what) {
    	
		// A null or empty string shows the no_response toast directly. Each of the four fixed
		// strings below is a failure marker that posts its own handler message before the same
		// rollback.
		if (response != null && !response.equals("")) {
			if (response.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NETWORK_UNAVAILABLE);
				endFailedFetch(what);
			} else if (response.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
				endFailedFetch(what);
			} else if (response.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_TIMEOUT);
				endFailedFetch(what);
			} else if (response.equals("NetWorkNotStable")) {
				handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
				endFailedFetch(what);
			} else {
				// A code of 0 or more counts as success, and the payload is parsed by result code;
				// a negative code goes to handleErrorCode.
				int code = JsonToObjFactory.getJsonCode(response);
				if (code >= 0) {

					switch (what) {
					case MSG_EXPENSES_RESULT:
						// 将信息转换成json数据，并做验证，如果成功，将内容显示出来，失败进行提示
						String json = JsonToObjFactory
								.getJsonInfo(response);
						List<?> jsonexpensesList = new ArrayList<>();
						jsonexpensesList = JsonToObjFactory
								.getExpeneseDetails(json);
	                    if (jsonexpensesList != null && jsonexpensesList.size() > 0) {
	                    				   
	                        showExpensesDetails(jsonexpensesList);
	                    } else {
	                        // An empty first page shows emptyView in place of the list. An empty
	                        // later page means the end was reached, so the page is stepped back
	                        // and the indicators are stopped.
	                        if (currentPage == 1) {
	                            emptyView.setVisibility(View.VISIBLE);
	                            expensesRefresh.setVisibility(View.GONE);
	                        } else {
	                            currentPage--;
	                            toast.showToast(getString(R.string.no_moredata));
	                            expensesRefresh.onHeaderRefreshComplete(DateUtil.getDate());
	                            expensesRefresh.onFooterRefreshComplete();
	                        }
	                    }
	                    break;
	                case MSG_INCOME_RESULT:	                	
	                    String jsonlist = JsonToObjFactory.getJsonInfo(response);
	                    List<?> alist = new ArrayList<>();
	                    alist = JsonToObjFactory.getIncomeDetails(jsonlist);
	                    if (alist != null && alist.size() > 0) {
	                        showIncomeDetails(alist);
	                    } else {
	                        if (currentPage == 1) {
	                            emptyView.setVisibility(View.VISIBLE);
	                            incomeRefresh.setVisibility(View.GONE);
	                        } else {
	                            currentPage--;
	                            toast.showToast(getString(R.string.no_moredata));
	                            incomeRefresh.onHeaderRefreshComplete(DateUtil.getDate());
	                            incomeRefresh.onFooterRefreshComplete();
	                        }
	                    }
	                    break;
					}
				} else {
					handleErrorCode(code, what);
				}
			}
		} else {
			toast.showToast(getResources().getString(R.string.no_response));
			endFailedFetch(what);
		}
	}
    
    /**
     * 展示我的收入数据
     * @param aList
     */
    private void showIncomeDetails(List aList) {
        // Page 1 replaces the rows and later pages append. For example, with 20 rows shown and 20
        // more arriving on page 2, the list grows to 40 and setSelection(20) moves to the first
        // new row.
        if (currentPage == 1) {
        	incomeList.clear();
        }
        incomeList.addAll(aList);
        incomeListView.setAdapter(incomeAdapter);
        incomeAdapter.notifyDataSetChanged();
        if (currentPage > 1) {
        	incomeListView.setSelection(incomeList.size() - aList.size());
        }
        // Both indicators are stopped, since either a top pull or a bottom pull may have started
        // this load.
        incomeRefresh.onHeaderRefreshComplete(DateUtil.getDate());
        incomeRefresh.onFooterRefreshComplete();

    }
    
    /**
     * 展示我的支出数据
     * @param list
     */
    private void showExpensesDetails(List list) {
        if (currentPage == 1) {
        	expensesList.clear();
        }
        expensesList.addAll(list);
        // The expenses list first gets its adapter here; initViews sets only the income adapter.
        expensesListView.setAdapter(expensesAdapter);
        expensesAdapter.notifyDataSetChanged();
        if (currentPage > 1) {
        	expensesListView.setSelection(expensesList.size() - list.size());
        }

        expensesRefresh.onHeaderRefreshComplete(DateUtil.getDate());
        expensesRefresh.onFooterRefreshComplete();
    	
    }
    
    /**
	 * handle error code
	 * */
	private void handleErrorCode(int code, int msg) {

		switch (code) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_larbor_incomedetail);

		app = (MyApplication) getApplicationContext();
		app.setTest("进入IncomeDetailActivity示例界面");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		// initViews must run before the first load message is handled, since the handler uses
		// loadingDialog and the result path touches the lists and refresh views; the message is
		// queued, so it is handled after onCreate returns.
		initViews();
		// 第一次加载数据
		currentPage = 1;
		handler.sendEmptyMessage(MSG_LOAD_INCOME);
		handleIntent(getIntent());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
    private void handleIntent(Intent intent) {
    	
    }
	
	private void initViews() {
		toast = new CustomToast(IncomeDetailActivity.this);
		loadingDialog = new LoadingDialog2(IncomeDetailActivity.this);
		initTitleBar();
		incomeTab = (Button)findViewById(R.id.incomedetail_income_tab);
		incomeTab.setOnClickListener(new ActivityClickListener(IncomeDetailActivity.this));
		expensesTab = (Button)findViewById(R.id.incomedetail_expenses_tab);
		expensesTab.setOnClickListener(new ActivityClickListener(IncomeDetailActivity.this));

		incomeListView = (ListView) findViewById(R.id.us_recruit_income_listview);
		expensesListView = (ListView) findViewById(R.id.apply_expenses_recruitment_listview);

		incomeRefresh = (PullToRefreshView)findViewById(R.id.incomedetail_refresh_listview);
		expensesRefresh = (PullToRefreshView)findViewById(R.id.incomedetail_expenses_refresh_listview);
		
		incomeListView.setAdapter(incomeAdapter);
		
		
        emptyView = (TextView) findViewById(R.id.emptyData);
        
        // One listener serves both refresh views and tells them apart by view id.
        PullRefreshListener pullRefreshListener = new PullRefreshListener(
                IncomeDetailActivity.this);
        expensesRefresh.setOnHeaderRefreshListener(pullRefreshListener);
        expensesRefresh.setOnFooterRefreshListener(pullRefreshListener);
        incomeRefresh.setOnHeaderRefreshListener(pullRefreshListener);
        incomeRefresh.setOnFooterRefreshListener(pullRefreshListener);
		
	}
	
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.activity_title);
		backButton = (Button) titleBar.findViewById(R.id.left_bar_btn);
		rightButton = (Button)titleBar.findViewById(R.id.right_bar_btn);
		
        ActivityClickListener listener = new ActivityClickListener(IncomeDetailActivity.this);
        backButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
		
		Drawable backDraw = getResources().getDrawable(R.drawable.bar_back_icon);  
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; the icon goes in the back button's right slot.
		backDraw.setBounds(0, 0, backDraw.getMinimumWidth(), backDraw.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, backDraw, null);  
		
		rightButton.setVisibility(View.INVISIBLE);
		titleText = (TextView) titleBar.findViewById(R.id.titleText);
		titleText.setText(R.string.megd_list_title);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出IncomeDetailActivity示例界面");
		app.removeActivity(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// 检测屏幕的方向：横向或纵向
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");

		} else {
			LogCat.EChan("当前为竖屏");
		}
	}
	
	
}
