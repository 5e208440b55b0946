/*
 * Shows the More screen: buttons that lead to other screens, a version-update icon and a logout
 * dialog anchored to the bottom of the screen. onCreate builds the views, wiring each button to a
 * MenuClickListener, then posts a version check to its MoreHandler, which calls SubmitVerWeb on
 * the main thread. The reply comes back to the same handler and is screened by checkResponse.
 * Logout from the dialog goes through the handler to signout, which sends the sign-out request on
 * a new thread. Fields are package-private so the listener and handler in this package can read
 * and change them.
 */
package com.allaria.member.home.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.PhoneUitls;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.login.VerInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: MoreActivity
 * @Description: 更多Activity
 * 
 */
public class MoreActivity extends Activity {

    MyApplication app;
    Context context;
    /**
     * Null until showMenu first builds it; MenuClickListener dismisses it.
     */
    Dialog menuDialog;

    CustomToast toaster;
    LoadingDialog2 loadingDialog;
    /**
     * Language code of the current locale, compared with "en" to pick the English pages.
     */
    String language;

    // 退出登录界面
    private View menuView;
    Button logoutButton;
    Button menuCancelButton;

    /**
     * These three ids are private, so MoreHandler and MenuClickListener use the literal values 3,
     * 4 and 5. Changing a value here needs the same change in their cases.
     */
    private static final int MSG_CHECK_VERSION = 3;

    private static final int MSG_VERSION_RESULT = 4;
    /**
     * 退出登录
     **/
    private static final int MSG_LOGOUT = 5;
    /**
     * 退出登录请求
     **/
    private static final int MSG_SIGNOUT_REQUEST = 6;

    /**
     * Reassigned by each request, so it holds only the most recent version or sign-out request.
     */
    private HttpHelperPostThread webThread;
    /**
     * Bundle key the request thread stores the reply under. MoreHandler reads the literal
     * "webkey", so the two must stay equal.
     */
    private static final String KEY_WEBKEY = "webkey";
    /**
     * Ids posted by checkResponse and handled by name in MoreHandler to show network toasts.
     */
    static final int MSG_NO_DATA = 8;
    static final int MSG_NETWORK_DOWN = 9;
    static final int MSG_TIMEOUT = 10;
    static final int MSG_UNSTABLE_NETWORK = 15;
    /**
     * Static, so it outlives any one instance; onCreate refreshes it before the version check
     * reads it.
     */
    static int phoneType = 0;
    VerInfo verInfo;
    /**
     * Set to true by MoreHandler only when the version reply reports an update.
     */
    boolean updateAvailable = false;

    TextView headerText;
    RelativeLayout topBar; // 页面头部
    Button menuButton; // 更多按钮
    Button backButton; // Button返回
    private Button rightButton; // RightButton
    private TextView titleText; // titleText

