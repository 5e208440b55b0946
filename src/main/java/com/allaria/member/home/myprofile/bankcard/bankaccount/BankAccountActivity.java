/*
 * Runs the screen where the current user adds a bank account. A spinner picks the bank, three text
 * fields take the holder, the branch text and the card number, and a check box marks the account
 * as default. Submitting goes through BankAccountHandler: a click posts message 1, and the handler
 * shows a loading dialog and calls SubmitToWeb, which starts an HttpHelperPostThread. The reply
 * comes back to the same handler as message 2 and is passed to handleResponse. A status code of
 * zero or more closes the screen, while sentinel strings and negative codes become toasts. The
 * listeners and the handler read and write this activity's package-private fields directly.
 */
package com.allaria.member.home.myprofile.bankcard.bankaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 银行账户设置
 *
 */
public class BankAccountActivity extends Activity {

    /**
     * Context
     */
    static Context appContext;
    /**
     * 程序统一管理类
     */
    private static MyApplication app;


    /**
     * Message codes: 1 starts a submit and 2 carries the reply. BankAccountHandler matches them by
     * the literals 1 and 2, so changing them here alone breaks the flow.
     */
    private static final int
            MSG_SUBMIT = 1,
            MSG_RESPONSE = 2;

    /**
     * Bundle key under which the handler's case 2 reads the reply text; it must equal the literal
     * "webkey" used there.
     */
    private static final String
            WEB_KEY = "webkey";

    /**
     * Codes that handleResponse posts back to the handler when the reply is one of the sentinel
     * strings. They are package-private so the handler's switch can use them as case labels.
     */
    static final int
            MSG_NO_DATA = 8,
            MSG_NEW_WORK_EXIST = 9,
            MSG_SERVER_TIMEOUT = 10,
            MSG_NETWORK_UNSTABLE = 15;

    /**
     * Static fields, so each onCreate rebinds them to the newest instance's views; the click
     * listener and SubmitToWeb read their text.
     */
    static EditText
            bankUserInput,
            bankNameInput,
            bankNumInput;

    private Spinner bankSpinner;

    private RelativeLayout titleBar;
    private Button backButton;
    private Button rightButton;
    private TextView titleView;

    Button submitButton;

    CheckBox defaultCheckBox;
    /**
     * Mirror of the check box state, kept by DefaultCheckChangeListener and sent as isdefault 1 or
     * 0 on submit.
     */
    boolean isDefault;

    LoadingDialog2 loadingDialog;
    CustomToast toast;
    private HttpHelperPostThread postThread;

    /**
     * Spinner labels in adapter order; BankSpinnerItemListener indexes this array by the selected
     * position.
     */
    String[] bankNames;
    /**
     * Label of the chosen bank, placed in front of the free-text branch field when bankName is
     * built.
     */
    String selectedBankName;
    private ArrayAdapter bankAdapter;

    /**
     * Lets the handler reach the private response handling.
     */
    static void deliverResponse(BankAccountActivity activity, String json, int responseKey) {
        activity.handleResponse(json, responseKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        app = ((MyApplication) getApplication());
        this.app.setTest("进入BankAccountActivity银行账户设置");
        // Registers this screen with the application; onDestroy removes it again.
        this.app.addActivity(this);

        // Must be set before the bank names below are resolved through it.
        appContext = getApplicationContext();

        // Labels come from string resources. The order here is the order shown in the spinner and
        // the order the item listener indexes.
        bankNames = new String[] {
                appContext.getString(R.string.bank_name_china),
                appContext.getString(R.string.bank_name_agriculture),
                appContext.getString(R.string.bank_name_construction),
                appContext.getString(R.string.bank_name_communication),
                appContext.getString(R.string.bank_name_cmb),
                appContext.getString(R.string.bank_name_icbc),
                appContext.getString(R.string.bank_name_ecb),
                appContext.getString(R.string.bank_name_cncb),
                appContext.getString(R.string.bank_name_pa),
                appContext.getString(R.string.bank_name_cmbc), //cncb pa cmbc
        };

        LogCat.EChan(this.app.getTest());
        // initViews binds the inputs and the title bar. initBankSpinner runs after bankNames is
        // filled because its adapter reads that array.
        initViews();
        initState();
        initBankSpinner();

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.app.setTest("退出BankAccountActivity银行账户设置");
        LogCat.EChan(this.app.getTest());
        this.app.removeActivity(this);
    }

    private void initState() {

    }

    private void initBankSpinner() {
        bankSpinner = (Spinner) findViewById(R.id.id_bank_account_bank_spinner);
        // Each spinner row shows one label from bankNames.
        bankAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, bankNames);
        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(new BankSpinnerItemListener(this));
        bankSpinner.setVisibility(View.VISIBLE);
    }

    private void initTitleBar() {

        titleBar = (RelativeLayout) findViewById(R.id.id_bank_account_title_bar);
        backButton = (Button) titleBar.findViewById(R.id.id_title_bar_back_button);
        rightButton = (Button) titleBar.findViewById(R.id.id_title_bar_right_button);

        backButton.setOnClickListener(new BankAccountClickListener(this));
        rightButton.setOnClickListener(new BankAccountClickListener(this));

        // The right title button gets a listener but is hidden, and BankAccountClickListener has
        // no case for its id.
        rightButton.setVisibility(View.INVISIBLE);

        titleView = (TextView) titleBar.findViewById(R.id.id_title_bar_title_text);
        titleView.setText(this.getString(R.string.bank_account));
    }

