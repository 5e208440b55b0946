/*
 * Shows, in a grid, the people recommended by the user from app.getUserobj(). onCreate builds the
 * views and posts message 1 to RecommendationHandler, which shows a loading dialog and calls
 * SubmitToWeb. A background HttpHelperPostThread posts the reply back as message 2, and the
 * handler passes it to handleResponse. handleResponse re-posts sentinel strings as messages 8, 9,
 * 10 or 15; otherwise it parses the JSON list into recommendations, the list shared by the grid's
 * adapter and its item click listener. The activity registers itself with MyApplication in
 * onCreate and removes itself in onDestroy.
 */
package com.allaria.member.home.myprofile.myrecommendation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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
 * 我的推荐
 * **/

public class MyRecommendationActivity extends Activity {

    /**
     * RecommendationHandler switches on the literals 1 and 2, so these values must stay equal to
     * those cases.
     */
    private static final int MSG_SUBMIT = 1; // 开始提交数据
    private static final int MSG_RESULT = 2; // 通讯线程返回数据
    /**
     * Package-visible so RecommendationHandler can use them as case labels; each case shows only a
     * toast there.
     */
    static final int MSG_NO_DATA = 8;
    static final int MSG_NET_ERROR = 9;
    static final int MSG_TIMEOUT = 10;

    static final int MSG_UNSTABLE = 15;

    /**
     * Passed to HttpHelperPostThread with each request. RecommendationHandler reads the reply
     * under the same literal "webkey".
     */
    private static final String WEB_KEY = "webkey";
    private MyApplication app;
    // 上下文
    Context context;
    // 存放加载网络数据的线程
    private HttpHelperPostThread httpThread;

    // 标题布局
    private RelativeLayout headerLayout;
    // 后退按钮
    private Button backButton;
    // 捐赠按钮
    private Button devoteButton;
    // 标题文字
    private TextView titleView;

    /**
     * 显示信息
     */
    GridView gridView;
    TextView emptyView;
    LoadingDialog2 dialogHelper;
    CustomToast toastHelper;
    /**
     * 推荐信息
     */
    List recommendations = new ArrayList();
    /**
     * Built over the recommendations list instance itself, so appending to that list and notifying
     * is how new cells appear.
     */
    RecommendationAdapter adapter;

