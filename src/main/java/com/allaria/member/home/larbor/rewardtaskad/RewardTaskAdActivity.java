/*
 * Lists the user's ad slots in a grid and opens a dialog to view or edit one slot. SubmitToWeb
 * fetches the slot list and publishAndEditAD posts one slot. Both run on new threads and hand the
 * post thread handler and a request code, and handleResponse branches on that code. REQUEST_LIST
 * refills adList, the list given to the grid adapter; REQUEST_SAVE toasts success. showEditDialog
 * and publishAndEditAD index into adList, so a list must have been loaded first.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.google.zxing.client.android.utils.CoinToJiFenDialog;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RewardTaskAdActivity extends Activity {

    private RelativeLayout titleBar;
    private TextView titleText;
    private Button backButton;
    private Button rightButton;
    
    private GridView gridView;
    
    /**
     * Request codes tag each post so handleResponse knows which reply it holds: 2 for the slot
     * list, 3 for a publish.
     */
    private static final int REQUEST_LIST = 2;
    private static final int REQUEST_SAVE = 3;
    
    /**
     * Grid position last opened in showEditDialog.
     */
    int selectedIndex;
    /**
     * Set to this activity in onCreate and used to inflate the dialog layout.
     */
    Context context;

    // 网络信息码
    static final int MSG_NO_NETWORK = 9;
    /**
     * Together with MSG_NO_NETWORK, these are the codes handleResponse posts to handler for
     * sentinel replies, such as "nodate" becoming 8.
     */
    static final int MSG_NO_DATA = 8;
    static final int MSG_TIMEOUT = 10;
    static final int MSG_UNSTABLE_NETWORK = 15;

    /**
     * Sent once, at the end of onCreate.
     */
    private static final int MSG_SHOW_DIALOG = 1;

    // 网络通道
    private HttpHelperPostThread httpThread;
    private static final String WEB_KEY = "webkey";
    
    private MyApplication app; // 全局变量
    
    /**
     * Field initializers run in textual order, so adList must stay above adapter; otherwise the
     * adapter would be built with null.
     */
    List<NineGridBean> adList = new ArrayList<NineGridBean>();
    
    /**
     * adList is the list handed to the adapter, and showAdList refills it in place rather than
     * reassigning it.
     */
    private RewardTaskAdGridAdapter adapter = new RewardTaskAdGridAdapter(this, adList);
    

    LoadingDialog2 dialogHelper;
    CustomToast toaster;

    /**
     * 接收到网络请求的处理函数
     */
    Handler handler = new RewardTaskAdHandler( this );

    /**
     * Only source and the logged-in user's id are posted; neither parameter is sent. The reply is
     * tagged REQUEST_LIST, and app must already be set by onCreate.
     */
    public void SubmitToWeb(String userId, String param2) {
	    	String strUrl = AppConfig.BASE_URL + "Labor/AdvertisingSpaces";
	    	List<NameValuePair> param = new ArrayList<NameValuePair>();
	    	param.add(new BasicNameValuePair("source", AppConfig.SOURCE));
	    	param.add(new BasicNameValuePair("userid",  ""
	                + app.getUserobj().getUserId()));
	    	httpThread = new HttpHelperPostThread(this, strUrl, param,
	                handler, REQUEST_LIST, WEB_KEY);
	    	new Thread(httpThread).start();
	}
    
	/**
	 * Shows the submitting dialog, then posts title, url, contents, updatenum and a signature for
	 * slot position to Labor/Releaseadvertising, tagged REQUEST_SAVE.
	 */
	public void publishAndEditAD(String title, String contents, String url, int position, String updatenum) {
		try {
            dialogHelper.showDialog(R.string.submitting);
        } catch (Exception e) {
        }
		String strUrl = AppConfig.BASE_URL + "Labor/Releaseadvertising";
    	List<NameValuePair> param = new ArrayList<NameValuePair>();
    	param.add(new BasicNameValuePair("source", AppConfig.SOURCE));
    	param.add(new BasicNameValuePair("userid",  ""
                + app.getUserobj().getUserId()));
    	param.add(new BasicNameValuePair("title",  title));
    	param.add(new BasicNameValuePair("url",  url));
    	param.add(new BasicNameValuePair("contents",  contents));
    	
    	// A slot whose current title is empty is sent as new: updatenum is forced to "0" in both
    	// the post and the signature. A caller passing "3" for an untitled slot still sends and
    	// signs "0". position must be a valid adList index.
    	if (TextUtils.isEmpty(adList.get(position).getTitle())) {
    		param.add(new BasicNameValuePair("updatenum",  "0"));
    		updatenum = "0";
    	} else {
    		param.add(new BasicNameValuePair("updatenum",  updatenum));
    	}
    	// The signature is MD5Utils.getMd5End over source, user id, title, contents, url and
    	// updatenum, concatenated in that order. Changing any value or the order changes the
    	// signature.
    	param.add(new BasicNameValuePair("sign",  MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId() 
                + title + contents + url + updatenum)));
    	httpThread = new HttpHelperPostThread(this, strUrl, param, handler, REQUEST_SAVE, WEB_KEY);
    	new Thread(httpThread).start();
	}

	/**
	 * Static entry for code that holds only an activity reference; it forwards to the instance
	 * method.
	 */
	static void handleResponse( RewardTaskAdActivity activity, String strResult,
            int request )
    {
        activity.handleResponse( strResult, request );
    }
    
    void handleResponse(String strResult, int requestCode) {
        if (strResult == null || strResult.equals("")) {
            // A null or empty reply only shows a toast whose text comes from a raw resource id.
            toaster.showToast(getResources().getString(2131493815));
        } else if (strResult.equals("NewWorkExist")) {
            handler.sendEmptyMessage(MSG_NO_NETWORK);
        } else if (strResult.equals("nodate")) {
            handler.sendEmptyMessage(MSG_NO_DATA);
        } else if (strResult.equals("ServerTimeout")) {
            handler.sendEmptyMessage(MSG_TIMEOUT);
        } else if (strResult.equals("NetWorkNotStable")) {
            handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
        } else {
            // Zero or more counts as success; negative codes go to handleErrorCode.
            int errorCode = JsonToObjFactory.getJsonCode(strResult);
            if (errorCode >= 0) {
                switch (requestCode) {
                case REQUEST_LIST:
                	String info = JsonToObjFactory.getJsonInfo(strResult);
                	List adObjs = JsonToObjFactory.getNineGridBeans(info);
                    
                    // An empty or null parse leaves the grid showing its previous contents.
                    if (adObjs != null && adObjs.size() > 0) {
                    	showAdList(adObjs);
                    }
                    break;
                case REQUEST_SAVE:
                	// A successful save only toasts; the grid is not reloaded here.
                	toaster.showToast(R.string.reward_success);
                	break;
                }
            } else {
                handleErrorCode(errorCode, requestCode);
            }

        }
    }
    
	/**
	 * adObjs is a raw List added unchecked. It must hold NineGridBean items, because the adapter
	 * and showEditDialog read them through that type.
	 */
	private void showAdList(List adObjs) {
		adList.clear();
		adList.addAll(adObjs);
		//装配适配器
		gridView.setAdapter(adapter);
		//数据改变时通知适配器
		adapter.notifyDataSetChanged();
		
	}

	

	/**
	 * -200 and -220 show their own toasts, -301 is silent, and any other code shows the generic
	 * web error.
	 */
	private void handleErrorCode(int errorCode, int requestCode) {
        switch (errorCode) {
        case -200:
            toaster.showToast(R.string.reward_failed);
            break;
        case -220:
            toaster.showToast(R.string.msg_outside);
            break;
        case -301:
            break;
        default:
            toaster.showToast(R.string.web_error); // 未知错误
            break;
        }
    }
	
	@Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.rewardtaskad_activity );
        app = (MyApplication) getApplicationContext();
		context = this;
        app.setTest("进入RewardTaskAdActivity示例界面");
		app.addActivity(this);
		LogCat.EChan(app.getTest());
		initViews();
		handleIntent(getIntent());
		// 设置软键盘始终不弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Queued after the views and helpers exist, so it is handled after onCreate has set
		// everything up.
		handler.sendEmptyMessage(MSG_SHOW_DIALOG);
    }
	private void handleIntent(Intent intent) {
    	
	}

	//     初始化视图对象
    private void initViews()
    {
		toaster = new CustomToast(this);
		dialogHelper = new LoadingDialog2(this);
		initTitleBar();
		// The adapter is attached here while adList is still empty; showAdList fills it later.
		gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new RewardTaskAdItemClickListener(this));
		
    }
    
    /**
     * Both title buttons share one RewardTaskAdButtonClickListener. The confirm button is hidden,
     * and the back icon is sized before drawing because setCompoundDrawables needs bounds.
     */
    private void initTitleBar() {
    	// 设置标题栏属性;
        titleBar = (RelativeLayout) findViewById(R.id.mywebl_title_bar);
        backButton = (Button) titleBar.findViewById(R.id.task_back_arrow);
        rightButton = (Button) titleBar.findViewById(R.id.task_confirm);
        backButton.setOnClickListener(new RewardTaskAdButtonClickListener(this));
        rightButton.setOnClickListener(new RewardTaskAdButtonClickListener(this));

        // 设置返回按钮
        Drawable backIcon = this.getResources().getDrawable(R.drawable.task_back_arrow);
        backIcon.setBounds(0, 0, backIcon.getMinimumWidth(), backIcon.getMinimumHeight());
        backButton.setCompoundDrawables(null,null, backIcon, null);
        rightButton.setVisibility(RelativeLayout.INVISIBLE);
        // 设置标题
        titleText = (TextView) titleBar.findViewById(R.id.mywebl_title_text);
        titleText.setText("广告");
    }

    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
        // Unregisters the activity from the application's list it joined in onCreate.
        super.onDestroy();
        app.removeActivity(this);
		LogCat.EChan("退出RewardTaskAdActivity示例界面");
    }
    
    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        // Android calls this only for changes the manifest declares the activity handles itself;
        // here it only logs orientation.
        super.onConfigurationChanged( newConfig );
        if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
            LogCat.EChan( "当前为横屏" );
        else
            LogCat.EChan( "当前为竖屏" );
    }
    
    /**
     * index selects the slot in adList and is stored as selectedIndex. i chooses the mode: only i
     * == 0 changes field states, and otherwise the layout's defaults apply.
     */
    final void showEditDialog(int i, int index) {
    	
    	
		this.selectedIndex = index;
		View promoteEdit = LayoutInflater.from(context).inflate(
				R.layout.rewardtaskad_dialog, null);
		final CoinToJiFenDialog rewardDlg = new CoinToJiFenDialog(this,
				R.style.dialog, promoteEdit);

		final Button cancelButton = (Button) rewardDlg
				.findViewById(R.id.ad_dialog_cancel);
		final Button publishButton = (Button) rewardDlg
				.findViewById(R.id.ad_dialog_publish);
		final EditText title = (EditText) rewardDlg.findViewById(R.id.ad_title);
		final EditText message = (EditText) rewardDlg
				.findViewById(R.id.ad_message);
		final EditText username = (EditText) rewardDlg.findViewById(R.id.ad_username);
		final EditText linkEdit = (EditText) rewardDlg.findViewById(R.id.ad_url);
		final TextView linkText = (TextView) rewardDlg.findViewById(R.id.ad_url_hint);
		final LinearLayout private1 = (LinearLayout) rewardDlg.findViewById(R.id.ad_title_linear);
		final TextView user_username = (TextView) rewardDlg.findViewById(R.id.ad_username_title);
		final LinearLayout private_url = (LinearLayout) rewardDlg.findViewById(R.id.url);
		
		title.setText(adList.get(index).getTitle());
		message.setText(adList.get(index).getContent());
		linkEdit.setText(adList.get(index).getUrl());
		linkText.setText(adList.get(index).getUrl());
		username.setText(adList.get(index).getUsername());
		

		// Cancel gets the dialog to close it. The link label gets linkEdit, whose text it reads on
		// click.
		cancelButton.setOnClickListener(new RewardTaskAdCancelClickListener(this, rewardDlg));
		linkText.setOnClickListener(new RewardTaskAdOpenWebClickListener(this, linkEdit));

		final String titleEdit = title.getText().toString().trim();
		final String messageEdit = message.getText().toString().trim();
		final String links = linkEdit.getText().toString().trim();
		// The publish listener receives the three editable fields themselves, so it sees whatever
		// text they hold when the button is pressed.
		publishButton.setOnClickListener(new RewardTaskAdPublishClickListener(this, title, message, linkEdit));
		// With i == 0 and index 2, the dialog becomes read-only: buttons, link edit and username
		// label hidden, fields disabled and unframed. With index 0 the buttons and label are
		// shown.
		if (i == 0) {
			if (selectedIndex != 0) {
				cancelButton.setVisibility(View.GONE);
				publishButton.setVisibility(View.GONE);
				user_username.setVisibility(View.GONE);
				linkEdit.setBackgroundDrawable(null);
				linkEdit.setVisibility(View.GONE);
				message.setBackgroundDrawable(null);
				message.setEnabled(false);
				title.setBackgroundDrawable(null);
				title.setEnabled(false);
				username.setBackgroundDrawable(null);
				username.setEnabled(false);
			} else if (selectedIndex == 0) {
				cancelButton.setVisibility(View.VISIBLE);
				publishButton.setVisibility(View.VISIBLE);
				user_username.setVisibility(View.VISIBLE);
			}
			title.setText(adList.get(index).getTitle());
			message.setText(adList.get(index).getContent());
			linkEdit.setText(adList.get(index).getUrl());
			linkText.setText(adList.get(index).getUrl());
			username.setText(adList.get(index).getUsername());
		}
		// Shown only after all fields and listeners are set.
		rewardDlg.show();
	}
     
}
