/*
 * Shows a paged list of reward tasks of one type, taken from the "tasktype" intent extra. Requests
 * run on HttpHelperPostThread threads, each started with the activity's handler and a message
 * code. handleResponse dispatches on a type equal to that code: list replies (2) replace or extend
 * taskList through showTaskList, and user replies (4) replace the application's stored user. The
 * shared page field is what each list request sends; the refresh listener moves it, and empty or
 * failed later pages move it back. onCreate must read the intent before initViews, because the
 * title bar parses taskType.
 */
package com.allaria.member.home.larbor.rewardtasklist;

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
import com.allaria.member.login.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RewardTaskListlActivity extends Activity{
	
	
	/**
	 * Application object that holds the logged-in user, whose id is read for every request built
	 * here.
	 */
	private MyApplication	app;
	private HttpHelperPostThread	httpThread;
	/**
	 * This field, toastHelper, page, taskList, taskType and handler are package-private so the
	 * listener classes in this package can reach them.
	 */
	LoadingDialog2	dialogHelper;
	CustomToast			toastHelper;
	
	private PullToRefreshView		refreshView;
	private ListView		listView;
	private TextView		emptyView;


	/**
	 * One-based page number sent as CurrentPage. onResume and a header pull set it to 1, a footer
	 * pull adds 1, and an empty or failed later page subtracts 1.
	 */
	int page = 1;
	
	/**
	 * Rows shown in the list: a page-1 reply clears it first and later pages append to it.
	 */
	List	taskList	= new ArrayList();

	private final static int	REQUEST_FIRST	= 1;
	private final static int	REQUEST_NEXT	= 2;

	/**
	 * Given to each request thread as the data key for the response text.
	 */
	private final static String	WEB_KEY						= "webkey";
	/**
	 * Codes 1 and 3 are posted empty by onResume and the refresh listener; codes 2 and 4 are the
	 * codes requests start with and the types handleResponse switches on.
	 */
	private final static int		MSG_FIRST_PAGE				= 1;
	private final static int		MSG_LIST_FETCH				= 2;
	private final static int		MSG_USER_INFO				= 3;
	private final static int		MSG_USER_REFRESH			= 4;

	/**
	 * Posted by handleResponse when a reply is one of the fixed failure strings; package-private
	 * so other classes in the package can refer to them.
	 */
	static final int			MSG_NO_DATA					= 8;
	static final int			MSG_NETWORK_DOWN			= 9;
	static final int			MSG_TIMEOUT					= 10;
	static final int			MSG_UNSTABLE				= 15;
	/**
	 * Kept as text: it is sent as the "type" request parameter and parsed with Integer.parseInt
	 * for the title and for item taps, which act on "1", "2" and "3".
	 */
	String taskType;
	

	private RelativeLayout titleBar;
	private TextView titleText;
	private Button backButton;
	private Button publishButton;
	
	/**
	 * Declared after taskList because field initializers run in source order, so the list already
	 * exists when it is passed to the adapter.
	 */
	private RewardTaskListAdapter adapter2=new RewardTaskListAdapter(this, taskList);;
/**
 * The no-argument Handler binds to the looper of the thread that builds the activity, so its
 * messages are handled on that thread.
 */
Handler handler =new RewardTaskListHandler(this);
	
	
	

	private void submitRemark(String sid, String remark) {
		String url = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";
		List params = new ArrayList();

		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("oldpwd", sid));

		httpThread = new HttpHelperPostThread(this, url, params, handler,
				REQUEST_NEXT, WEB_KEY);
		new Thread(httpThread).start();
	}

	/**
	 * Fetches the current user's details. sign is the value MD5Utils.getMd5End returns for SOURCE
	 * followed by the user id, and the request starts with code MSG_USER_REFRESH, so the reply
	 * reaches the user branch of handleResponse.
	 */
	public void SUBMITTOINFO() {
		String url = AppConfig.BASE_URL + "Helper/GetUserinfo";
		List params = new ArrayList();

		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		params.add(new BasicNameValuePair("Userid", app.getUserobj()
				.getUserId()
				+ ""));
		params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
				AppConfig.SOURCE + app.getUserobj().getUserId() + "")));
		httpThread = new HttpHelperPostThread(this, url, params, handler,
				MSG_USER_REFRESH, WEB_KEY);
		new Thread(httpThread).start();
	}

		
	/**
	 * Checks the raw text in order. Null or empty text toasts a network message. Four fixed
	 * strings each post their status message. Anything else is read as JSON: a code of 0 or more
	 * is handled by type, and a negative code goes to handleError. The null-or-empty and
	 * fixed-string paths also call endFailedFetch, so a list request does not leave the refresh
	 * indicators running.
	 */
	void handleResponse(String jsonInfo, int type) {
		if (jsonInfo != null && !jsonInfo.equals("")) {
			if (jsonInfo.equals("NewWorkExist")) {
				handler.sendEmptyMessage(MSG_NETWORK_DOWN);
				endFailedFetch(type);
			} else if (jsonInfo.equals("nodate")) {
				handler.sendEmptyMessage(MSG_NO_DATA);
				endFailedFetch(type);
			} else if (jsonInfo.equals("ServerTimeout")) {
				handler.sendEmptyMessage(MSG_TIMEOUT);
				endFailedFetch(type);
			} else if(jsonInfo.equals("NetWorkNotStable")){
				
				handler.sendEmptyMessage(MSG_UNSTABLE);
				endFailedFetch(type);
				
			}else {
				// Codes of 0 and above count as success here; any negative code goes to
				// handleError.
				int retcode = JsonToObjFactory.getJsonCode(jsonInfo);
				if (retcode >= 0) {
					switch (type) {
					
					
					case MSG_LIST_FETCH:
						List authorList=null;
						// getJsonInfo pulls the payload out of the reply and getRewardTaskList
						// turns it into rows; a null or empty result is handled as a page with no
						// rows.
						String json=JsonToObjFactory.getJsonInfo(jsonInfo);
						authorList=JsonToObjFactory.getRewardTaskList(json);
						if(authorList!=null&&authorList.size()>0) {
							showTaskList(authorList);
						} else {
							
							// An empty first page swaps the list for the empty view. An empty
							// later page means the end was reached, so page steps back and the
							// next footer pull asks for it again: page 3 empty gives page 2, and
							// the next pull requests 3 again.
							if(page==1){
								emptyView.setVisibility(View.VISIBLE);
								refreshView.setVisibility(View.GONE);
							}else{
								page--;
								toastHelper.showToast(getString(R.string.not_more_data));
								refreshView.onHeaderRefreshComplete(DateUtil.getDate());
								refreshView.onFooterRefreshComplete();
							}
						}
						break;
					case MSG_USER_REFRESH:
						
							if (jsonInfo != null && !"".equals(jsonInfo)) {

								String json2 = JsonToObjFactory.getJsonInfo(jsonInfo);

								UserObj userObj = JsonToObjFactory
										.getLoginInfo(json2);
								if (userObj != null && !userObj.equals("")) {
									// The stored user is replaced only when parsing produced an
									// object; later requests read the user id from the new object.
									app.setUserobj(userObj);
								}
							}
						break;

					default:
						break;
					}
				} else {
					handleError(retcode, type);
				}
			}
		} else {
			// Null or empty text is treated as no network; for a list request endFailedFetch then
			// steps page back.
			toastHelper.showToast(getResources().getString(
					R.string.network_not_available));
			endFailedFetch(type);
		}
	}

	/**
	 * A page fetch that got no answer steps a later page back and ends both refresh indicators,
	 * so the next footer pull asks for that page again.
	 */
	private void endFailedFetch(int type) {
		if (type == MSG_LIST_FETCH) {
			if (page > 1) {
				page--;
			}
			refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			refreshView.onFooterRefreshComplete();
		}
	}

	
	/**
	 * Page 1 replaces the list and later pages append. The selection lands on the newest page's
	 * first row, e.g. 5 rows after 40 selects row 40.
	 */
	private void showTaskList(List	taskList) {
		if(page==1){
			this.taskList.clear();
		}
		this.taskList.addAll(taskList);
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
		// Setting the adapter on every call resets the list's position, which the setSelection
		// call after it then moves to the first new row.
		listView.setAdapter(adapter2);
		adapter2.notifyDataSetChanged();
		listView.setSelection(this.taskList.size()-taskList.size());
		// Both indicators are ended, whichever pull started the request, because the code does not
		// record which one it was.
		refreshView.onHeaderRefreshComplete(DateUtil.getDate());
		refreshView.onFooterRefreshComplete();
	}

	/**
	 * Every code except -301 shows the generic error toast and ends both refresh indicators; -301
	 * leaves the screen unchanged.
	 */
	private void handleError(int retcode, int type) {
		switch (retcode) {
		case -301:
			
			
			break;
		
		default:
			toastHelper.showToast(R.string.error_info);
			refreshView.onHeaderRefreshComplete(DateUtil.getDate());
			refreshView.onFooterRefreshComplete();
			break;
		}
	}


	
	
	/**
	 * Order matters: readIntent sets taskType before initViews parses it for the title and before
	 * initRewardTaskList sends it, and the refresh listener is attached only after initViews has
	 * found refreshView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_list);
		app = (MyApplication) getApplicationContext();
		app.setTest("进入RewardTaskListlActivity示例界面");
		// Registered with the application here and removed again in onDestroy.
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		readIntent(getIntent());
		initViews();
		initRewardTaskList(taskType);
		// Keeps the soft keyboard hidden when the screen opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		RewardTaskListRefreshListener listener = new RewardTaskListRefreshListener(
				this);
		refreshView.setOnFooterRefreshListener(listener);
		refreshView.setOnHeaderRefreshListener(listener);

	}

	private void readIntent(Intent intent){
		taskType=intent.getStringExtra("tasktype");
	}
	
	
	/**
	 * The toast and dialog helpers are created first because initRewardTaskList shows the dialog
	 * straight after initViews returns.
	 */
	private void initViews() {
		toastHelper = new CustomToast(this);
		dialogHelper = new LoadingDialog2(this);

		initTitleBar();

		listView = (ListView) findViewById(R.id.reward_listview_lv);
		refreshView = (PullToRefreshView) findViewById(R.id.reward_refresh_layout);
		emptyView = (TextView) findViewById(R.id.reward_nullview_tv);
		
		listView.setOnItemClickListener(new RewardTaskListItemClickListener(this));
	}

	/**
	 * taskType must be a number string by now: Integer.parseInt throws on null, so a start without
	 * the "tasktype" extra fails in onCreate. Values other than 1, 2 and 3 keep the layout's own
	 * title text.
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		
		backButton = (Button) titleBar.findViewById(R.id.back_btn);
		publishButton=(Button)titleBar.findViewById(R.id.titlebar_publish_btn);
		
		// Each button gets its own instance of the same listener class, which tells the two apart
		// by view id.
		backButton.setOnClickListener(new RewardTaskListButtonClickListener(this));
		publishButton.setOnClickListener(new RewardTaskListButtonClickListener(this));
		
		Drawable drawable = getResources().getDrawable(R.drawable.back);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to the drawable's minimum size first; the icon goes in the right-hand slot.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		backButton.setCompoundDrawables(null, null, drawable, null);
		titleText = (TextView) titleBar.findViewById(R.id.textview);
		if(Integer.parseInt(taskType)==1){
		titleText.setText(getString(R.string.publish_share_task));
		}else if(Integer.parseInt(taskType)==2){
			titleText.setText(getString(R.string.publish_pic_task));
		}else if(Integer.parseInt(taskType)==3){
			titleText.setText(getString(R.string.publish_read_task));
		}
		publishButton.setTextSize(15);
		publishButton.setText(getString(R.string.btn_publish_task));
	}

	/**
	 * Runs after onCreate and on every return to the screen, so the list restarts at page 1 each
	 * time. The two messages go to the same handler and are handled in the order sent,
	 * MSG_USER_INFO first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		page=1;
		handler.sendEmptyMessage(MSG_USER_INFO);
		handler.sendEmptyMessage(MSG_FIRST_PAGE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		LogCat.EChan("退出RewardTaskListlActivity示例界面");
		app.removeActivity(this);
	}

	/**
	 * Called only for configuration changes the activity declares it handles itself; here it just
	 * logs the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogCat.EChan("当前为横屏");
		} else {
			LogCat.EChan("当前为竖屏");
		}
	}





	/**
	 * Requests one page of tasks of the given type for the current user, reading page at call
	 * time, and the request starts with code MSG_LIST_FETCH. The dialog call sits in a try so a
	 * failure there does not stop the request.
	 */
	public void initRewardTaskList(String taskType) {
		try {
			dialogHelper.showDialog(R.string.loaddata_ing);
		} catch (Exception ex) {
		}
		String url = AppConfig.BASE_URL+"Labor/TypeList";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
		// The page size is fixed at 20. A later page with fewer rows is still appended as usual;
		// only an empty page takes the not-more-data path in handleResponse.
		params.add(new BasicNameValuePair("Pagesize", "20"));
		params.add(new BasicNameValuePair("CurrentPage", page+""));
		params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
		params.add(new BasicNameValuePair("type", taskType));
		httpThread = new HttpHelperPostThread(this, url, params, handler,
				MSG_LIST_FETCH, WEB_KEY);
		new Thread(httpThread).start();

	}

}