    private void initViews() {

        initTitleBar();

        loadingDialog = new LoadingDialog2(this);
        toast = new CustomToast(this);

        bankUserInput = (EditText) findViewById(R.id.id_bank_account_user_edit);
        bankNameInput = (EditText) findViewById(R.id.id_bank_account_bank_name_edit);
        bankNumInput = (EditText) findViewById(R.id.id_bank_account_card_number_edit);

        defaultCheckBox = (CheckBox) findViewById(R.id.id_bank_account_set_default_check_box);
        // Starts unchecked with isDefault false, so the two agree before any user change.
        defaultCheckBox.setChecked(false);
        isDefault = false;
        defaultCheckBox.setOnCheckedChangeListener(new DefaultCheckChangeListener(this));

        submitButton = (Button) findViewById(R.id.id_bank_account_submit_button);
        submitButton.setOnClickListener(new BankAccountClickListener(this));
    }


    /**
     * The no-argument Handler constructor binds to the creating thread's looper, here the main
     * thread, so replies from the post thread are handled on the UI thread.
     */
    Handler handler = new BankAccountHandler(this);

    /**
     * Builds the AddBankInfo POST and runs it on a new thread. bankName is the spinner label
     * followed by the branch text, bankType is always "0", and isdefault is 1 when the box is
     * checked and 0 otherwise.
     */
    public void SubmitToWeb(int flag) {
        String url = AppConfig.BASE_URL + "bank/AddBankInfo";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("bankUser", bankUserInput.getText().toString()));
        params.add(new BasicNameValuePair("bankNum", bankNumInput.getText().toString()));
        params.add(new BasicNameValuePair("bankName", selectedBankName + bankNameInput.getText().toString()));
        params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
        params.add(new BasicNameValuePair("bankType", "0"));
        int code;
        if(isDefault) {
            code = 1;
        }
        else {
            code = 0;
        }
        // Same value as the bankName parameter, rebuilt here for the signature.
        String bankName = selectedBankName + bankNameInput.getText().toString();
        params.add(new BasicNameValuePair("isdefault", code + ""));
        // MD5Utils.getMd5End runs over source, user id, bankName, holder, card number, bank type
        // and default code in that order, which differs from the parameter order. Example: holder
        // "A", card "123", label "X", branch "Y", box checked gives SOURCE + userId + "XY" + "A" +
        // "123" + "0" + "1".
        params.add(new BasicNameValuePair("sign",
                MD5Utils.getMd5End(
                        AppConfig.SOURCE +
                                app.getUserobj().getUserId() +
                                bankName +
                                bankUserInput.getText().toString() +
                                bankNumInput.getText().toString() +
                                "0" +
                                code
                )));
        // The thread gets the handler, the reply code MSG_RESPONSE and the key WEB_KEY. The
        // handler's case 2 reads the reply from the message bundle under that key.
        postThread = new HttpHelperPostThread(this,
                url,
                params,
                handler,
                MSG_RESPONSE,
                WEB_KEY
        );

        // Runs the request off the UI thread.
        new Thread(postThread).start();
    }

    /**
     * Sorts a reply. Null or empty text gives a no-data toast, and the four sentinel strings are
     * re-posted as their message codes. Any other text is parsed for its status code: zero or more
     * counts as saved, and a negative code goes to handleErrorCode.
     */
    private void handleResponse(String json, int responseKey) {
        if (json != null && !json.equals("")) {
            if(json.equals("NewWorkExist")) {
                this.handler.sendEmptyMessage(MSG_NEW_WORK_EXIST);
            }
            else if(json.equals("nodate")) {
                this.handler.sendEmptyMessage(MSG_NO_DATA);
            }
            else if(json.equals("ServerTimeout")) {
                this.handler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
            }
            else if(json.equals("NetWorkNotStable")) {
                this.handler.sendEmptyMessage(MSG_NETWORK_UNSTABLE);
            }
            else {
                int statusCode = JsonToObjFactory.getJsonCode(json);
                // Example: a code of 0 finishes the screen, while -204 shows the login timeout
                // toast.
                if (statusCode >= 0) {
                    onSaveSuccess();
                } else {
                    handleErrorCode(statusCode, responseKey);
                }
            }
        } else {
            toast.showToast(getResources().getString(R.string.toast_string_err_net_nodata));
        }
    }

    private void onSaveSuccess() {
        // Closing the screen is the only sign of success; no toast is shown.
        finish();
    }

    /**
     * 对错误码进行统一处理
     * @param statusCode
     */
    private void handleErrorCode(int statusCode, int responseKey) {

        // Codes -201 to -204 each map to their own toast, and -201 to -203 are also logged. Any
        // other negative code shows the generic error toast.
        switch (statusCode) {
            case -204:
                toast.showToast(appContext.getString(R.string.toast_string_login_timeout));
                break;
            case -203:
                LogCat.test(appContext.getString(R.string.toast_string_http_param_error));
                toast.showToast(appContext.getString(R.string.toast_string_http_param_error));
                break;
            case -202:
                LogCat.test(appContext.getString(R.string.toast_string_http_param_required));
                toast.showToast(appContext.getString(R.string.toast_string_http_param_required));
                break;
            case -201:
                LogCat.test(appContext.getString(R.string.toast_string_http_unknownresp));
                toast.showToast(appContext.getString(R.string.toast_string_http_unknownresp));
                break;
            default:
                toast.showToast(appContext.getString(R.string.other_wrong));
                break;
        }
    }
}