    Button inviteButton;// 奖惩邀请
    Button companyButton;// 公司介绍
    Button noticeButton;// 通知信息
    Button usageGuideButton;// 使用指南
    Button systemSetButton;// 系统设置
    Button resetKeyButton;// 重置密码
    Button feedbackButton;// 意见反馈
    RelativeLayout aboutLayout;// 关于
    Button replacementMobileButton;// 换机服务
    ImageView versionIcon; // 版本更新icon
    Button pwtButton; // 期货行情

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views.
     */
    Handler handler = new MoreHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_main);
        app = (MyApplication) getApplication();
        app.setTest("进入MoreActivity更多界面");
        app.addActivity(this);
        context = this.getBaseContext();
        loadingDialog = new LoadingDialog2(this);
        LogCat.EChan(app.getTest());
        // 获取当前语言环境
        language = this.getResources().getConfiguration().locale.getLanguage();

        // Creates toaster and menuView, so it must run before checkResponse or showMenu can be
        // reached.
        initViews();

        phoneType = PhoneUitls.GetPhoneType(this);
        // The handler's version case reads phoneType, so phoneType is set before this message is
        // sent.
        handler.sendEmptyMessage(MSG_CHECK_VERSION);
    }

    /**
     * @param returnData
     * @return boolean 检测网络
     */
    final boolean checkResponse(String returnData) {
        // Returns true only for non-empty text that is none of four sentinel strings. For example,
        // "ServerTimeout" posts MSG_TIMEOUT (10) and returns false, null or "" shows the app_error
        // toast and returns false, and any other text returns true.
        boolean result = false;
        if (returnData != null && !returnData.equals("")) {
            if (returnData.equals("NewWorkExist")) {
                handler.sendEmptyMessage(MSG_NETWORK_DOWN);
            } else if (returnData.equals("nodate")) {
                handler.sendEmptyMessage(MSG_NO_DATA);
            } else if (returnData.equals("ServerTimeout")) {
                handler.sendEmptyMessage(MSG_TIMEOUT);
            } else if (returnData.equals("NetWorkNotStable")) {
                handler.sendEmptyMessage(MSG_UNSTABLE_NETWORK);
            } else {
                result = true;
            }
        } else {
            // 错误提示信息，数据请求失败
            toaster.showToast(getResources().getString(R.string.app_error));
        }
        return result;
    }

    public void SubmitVerWeb(String PhoneType) {
        // The request thread reports back to handler with what MSG_VERSION_RESULT (4) and puts the
        // reply under KEY_WEBKEY.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("soure", "147235689"));
        params.add(new BasicNameValuePair("v", PhoneType));
        params.add(new BasicNameValuePair("apptype", AppConfig.APP_TYPE));
        webThread = new HttpHelperPostThread(this, "http://api.member-app.example/AppUpdate.ashx", params,
                handler, MSG_VERSION_RESULT, KEY_WEBKEY);
        // The network call runs on a new thread; only the handler's message touches the UI.
        new Thread(webThread).start();
    }

    /**
     * @Description: 初始化控件
     */
    private void initViews() {
        // The top bar is set up first. toaster and the logout view follow here, so they exist
        // before any click can use them.
        initTopBar();
        toaster = new CustomToast(this);
        // Inflated once with no parent; it is placed only when showMenu hands it to the dialog.
        menuView = LayoutInflater.from(this).inflate(R.layout.menu_quit_layout,
                null);
        logoutButton = (Button) menuView.findViewById(R.id.menu_btn_cancel);
        logoutButton.setOnClickListener(new MenuClickListener(this));
        menuCancelButton = (Button) menuView
                .findViewById(R.id.menu_btn_cancel2);
        menuCancelButton.setOnClickListener(new MenuClickListener(this));
        headerText = (TextView) findViewById(R.id.more_header_txt);

        inviteButton = (Button) findViewById(R.id.more_btn_invite);
        inviteButton.setOnClickListener(new MenuClickListener(this));

        companyButton = (Button) findViewById(R.id.more_btn_company);
        companyButton.setOnClickListener(new MenuClickListener(this));

        noticeButton = (Button) findViewById(R.id.more_btn_notice);
        noticeButton.setOnClickListener(new MenuClickListener(this));

        usageGuideButton = (Button) findViewById(R.id.more_btn_usage_guide);
        usageGuideButton.setOnClickListener(new MenuClickListener(this));

        systemSetButton = (Button) findViewById(R.id.more_btn_systemset);
        systemSetButton.setOnClickListener(new MenuClickListener(this));

        resetKeyButton = (Button) findViewById(R.id.more_btn_reset_key);
        resetKeyButton.setOnClickListener(new MenuClickListener(this));

        // The About entry is a RelativeLayout, not a Button, but shares the same listener.
        aboutLayout = (RelativeLayout) findViewById(R.id.more_btn_about);
        aboutLayout.setOnClickListener(new MenuClickListener(this));

        menuButton = (Button) findViewById(R.id.more_menu);
        menuButton.setOnClickListener(new MenuClickListener(this));

        // Has no listener; only MoreHandler changes its image.
        versionIcon = (ImageView) findViewById(R.id.more_version_icon);

        pwtButton = (Button) findViewById(R.id.more_btn_pwt);
        pwtButton.setOnClickListener(new MenuClickListener(this));

        feedbackButton = (Button) findViewById(R.id.more_btn_feedback);
        feedbackButton.setOnClickListener(new MenuClickListener(this));

        replacementMobileButton = (Button) findViewById(R.id.more_btn_replacementmobile);
        replacementMobileButton.setOnClickListener(new MenuClickListener(this));

    }

    /**
     * @Description: 初始化TopBar
     */
    private void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.body_top_bar);
        backButton = (Button) topBar
                .findViewById(R.id.top_bar_btn_left_back_button);
        rightButton = (Button) topBar
                .findViewById(R.id.top_bar_btn_right_back_button);
        backButton.setOnClickListener(new MenuClickListener(this));
        rightButton.setOnClickListener(new MenuClickListener(this));
        // Stays invisible, and its listener falls to the default case.
        rightButton.setVisibility(View.INVISIBLE);
        titleText = (TextView) topBar.findViewById(R.id.top_bar_tv_title);
        titleText.setText(getString(R.string.top_bar_tv_right_title));
    }

    /**
     * @Description: 显示退出菜单Dialog
     */
    final void showMenu() {
        // Builds the dialog once from the single menuView and reuses it on later calls.
        if (menuDialog == null) {
            menuDialog = MoreActivity.getMenuDialog(this, menuView);
            menuDialog.show();
        } else {
            menuDialog.show();
        }
    }

    /**
     * @Description: 创建屏幕底部的菜单Dialog
     */
    public static Dialog getMenuDialog(Activity context, View layout) {
        Dialog menuDialog = new Dialog(context, R.style.menu_dialog);
        menuDialog.setContentView(layout);
        Window dialogWindow = menuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width in pixels of the display, for example 1080 on a 1080-pixel-wide screen, so the
        // bottom dialog spans the full width.
        lp.width = getScreenWidth(context);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.menuWindowAnimationStyle);
        return menuDialog;
    }

    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.setTest("退出MoreActivity更多界面");
        LogCat.EChan(app.getTest());
        // Pairs with addActivity in onCreate.
        app.removeActivity(this);
    }

    // 退出登录
    public void signout() {
        // Built from AppConfig.BASE_URL, unlike the version check, which posts to a fixed address.
        String url = AppConfig.BASE_URL + "Home/signout";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("userid", app.getUserobj()
                .getUserId() + ""));
        // The text passed to MD5Utils.getMd5End is SOURCE followed by the user id. For example,
        // with id 42 it is SOURCE plus "42".
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
                + app.getUserobj().getUserId())));
        // The reply arrives on handler with what MSG_SIGNOUT_REQUEST (6) under the key "webkey".
        webThread = new HttpHelperPostThread(this, url, params, handler,
                MSG_SIGNOUT_REQUEST, "webkey");
        // The stored GUID is cleared before the request thread starts, so it is empty whether or
        // not the request succeeds.
        SaveSharedPreferences.writeSharePreferences(MoreActivity.this,
                "GUID", "");
        // 启动请求线程
        new Thread(webThread).start();
    }
}
