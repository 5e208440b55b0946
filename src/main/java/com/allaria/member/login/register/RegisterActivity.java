/*
 * Runs the registration screen: onCreate finds the form fields, sets up the title bar and draws a
 * captcha, and each clickable view gets its own RegisterClickListener. A submit that passes
 * validation reaches RegisterHandler as message 1, which calls SubmitToWeb to post the form on a
 * background HttpHelperPostThread. The reply comes back through the same handler, is screened by
 * isValidResponse and then decoded by handleJsonResult. The listener and handler read and write
 * this activity's package-private fields, so onCreate must run before either is used.
 */
package com.allaria.member.login.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.BPUtil;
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

@SuppressLint("DefaultLocale")
public class RegisterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Static so RegisterClickListener and RegisterHandler can get strings and build toasts; it
        // is only set here, so those classes rely on onCreate having run.
        appContext = getApplicationContext();
        app = (MyApplication) getApplicationContext();
        app.setTest("注册RegisterActivity");
        app.addActivity(RegisterActivity.this);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 输入法隐藏

        // Handler cases use these two helpers, so they are created before initViews makes any view
        // clickable.
        progressDialog = new LoadingDialog2(this);
        toastHelper = new CustomToast(this);

        LogCat.EChan(app.getTest());
        initViews();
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
        app.removeActivity(RegisterActivity.this);
        LogCat.EChan("退出RegisterActivity");
        app.removeActivity(this);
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
     * Besides finding the fields, this draws the first captcha: the createBitmap image is shown,
     * and getCode is read right after it and stored lowercased as the expected answer, the same
     * order refreshCaptcha uses.
     */
    private void initViews() {
        initTitleBar();
        userNameInput = (EditText) findViewById(R.id.et_userName);
        passwordInput = (EditText) findViewById(R.id.et_pwd);
        confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_pwd);
        emailInput = (EditText) findViewById(R.id.et_email);
        invitorInput = (EditText) findViewById(R.id.et_invitor);

        agreementLink = (TextView) findViewById(R.id.agreement_txt);
        // setFlags replaces the paint's flags with just the underline flag.
        agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementLink.setOnClickListener(new RegisterClickListener(this));

        submitButton = (Button) findViewById(R.id.regist_btn);
        submitButton.setOnClickListener(new RegisterClickListener(this));

        honorHallButton = (Button) findViewById(R.id.invite_btn);
        honorHallButton.setOnClickListener(new RegisterClickListener(this));
        captchaInput = (EditText) findViewById(R.id.code_et);
        captchaImage = (ImageView) findViewById(R.id.captcha_image);
        captchaImage.setImageBitmap(BPUtil.getInstance().createBitmap());
        captchaCode = BPUtil.getCode().toLowerCase();
        captchaImage.setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * The right button gets an arrow drawable but is made invisible, so it keeps its space in the
     * bar yet takes no taps.
     */
    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (Button) titleBar.findViewById(R.id.bt_back);
        rightButton = (Button) titleBar.findViewById(R.id.btn_right);
        backButton.setOnClickListener(new RegisterClickListener(this));
        rightButton.setOnClickListener(new RegisterClickListener(this));
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its own
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        rightButton.setCompoundDrawables(null, null, drawable, null);
        rightButton.setVisibility(View.INVISIBLE);
        titleText = (TextView) titleBar.findViewById(R.id.txt_title);
        titleText
                .setText(getString(R.string.title_register));
    }

    public void SubmitToWeb(String userName, String password, String email, String invitor) {
        String urlString = AppConfig.BASE_URL + "user/register";
        List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
        param.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        param.add(new BasicNameValuePair("userEmail", email));//email
        param.add(new BasicNameValuePair("userName", userName));
        param.add(new BasicNameValuePair("userPwd", MD5Utils.getMd5End(password)));
        param.add(new BasicNameValuePair("recommendName", invitor));
        param.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
                + email + userName + MD5Utils.getMd5End(password) + invitor)));
        // requestSubmit is 2 and webKey is "webkey", the same what value and data key that
        // RegisterHandler's case 2 uses to pick up the reply.
        postThread = new HttpHelperPostThread(this, urlString, param, handler, requestSubmit, webKey);
        new Thread(postThread).start();
    }

    /**
     * Request code 10 is the one the listener uses to open HonorHallActivity; only a result code
     * of 1 (resultOk, not Activity.RESULT_OK) with non-null data overwrites the invitor field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCodeInvitor:
                if (resultCode == resultOk && null != data) {
                    String invitor = data.getStringExtra("invitor");
                    invitorInput.setText(invitor);
                }
                break;
        }
    }


    /**
     * Returns true only for a non-empty reply that is none of the four transport sentinels. Null
     * or empty shows a toast here; each sentinel is instead posted to the handler, which closes
     * the dialog and shows its own toast, so a false return means the reply is already dealt with.
     */
    final boolean isValidResponse(String result) {
        boolean bl = false;
        if (result == null || result.equals("")) {
            toastHelper.showToast(getResources().getString(
                    R.string.dialog_network_error));// 返回的数据为空
        } else if (result.equals("NewWorkExist")) {
            handler.sendEmptyMessage(msgNetworkDown);// 网络不通
        } else if (result.equals("nodate")) {
            handler.sendEmptyMessage(msgNoData);// 没有数据
        } else if (result.equals("ServerTimeout")) {
            handler.sendEmptyMessage(msgTimeout);// 连接超时
        } else if (result.equals("NetWorkNotStable")) {
            handler.sendEmptyMessage(msgNetworkUnstable);// 网络不稳定
        } else {
            bl = true;
        }
        return bl;
    }

    /**
     * Codes -201 to -207 each show their own failure toast and leave the form as it is, 200 shows
     * success and closes the screen, and any other code does nothing.
     */
    final void handleJsonResult(String jsonStr) {
        switch (JsonToObjFactory.getJsonCode(jsonStr)) {
            case -201:
                toastHelper.showToast(getResources().getString(R.string.register_failed_email_exist));
                break;

            case -202:
                toastHelper.showToast(getResources().getString(R.string.register_failed_username_exist));
                break;

            case -203:
                toastHelper.showToast(getResources().getString(R.string.register_failed_referrer_inexistent));
                break;

            case -204:
                toastHelper.showToast(getResources().getString(R.string.data_analysis_failed));
                break;

            case -205:
                toastHelper.showToast(getResources().getString(R.string.instability_network));
                break;

            case -206:
                toastHelper.showToast(getResources().getString(R.string.system_error));
                break;

            case -207:
                toastHelper.showToast(getResources().getString(R.string.param_error));
                break;

            case 200:
                Toast.makeText(this, R.string.register_success, Toast.LENGTH_LONG).show();
                this.finish();
                break;
        }
    }

    /**
     * The listener calls this after a wrong captcha answer, so each drawn captcha gets one submit
     * attempt and the typed answer is cleared.
     */
    @SuppressLint("DefaultLocale")
    final void refreshCaptcha() {
        captchaImage.setImageBitmap(BPUtil.getInstance().createBitmap());
        captchaCode = BPUtil.getCode().toLowerCase();
        captchaInput.setText("");
    }

    private MyApplication app;
    /**
     * Written by the listener on each submit; captchaCode starts as "1", but initViews replaces it
     * before any click can compare against it.
     */
    String userName, password, confirmPassword, email, invitorName, captchaCode = "1";
    private final static String webKey = "webkey";
    private final static int requestSubmit = 2;
    private final static int resultOk = 1;

    private RelativeLayout titleBar;
    private Button backButton, rightButton;
    private TextView titleText, agreementLink;
    static Context appContext;
    LoadingDialog2 progressDialog;
    CustomToast toastHelper;
    EditText userNameInput, passwordInput, confirmPasswordInput, emailInput, invitorInput, captchaInput;
    Button submitButton, honorHallButton;
    private HttpHelperPostThread postThread;
    ImageView captchaImage;
    /**
     * Handler what values for the sentinels in isValidResponse; they must stay distinct from 1
     * (submit) and 2 (reply) in RegisterHandler.
     */
    final static int msgNoData = 8;
    final static int msgNetworkDown = 9;
    final static int msgTimeout = 10;
    final static int msgNetworkUnstable = 15;
    private final static int requestCodeInvitor = 10;

    /**
     * Built during construction by the no-argument Handler constructor, so it binds to the main
     * thread's looper and its cases run there with the UI.
     */
    Handler handler = new RegisterHandler(this);

}
