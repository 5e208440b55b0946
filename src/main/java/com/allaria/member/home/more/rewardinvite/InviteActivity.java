/*
 * Shows an invite screen that loads a shareable image from the server and lets the user share an
 * invite text. onCreate queues MSG_LOAD_SHARE_INFO on the handler, and InviteHandler then calls
 * requestShareInfo. That request runs on a HttpHelperPostThread in a new Thread, and its reply
 * comes back through the same handler. InviteHandler and InviteClickListener read and write this
 * activity's package-private fields (handler, app, loadingDialog, toastHelper, imageUrl, shortUrl)
 * and call its methods. The message codes declared here are the contract between the activity, the
 * network thread and the handler.
 */
package com.allaria.member.home.more.rewardinvite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.loadimage.LoadImage;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活动界面
 * 
 */
public class InviteActivity extends Activity {
    /**
     * InviteHandler and InviteClickListener match these four codes by the literals 1 to 4, not by
     * name, so a changed value here must also be changed there.
     */
    private static final int MSG_SUBMIT = 1;
    private static final int MSG_RESPONSE = 2;
    private static final int MSG_LOAD_SHARE_INFO = 3;
    private static final int MSG_SHARE_INFO_RESULT = 4;

    /**
     * handleResponse sends these codes when the network layer returns one of its marker strings;
     * InviteHandler handles them by name.
     */
    final static int MSG_NO_DATA = 8;
    final static int MSG_NETWORK_DOWN = 9;
    final static int MSG_TIMEOUT = 10;
    final static int MSG_UNSTABLE_NETWORK = 15;
    /**
     * Passed to HttpHelperPostThread as the key for the reply; InviteHandler reads the reply from
     * the message data under the literal "webkey", so the two must stay equal.
     */
    private static final String WEB_KEY = "webkey";

    LoadingDialog2 loadingDialog;
    CustomToast toastHelper;

    MyApplication app;
    /**
     * Built during field initialisation with the no-argument Handler constructor, so it binds to
     * the looper of the thread that creates the activity, which is the main thread; every message
     * below is therefore handled on the UI thread.
     */
    Handler handler = new InviteHandler(this);
    /*----------------------------标题栏----------------------------*/
    private RelativeLayout titleBar;
    private Button backButton;
    private Button submitButton;
    private TextView titleText;

    /*---------------------正文---------------------*/
    private ImageView shareImage;
    private Button shareButton;
    /**
     * Both start empty and are filled by InviteHandler from the server reply; showShareImage
     * treats an empty or null imageUrl as no image.
     */
    String imageUrl = "";
    String shortUrl = "";

    /**
     * Holds only the most recent request; each new request replaces the reference.
     */
    private HttpHelperPostThread httpTask;

