/*
 * Screen that lists a user's community bank money details. Each time it resumes it empties the
 * list and posts message 3; BankHandler then shows a progress dialog and calls SUBMITTOINFO, whose
 * background request is posted back as message 4. handleResult then either posts an error code for
 * the handler to report or parses the JSON into rows appended to the list the adapter shows. The
 * handler and button listeners reach back into this activity's package-private fields and methods.
 */
package com.allaria.member.home.communitbank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommunityBankActivity1 extends Activity {
    LoadingDialog2 dialogHelper;
    CustomToast toastHelper;
    Context context;
    private MyApplication app;
    private Button safeBoxButton;
    private Button walletButton;
    private RelativeLayout titleBar;
    private Button backButton;
    private Button moreButton;
    private TextView titleText;
    private ListView listView;
    private BankListAdapter adapter;
    /**
     * Raw list shared with the adapter; addItems is the only method that adds to it and onResume
     * empties it.
     */
    private List items = new ArrayList();

    // 显示
    private TextView hintView;

    private HttpHelperPostThread requestThread;

    private static final String WEB_KEY_EXTRA = "webkey";
    /**
     * BankHandler matches 3 and 4 as literals, so MSG_SUBMIT and MSG_RESULT must stay in step with
     * it; the error codes are posted back to the handler by handleResult.
     */
    private static final int MSG_RESULT = 4;
    private static final int MSG_SUBMIT = 3;
    static final int MSG_NETWORK_ERROR = 9;
    static final int MSG_NO_DATA = 8;
    static final int MSG_TIMEOUT = 10;
    static final int MSG_UNSTABLE = 15;

    /**
     * Created with the activity, so the handler is tied to the looper of the thread that builds
     * it.
     */
    private Handler handler = new BankHandler(this);

    /**
     * Static, so the latest response is shared by all instances and outlives the activity.
     */
    static String webResult;
    static String pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communitybank);
        context = getBaseContext();
        app = (MyApplication) getApplicationContext();
        app.setTest("进入公社银行CommunityBank");
        // Registered with the application here and removed again in onDestroy.
        app.addActivity(this);
        dialogHelper = new LoadingDialog2(this);
        toastHelper = new CustomToast(this);
        LogCat.EChan(app.getTest());
        initViews();
    }

    @Override
    protected void onResume() {//此处调用会刷新页面
        super.onResume();
        // Emptying the list before each request keeps rows from doubling when the screen comes
        // back from another activity; the adapter is told at once so old rows vanish while
        // loading.
        items.clear();
        adapter.notifyDataSetChanged();
        handler.sendEmptyMessage(MSG_SUBMIT);
    }

    private void initViews() {
        initTitleBar();
        dialogHelper = new LoadingDialog2(this);
        listView = (ListView) findViewById(R.id.bank_listview);
        hintView = (TextView) findViewById(R.id.company_bank_txt);
        walletButton = (Button) findViewById(R.id.mywallet);
        walletButton.setOnClickListener(new BankButtonListener(this));
        safeBoxButton = (Button) findViewById(R.id.safe_box);
        safeBoxButton.setOnClickListener(new BankButtonListener(this));
        adapter = new BankListAdapter(context, items);
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.top_titlebar);
        backButton = (Button) titleBar.findViewById(R.id.top_tb_left_btn);
        moreButton = (Button) titleBar.findViewById(R.id.top_tb_right_btn);
        backButton.setOnClickListener(new BankButtonListener(this));
        moreButton.setOnClickListener(new BankButtonListener(this));
        // The right title button is hidden but still takes its layout space.
        moreButton.setVisibility(View.INVISIBLE);
        titleText = (TextView) titleBar.findViewById(R.id.top_tb_text);
        titleText.setText(getString(R.string.menu_botton_7_title));
    }

    /**
     * Dispatches on the raw response: null or empty shows a toast, the four marker strings each
     * post an error code to the handler, and anything else is parsed as JSON. For example,
     * "nodate" posts 8, and BankHandler closes the dialog and shows the no-data toast.
     */
    final void handleResult(String result, int RESULT_CODE) {
        if (result == null || result.equals("")) {
            toastHelper.showToast(getResources().getString(R.string.toast_websucess));
        } else if (result.equals("NewWorkExist")) {
            handler.sendEmptyMessage(MSG_NETWORK_ERROR);
        } else if (result.equals("nodate")) {
            handler.sendEmptyMessage(MSG_NO_DATA);
        } else if (result.equals("ServerTimeout")) {
            handler.sendEmptyMessage(MSG_TIMEOUT);
        } else if (result.equals("NetWorkNotStable")) {
            handler.sendEmptyMessage(MSG_UNSTABLE);

        } else {// 没有问题的请求后开始解析

            int code = JsonToObjFactory.getJsonCode(result);

            String RESPMessage = JsonToObjFactory.getJsonshangjiahint(result);

            String strResult = JsonToObjFactory.getJsonlist(result);

            // A non-empty hint from the response replaces the hint text even when the code is
            // negative.
            if (!TextUtils.isEmpty(RESPMessage)) {
                hintView.setText(RESPMessage);
            }
            // Rows are added only for a code of zero or more and only when RESULT_CODE is 4; an
            // empty list string or an empty or null parse result adds nothing.
            if (code >= 0) {

                switch (RESULT_CODE) {
                    case MSG_RESULT:
                        List userlist = new ArrayList();
                        if (!TextUtils.isEmpty(strResult)) {
                            userlist = JsonToObjFactory.getcommunitybank1bean(strResult);
                            if (userlist != null && userlist.size() > 0) {
                                addItems(userlist);
                            }
                        }
                        break;
                }
            }
        }

    }

    private void addItems(List sublist) {
        // Appends rather than replaces; the clear in onResume is what keeps each load from
        // repeating earlier rows.
        items.addAll(sublist);// 把新的分页数据追加到旧的数据集合
        listView.setAdapter(adapter); // 重新绑定adapter
        adapter.notifyDataSetChanged();
    }

    public void SUBMITTOINFO() {
        // Needs a user object on the application, since its id goes into both the Userid field and
        // the sign.
        String strUrl = AppConfig.BASE_URL + "user/GetUserMoneyDetails";

        List params = new ArrayList();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("Userid", app.getUserobj().getUserId() + ""));
        // The sign is MD5Utils.getMd5End applied to the source string followed by the user id as
        // text.
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
        // The thread is given the handler, MSG_RESULT and WEB_KEY_EXTRA, the code and bundle key
        // by which BankHandler reads the response.
        requestThread = new HttpHelperPostThread(this, strUrl, params, handler, MSG_RESULT, WEB_KEY_EXTRA);
        // Started on a new thread so the network call stays off the thread that handles the
        // screen.
        new Thread(requestThread).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.setTest("退出公社银行CommunityBank");
        LogCat.EChan(app.getTest());
        // Undoes the addActivity from onCreate.
        app.removeActivity(this);
    }
}