    /**
     * Created with the activity object, before onCreate runs; onCreate's first message goes
     * through it.
     */
    private Handler handler = new RecommendationHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrecommendation);

        app = (MyApplication) getApplication();
        app.setTest("进入MyRecommendationActivity我的推荐界面");
        app.addActivity(this);
        // The adapter later inflates grid cells with this base context.
        context = getBaseContext();
        LogCat.EChan(app.getTest());
        initViews();
        // Posted last, so the views and dialogHelper exist before the handler shows the dialog and
        // submits.
        handler.sendEmptyMessage(MSG_SUBMIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /***
     * 初始化界面
     * **/
    private void initViews() {
        // 初始化标题栏控件
        initButtons();
        dialogHelper = new LoadingDialog2(this);
        toastHelper = new CustomToast(this);
        emptyView = (TextView) findViewById(R.id.activity_myrecommendation_empty_tv);
        gridView = (GridView) findViewById(R.id.activity_myrecommendation_gv);
        gridView.setOnItemClickListener(new RecommendationItemClickListener(
                this));
        adapter = new RecommendationAdapter(context, recommendations);
    }

    /***
     * 初始化标题
     * **/
    private void initButtons() {
        headerLayout = (RelativeLayout) findViewById(R.id.activity_header_rl);
        backButton = (Button) headerLayout
                .findViewById(R.id.front_back_bt);
        devoteButton = (Button) headerLayout
                .findViewById(R.id.front_delete_bt);
        // Each button gets its own listener instance, which picks the action by view id.
        backButton.setOnClickListener(new BackDevoteClickListener(this));
        devoteButton.setOnClickListener(new BackDevoteClickListener(this));
        // The delete button is reused as a text button for the devote action: its background is
        // set to bg_non, it is relabelled, and its text size is set to 15.
        devoteButton.setBackgroundResource(R.drawable.bg_non);
        devoteButton.setText(getString(R.string.activity_myrecommendation_tv2));
        devoteButton.setTextSize(15);
        titleView = (TextView) headerLayout.findViewById(R.id.front_title_tv);
        titleView.setText(getString(R.string.activity_myrecommendation_tv1));
    }

    /***
     * 提交数据给服务器
     * **/
    public void SubmitToWeb() {

        String urlAddress = AppConfig.BASE_URL
                + "speak/getmyrecommendpeople";
        // Three form fields are sent: source, userId as text (appending "" converts it), and sign.
        // The sign is MD5Utils.getMd5End over SOURCE followed by the user id, so a user id of 42
        // gives SOURCE + "42" as input.
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        // 接入来源
        nameValuePairs.add(new BasicNameValuePair(
                "source",
                AppConfig.SOURCE));

        // 用户Id
        nameValuePairs.add(new BasicNameValuePair(
                "userId",
                app.getUserobj().getUserId()
                        + ""));

        // 签名
        nameValuePairs.add(new BasicNameValuePair(
                "sign",
                MD5Utils
                        .getMd5End(AppConfig.SOURCE
                                + app.getUserobj()
                                        .getUserId())));

        // The thread gets the handler and MSG_RESULT, so the reply comes back to the handler as
        // message 2. httpThread keeps only the latest request.
        httpThread = new HttpHelperPostThread(this,
                urlAddress, nameValuePairs, handler,
                MSG_RESULT, WEB_KEY);
        // Started on a plain new Thread; nothing here waits for it or stops it.
        new Thread(httpThread).start();
    }

    /**
     * 回复信息处理
     ***/
    void handleResponse(String response, int action) {
        // A null or empty reply only shows the is_net_normal toast and returns, leaving the grid
        // and emptyView as they were.
        if ((response == null) || (response.equals(""))) {

            /** 无反应 提示网络连接异常 **/
            toastHelper.showToast(getResources().getString(R.string.is_net_normal));

            return;
        } else if (response.equals("NewWorkExist")) {
            // Sentinel replies are re-posted so the handler's matching case shows the toast; for
            // example, "ServerTimeout" becomes MSG_TIMEOUT (10).
            handler.sendEmptyMessage(MSG_NET_ERROR);
        } else if (response.equals("nodate")) {
            handler.sendEmptyMessage(MSG_NO_DATA);
        } else if (response.equals("ServerTimeout")) {
            handler.sendEmptyMessage(MSG_TIMEOUT);
        } else if (response.equals("NetWorkNotStable")) {
            handler.sendEmptyMessage(MSG_UNSTABLE);
        } else {
            /** 返回正常 **/
            // 返回状态码
            int jsonCode = JsonToObjFactory.getJsonCode(response);
            // Non-negative codes count as success, and only action MSG_RESULT is handled; other
            // actions do nothing.
            if (jsonCode >= 0) {
                switch (action) {
                case MSG_RESULT:
                    List reclist = new ArrayList();
                    // 截取jsoninfo
                    String jsReclist = JsonToObjFactory
                            .getJsonInfo(response);
                    // 解析推荐人列表
                    reclist = JsonToObjFactory
                            .getmyrecommendationbeen(jsReclist);
                    // A null or empty list shows emptyView instead of calling showRecommendations,
                    // so earlier rows stay in the grid.
                    if (reclist != null && reclist.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        showRecommendations(reclist);
                    } else
                        emptyView.setVisibility(View.VISIBLE);
                    break;
                }
            } else {
                // Negative codes are handed on to handleErrorCode together with the action.
                handleErrorCode(jsonCode, action);
            }
        }
    }

    /**
     * 显示我的推荐
     **/
    private void showRecommendations(List list) {
        // Appends rather than replaces, so each successful load adds its people after those
        // already in recommendations. The adapter is attached before the refresh.
        recommendations.addAll(list);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /***
     * 处理错误返回状态码
     * **/
    private void handleErrorCode(int errorCode, int action) {
        switch (errorCode) {
        case -207:
            break;
        case -206:
            break;
        // 加密不正确
        case -203:
            break;
        // 参数不正确
        case -202:
            break;
        // key不正确
        case -201:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit text is set and logged, then removeActivity undoes the addActivity call from
        // onCreate.
        app.setTest("退出MyRecommendationActivity我的推荐界面");
        LogCat.EChan(app.getTest());
        app.removeActivity(this);
    }

}