    /**
     * Posts source, userid and oldpwd to the trading endpoint on a new thread; the reply comes
     * back as MSG_RESPONSE. It needs app to hold a user object, because getUserobj().getUserId()
     * is read here.
     */
    public void SubmitToWeb(String oldPwd, String newPwd) {
        String url = AppConfig.BASE_URL + "TradingFloor/InsertSellUserRemark";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("userid", "" + app.getUserobj().getUserId()));
        params.add(new BasicNameValuePair("oldpwd", oldPwd));
        httpTask = new HttpHelperPostThread(this, url, params, handler, MSG_RESPONSE, WEB_KEY);
        new Thread(httpTask).start();
    }

    /**
     * Handles a raw reply in three stages: a null or empty reply shows the no-network toast
     * directly; a known marker string is turned into a handler message so that one place shows the
     * toast; anything else is parsed as JSON. For example, "ServerTimeout" becomes MSG_TIMEOUT,
     * and the handler then dismisses the dialog and shows the timeout toast.
     */
    void handleResponse(String result, int finishMsg) {
        if (result == null || result.equals("")) {
            toastHelper.showToast(getResources().getString(R.string.no_network));
            return;
        } else if (result.equals("NewWorkExist")) {
            handler.sendEmptyMessage(MSG_NETWORK_DOWN);
            return;
        } else if (result.equals("nodate")) {
            handler.sendEmptyMessage(MSG_NO_DATA);
            return;
        } else if (result.equals("ServerTimeout")) {
            handler.sendEmptyMessage(MSG_TIMEOUT);
            return;
        } else if (result.equals("NetWorkNotStable")) {
            handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
            return;
        }

        // The sign of the JSON code decides the path: zero or more counts as success, and a
        // negative value goes to handleErrorCode.
        int code = JsonToObjFactory.getJsonCode(result);
        if (code >= 0) {
            // Only MSG_RESPONSE has a success branch, so a non-negative code with any other
            // finishMsg does nothing.
            switch (finishMsg) {
                case MSG_RESPONSE:
                    String info = JsonToObjFactory.getJsonInfo(result);
                    UserObj item = new UserObj();
                    item = JsonToObjFactory.getLoginInfo(info);
                    if (item != null && !item.equals("")) {
                        handleUserInfo(item);
                    }
                    break;
            }
        } else {
            // 处理错误异常
            handleErrorCode(code, finishMsg);
        }
    }

    private void handleUserInfo(UserObj userInfo) {

    }

    private void handleErrorCode(int code, int finishMsg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        // The cast works only if the app's Application class is MyApplication. It must come before
        // initViews, because the queued share-info request reads app.getUserobj().
        app = (MyApplication) getApplicationContext();
        app.setTest("进入InviteActivity示例界面");
        // The activity is registered with the application here and unregistered in onDestroy.
        app.addActivity(this);

        // Created before initViews queues MSG_LOAD_SHARE_INFO, because the handler shows this
        // dialog when it serves that message.
        loadingDialog = new LoadingDialog2(this);

        LogCat.EChan(app.getTest());

        initViews();

        Intent intent = getIntent();
        handleIntent(intent);

        // 始终隐藏软键盘
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void handleIntent(Intent intent) {
    }

    /**
     * Sends plain text through an ACTION_SEND chooser. The subject comes from share_title and the
     * chooser title from act's title; startActivity itself runs on this activity.
     */
    public void SharePhoto(Activity act, String extraText) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
        intent.putExtra(Intent.EXTRA_TEXT, extraText);
        startActivity(Intent.createChooser(intent, act.getTitle()));
    }


    /**
     * toastHelper is created first because the handler's error paths show toasts through it. One
     * InviteClickListener class serves every button and tells them apart by view id.
     */
    private void initViews() {
        toastHelper = new CustomToast(this);
        shareImage = (ImageView) findViewById(R.id.share_pic);
        shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new InviteClickListener(this));
        initTitleBar();
        // The load is queued instead of called directly, so the dialog and the request start only
        // once the main looper reaches the message, after onCreate has returned.
        handler.sendEmptyMessage(MSG_LOAD_SHARE_INFO);
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (Button) titleBar.findViewById(R.id.left_button);
        submitButton = (Button) titleBar.findViewById(R.id.right_button);
        backButton.setOnClickListener(new InviteClickListener(this));
        submitButton.setOnClickListener(new InviteClickListener(this));
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
        // size first; without this the icon would have empty bounds and would not appear. The icon
        // goes in the right-hand slot.
        Drawable drawable = getResources().getDrawable(R.drawable.back_btn);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backButton.setCompoundDrawables(null, null, drawable, null);
        // INVISIBLE keeps the button's space in the title bar layout while it cannot be seen or
        // clicked.
        submitButton.setVisibility(View.INVISIBLE);

        titleText = (TextView) titleBar.findViewById(R.id.title_text);
        titleText.setText(getString(R.string.old_pwd_invite));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
        LogCat.EChan("退出InviteActivity示例界面");
    }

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
     * 获取分享信息
     */
    final void requestShareInfo() {
        // The sign is MD5Utils.getMd5End of SOURCE followed directly by the user id; for example,
        // source S and user id 42 sign the string "S42". The reply arrives as
        // MSG_SHARE_INFO_RESULT.
        String url = AppConfig.BASE_URL + "Home/getdownloadapkurl";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("userid", "" + app.getUserobj().getUserId()));
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId())));
        httpTask = new HttpHelperPostThread(this, url, params, handler, MSG_SHARE_INFO_RESULT, WEB_KEY);
        new Thread(httpTask).start();
    }

    /**
     * If imageUrl is non-empty, the view is tagged with it and the load is queued through
     * LoadImage with item_topic_loader as the placeholder, then doTask is called. A null or empty
     * URL shows the share_browser picture instead.
     */
    final void showShareImage() {
        LogCat.EChan("imageurl======" + imageUrl);
        // 显示分享信息
        if (!TextUtils.isEmpty(imageUrl)) {
            shareImage.setTag(imageUrl);
            LoadImage.addTask(this, imageUrl, shareImage, 1, 0, R.drawable.item_topic_loader);
            LoadImage.doTask();
        } else {
            shareImage.setImageResource(R.drawable.share_browser);
        }

    }

    /**
     * Empties both fields, so a later showShareImage also falls back to share_browser, and shows
     * that picture now.
     */
    final void clearShareInfo() {
        imageUrl = "";
        shortUrl = "";
        shareImage.setImageResource(R.drawable.share_browser);
    }
}
