/*
 * Screen that sets or changes the user's second-tier password. The title bar and form depend on
 * whether the app's user object already holds a non-empty second password: if it does, the
 * old-password row, one title string and the reset button are shown. PwtClickListener reads the
 * fields and runs validatePasswords. On "ok" it posts message 1 to PwtMessageHandler, which shows
 * the loading dialog and calls SubmitToWeb. SubmitToWeb posts the form on a background thread with
 * handler, MSG_RESULT and RESULT_KEY, and handleServerMessage screens out sentinel replies before
 * the JSON code is read.
 */
package com.allaria.member.home.more.pwt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PWTActivity extends Activity {



    /**
     * PwtMessageHandler switches on these codes, and handleServerMessage posts them for the two
     * sentinel reply strings.
     */
    final static int MSG_NO_DATA = 8;
    final static int MSG_NETWORK_ERROR = 9;
    /**
     * The handler's submit case uses literal 1 and its reply case uses literal 2, matching these
     * values; MSG_RESULT and RESULT_KEY are handed to HttpHelperPostThread, and the handler reads
     * the reply from the message data under the same key.
     */
    private static final int MSG_SUBMIT = 1;
    private static final int MSG_RESULT = 2;
    private static final String RESULT_KEY = "webkey";

    EditText oldPwdInput, newPwdInput, confirmPwdInput;

    LinearLayout secondPwdLayout;
    Button submitButton;
    Context context;
    MyApplication app;
    /**
     * Static so that PwtMessageHandler can write through PWTActivity.editor. Every onCreate
     * reassigns it, so it belongs to the most recently created instance.
     */
    static SharedPreferences.Editor editor;// 用于保存二级密码
    SharedPreferences preferences;

    // dialog
    LoadingDialog2 loadingDialog;
    CustomToast toastHelper;

    // titlebar
    private RelativeLayout titleBar;
    private Button backButton;
    private Button resetButton;
    private TextView titleText;
    private HttpHelperPostThread request;

    /**
     * Built during construction, before onCreate, so it exists as soon as any listener can post to
     * it; PwtMessageHandler holds this activity and reads its fields directly.
     */
    Handler handler = new PwtMessageHandler(PWTActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903164);
        // Validation messages and the handler's toasts look up their strings through this base
        // context.
        context = this.getBaseContext();
        app = (MyApplication) this.getApplicationContext();
        app.setTest("进入修改二级密码PWTActivity");
        app.addActivity(this);
        loadingDialog = new LoadingDialog2(this);
        toastHelper = new CustomToast(this);
        preferences = SaveSharedPreferences.getMySharedPreferences(getApplicationContext());
        // The editor has to exist before any reply arrives, because the success codes commit the
        // new hash through it.
        editor = preferences.edit();// 获取编辑器
        LogCat.EChan(app.getTest());
        // initViews reads the user object from app, so app must already be assigned.
        initViews();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        app.setTest("退出修改二级密码PWTActivity");
        LogCat.EChan(app.getTest());
        app.removeActivity(this);
    }

    private void initViews() {
        // add titleBar into pwt
        this.initTitleBar();
        // 设置控件ID
        oldPwdInput = (EditText) findViewById(2131362545);
        newPwdInput = (EditText) findViewById(2131362546);
        confirmPwdInput = (EditText) findViewById(2131362547);
        submitButton = (Button) findViewById(2131362548);

        submitButton.setOnClickListener(new PwtClickListener(this));
        // 已设置二级密码时才显示原密码输入
        secondPwdLayout = (LinearLayout) findViewById(2131362544);
        // A non-empty stored second password means an existing one is being changed, so the
        // old-password row is shown; otherwise the row is GONE for first-time setup. initTitleBar,
        // validatePasswords and SubmitToWeb repeat this test, and all four must agree.
        if (app.getUserobj().getUserSecondPwd().trim() != null
                && !app.getUserobj().getUserSecondPwd().equals("")) {
            secondPwdLayout.setVisibility(View.VISIBLE);
        } else {
            secondPwdLayout.setVisibility(View.GONE);
        }

    }



    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(2131362543);

        // 返回键
        backButton = (Button) titleBar.findViewById(2131362852);
        // 重置二级密码按钮
        resetButton = (Button) titleBar.findViewById(2131362855);

        // The back and reset buttons share one listener class, which tells them apart by view id;
        // the reset id opens ResetPWTActivity.
        backButton.setOnClickListener(new PwtClickListener(this));
        resetButton.setOnClickListener(new PwtClickListener(this));
        resetButton.setTextSize(15);
        resetButton.setText(getString(2131493438));
        // 标题
        titleText = (TextView) titleBar.findViewById(2131362853);

        if (app.getUserobj().getUserSecondPwd().trim() != null
                && !app.getUserobj().getUserSecondPwd().equals("")) {
            titleText.setText(getString(2131493352));
            resetButton.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(getString(2131493353));
            // INVISIBLE hides the button but keeps its space in the title bar.
            resetButton.setVisibility(View.INVISIBLE);
        }

    }



    /*
     * validate passwords
     */
    final String validatePasswords(String old_pwd, String new_pwd,
                                   String confirm_pwd) {
        // Returns the literal "ok" when every check passes; otherwise it returns the message for
        // the first check that fails. The order is: old password present (only when one is
        // stored), new present, length 6 to 20, IsPhoneAndIsEmail.isNumString, new differs from
        // old, confirmation present, confirmation matches. Example: new "12345" has length 5, so
        // it fails the length check before isNumString is ever called.
        String S = "";
        if (app.getUserobj().getUserSecondPwd().trim() != null
                && !app.getUserobj().getUserSecondPwd().equals("")) {
            if (old_pwd == null || old_pwd.equals(""))
                S = context.getString(2131494053);
            else if (new_pwd == null || new_pwd.equals(""))
                S = context.getString(2131494052);
            else if (new_pwd.length() < 6 || new_pwd.length() > 20)
                S = context.getString(2131493835);
            else if (!IsPhoneAndIsEmail.isNumString(new_pwd))
                S=getString(2131493622);
            else if (old_pwd.equals(new_pwd)) {
                // When old and new are equal, all three fields are cleared and the user re-enters
                // everything.
                oldPwdInput.setText("");
                newPwdInput.setText("");
                confirmPwdInput.setText("");
                S = context.getString(2131494202);
            } else if (confirm_pwd == null || confirm_pwd.equals(""))
                S = context.getString(2131494051);
            else if (!confirm_pwd.equals(new_pwd)) {
                // A mismatched confirmation clears only the new and confirmation fields and keeps
                // the old password.
                newPwdInput.setText("");
                confirmPwdInput.setText("");
                S = context.getString(2131494203);

            } else
                S = "ok";
        } else {
            // 未设置二级密码时不校验原密码是否为空
            if (new_pwd == null || new_pwd.equals(""))
                S = context.getString(2131494052);
            else if (new_pwd.length() < 6 || new_pwd.length() > 20)
                S = context.getString(2131493835);
            else if (!IsPhoneAndIsEmail.isNumString(new_pwd))
                S=getString(2131493622);
            else if (old_pwd.equals(new_pwd)) {
                // old_pwd comes from the hidden old-password field. While that field is empty, it
                // cannot equal a new password that has already passed the length check.
                oldPwdInput.setText("");
                newPwdInput.setText("");
                confirmPwdInput.setText("");
                S = context.getString(2131494202);
            } else if (confirm_pwd == null || confirm_pwd.equals(""))
                S = context.getString(2131494051);
            else if (!confirm_pwd.equals(new_pwd)) {
                newPwdInput.setText("");
                confirmPwdInput.setText("");
                S = context.getString(2131494203);

            } else
                S = "ok";

        }


        return S;

    }


    /*
     * handle server message
     */
    final boolean handleServerMessage(String result) {
        // Returns true only when the reply is neither sentinel. "NewWorkExist" posts
        // MSG_NETWORK_ERROR and "nodate" posts MSG_NO_DATA; either one returns false, so the
        // caller skips JSON parsing and the toast appears when that message is handled. The
        // handler checks the reply with HttpHelperNet.isNotEmpty before calling this.
        if (result.equals("NewWorkExist")) {
            handler.sendEmptyMessage(MSG_NETWORK_ERROR);
        } else if (result.equals("nodate")) {
            handler.sendEmptyMessage(MSG_NO_DATA);
        } else {
            return true;
        }
        return false;
    }

    /*
     * 修改二级密码提交 sending request to server
     */
    public void SubmitToWeb() {
        String url = AppConfig.BASE_URL + "/SecondPassword/SecondTierPwd";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Source", AppConfig.SOURCE));

        // The sign is the getMd5End hash of SOURCE, the user id and the hash of the new password,
        // concatenated in that order; changing the order or the inputs changes the signature.
        nameValuePairs.add(new BasicNameValuePair("sign", MD5Utils
                .getMd5End(AppConfig.SOURCE + app.getUserobj().getUserId() + MD5Utils
                        .getMd5End(newPwdInput.getText().toString()))));
        nameValuePairs.add(new BasicNameValuePair("Userid", ""
                + app.getUserobj().getUserId()));
        // Passwords are sent only as getMd5End hashes of the field text.
        nameValuePairs.add(new BasicNameValuePair("Newpwd", MD5Utils
                .getMd5End(newPwdInput.getText().toString())));

        // With no stored password the old field is hidden, so the hash of the empty string is sent
        // as Oldpwd.
        if (app.getUserobj().getUserSecondPwd().trim() != null
                && !app.getUserobj().getUserSecondPwd().equals("")) {
            nameValuePairs.add(new BasicNameValuePair("Oldpwd", MD5Utils
                    .getMd5End(oldPwdInput.getText().toString())));
        } else
            nameValuePairs.add(new BasicNameValuePair("Oldpwd", MD5Utils
                    .getMd5End("")));

        request = new HttpHelperPostThread(this, url, nameValuePairs, handler,
                MSG_RESULT, RESULT_KEY);
        // The request runs on its own thread. The loading dialog shown by the handler stays up
        // until a reply message cancels it.
        new Thread(request).start();

    }


} // END CLASS pwt
