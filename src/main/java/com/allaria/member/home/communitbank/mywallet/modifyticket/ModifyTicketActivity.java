/*
 * Screen for editing the remark of one wallet transaction: it shows the WalletBean passed in the
 * intent, checks the new remark and posts it to the server. Control runs from the submit button
 * through ModifyTicketClickListener to truelogin. truelogin sends MSG_SUBMIT to
 * ModifyTicketHandler, which shows the loading dialog and calls initSubscriptData. That method's
 * background post thread reports back on the same handler under code 2. The remark field is set by
 * truelogin and read by initSubscriptData, so a submission must start in truelogin.
 */
package com.allaria.member.home.communitbank.mywallet.modifyticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.communitbank.mywallet.WalletBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改标签的窗口界面
 */
public class ModifyTicketActivity extends Activity {
    Intent intent;
    WalletBean walletBean;//交易详情的bean
    private TextView feeView, receiveView, statusLabelView;//手续费、实收金额、交易状态
    Button submitButton;//提交按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903143);//加载主布局
        intent = getIntent();
        // Every view below is filled from this bean, so the caller must pass it under the
        // "walletbean" extra.
        walletBean = (WalletBean) intent.getSerializableExtra("walletbean");
        application = (MyApplication) getApplication();
        application.setTest("进入ModifyTicketActivity修改标签界面");
        // Registered with the application here and removed again in onDestroy.
        application.addActivity(this);
        context = getBaseContext();
        LogCat.EChan(application.getTest());
        // initViews must run before the data is set, because it looks up every view used below.
        initViews();//初始化界面
        //设置数据
        createTimeView.setText(walletBean.getCreatetime());//设置创建时间
        // A null or empty address shows a fixed resource string in its place.
        if (walletBean.getAddress() == null || walletBean.getAddress().equals("")) {//设置地址
            addressView.setText(getString(2131493871));
        } else {
            addressView.setText(walletBean.getAddress());
        }
        moneyView.setText(walletBean.getMoney());//设置金额
        remarkEdit.setText(walletBean.getRemark());//设置备注
        //设置之前手续费，及实收金额
        feeView.setText(walletBean.getMoneyfee());//设置手续费
        receiveView.setText(walletBean.getMoneyreceive());//实收金额

        signView.setText(walletBean.getSignTxt());
        try {
            // flag selects one of three label sets (1, 0, anything else), and within each set a
            // status of "0" picks different texts from any other status. For example, flag 2 with
            // status "1" falls to the last branch and takes its non-zero texts.
            int flag = Integer.parseInt(walletBean.getFlag());
            String status = walletBean.getStatus();

            if (flag == 1) {
                String str = "";

                if (status.equals("0")) {
                    str = getString(2131493746);
                    statusLabelView.setText(getString(2131493288));
                } else {
                    str = getString(2131493744);
                    statusLabelView.setText(getString(2131493287));
                }
                flagView.setText(str);

            } else if (flag == 0) {
                flagView.setText(getString(2131493747));
                if (status.equals("0"))
                    statusLabelView.setText(getString(2131493288));
                else
                    statusLabelView.setText(getString(2131493287));
            } else {
                String str = "";

                if (status.equals("0")) {
                    str = getString(2131493745);
                    statusLabelView.setText(getString(2131493288));
                } else {
                    str = getString(2131493743);
                    statusLabelView.setText(getString(2131493287));
                }
                flagView.setText(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            flagView.setText("");
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //初始化界面
    private void initViews() {
        initTitleBar();//加载标题栏
        loadingDialog = new LoadingDialog2(this);//加载等待框
        toastHelper = new CustomToast(this);
        remarkEdit = (EditText) findViewById(R.id.rec_remark);//备注栏
        createTimeView = (TextView) findViewById(R.id.rid_creattime);//创建时间
        addressView = (TextView) findViewById(R.id.rid_address);//地址
        moneyView = (TextView) findViewById(R.id.rid_money);//金额
        feeView = (TextView) findViewById(R.id.rid_fee);//手续费
        receiveView = (TextView) findViewById(R.id.rid_receive);//实收金额
        flagView = (TextView) findViewById(R.id.rid_flag);//状态标签类型
        signView = (TextView) findViewById(R.id.rid_sign);
        submitButton = (Button) findViewById(R.id.rid_submit);//提交按钮
        submitButton.setOnClickListener(new ModifyTicketClickListener(this));//点击提交事件
        statusLabelView = (TextView) findViewById(R.id.rid_state_lb);
    }

    private RelativeLayout titleBar;//标题栏
    //标题栏
    private Button backButton, rightButton;//左按钮、右按钮
    private TextView titleView;//标题

    // 加载标题栏
    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.recry_title_bar);
        backButton = (Button) titleBar.findViewById(R.id.btn_titlebar_back);//左按钮
        rightButton = (Button) titleBar.findViewById(R.id.btn_titlebar_id);//右按钮
        //按钮点击事件设置
        backButton.setOnClickListener(new ModifyTicketClickListener(this));
        rightButton.setOnClickListener(new ModifyTicketClickListener(this));
        //默认隐藏右按钮。
        rightButton.setVisibility(View.INVISIBLE);
        titleView = (TextView) titleBar.findViewById(R.id.tv_titlebar_id);
        titleView.setText(getString(2131493867));
    }

    // 提交到网络数据
    public void initSubscriptData() {
        String url = AppConfig.BASE_URL + "Bank/EditTag";//请求地址
        List<NameValuePair> params = new ArrayList<NameValuePair>();//参数设置
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));//来源类型
        params.add(new BasicNameValuePair("id", walletBean.getId()));//交易记录id
        //签名字符串
        params.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(AppConfig.SOURCE + walletBean.getId() + application.getUserobj().getBankAddress() + walletBean.getStatus() + remark)));
        params.add(new BasicNameValuePair("address", application.getUserobj().getBankAddress()));//地址
        params.add(new BasicNameValuePair("status", walletBean.getStatus()));//状态
        params.add(new BasicNameValuePair("remark", remark));//备注
        // The post thread gets the handler, code 2 and WEB_KEY_NAME, and ModifyTicketHandler's
        // case 2 reads the reply from the bundle under that same key.
        postThread = new HttpHelperPostThread(this, url, params, handler, 2, WEB_KEY_NAME);

        new Thread(postThread).start();
    }

    // 检查备注并提交
    public void truelogin() {
        // Only the remark is checked. Because it is trimmed, a remark of only spaces counts as
        // empty and stops with a toast before anything is sent.
        remark = remarkEdit.getText().toString().trim();//备注
        createTime = createTimeView.getText().toString();//创建时间
        address = addressView.getText().toString();//地址
        money = moneyView.getText().toString();//金额
        if (remark.equals("")) {//备注不能为空
            Toast.makeText(this, context.getString(2131493603),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Submission goes through the handler, so the dialog and the network start both happen in
        // the handler's case 1.
        handler.sendEmptyMessage(MSG_SUBMIT);
    }


    private HttpHelperPostThread postThread;//Post协议
    /**
     * Codes 1 and 2 match the cases in ModifyTicketHandler. Codes 8 and 9 are package-visible so
     * the handler can use them as case labels.
     */
    private static final int MSG_SUBMIT = 1;//提交
    private static final int MSG_RESULT = 2;//更新界面
    static final int MSG_NO_DATA = 8;//没有数据
    static final int MSG_NETWORK_ERROR = 9;//网络不通
    private static final String WEB_KEY_NAME = "webkey";//网络数据的键名
    String remark;//备注
    String createTime;//创建时间
    String address;//地址
    String money;//金额
    LoadingDialog2 loadingDialog;//等待框
    CustomToast toastHelper;//提示框
    EditText remarkEdit;//备注栏
    TextView createTimeView;//创建时间栏
    TextView addressView;//地址栏
    TextView moneyView;//金额栏
    TextView flagView;//状态标签类型
    TextView signView;
    Context context;//上下文
    private MyApplication application;
    /**
     * 主线程消息响应<br>
     */
    private Handler handler = new ModifyTicketHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.setTest("退出ModifyTicketActivity修改标签界面");
        LogCat.EChan(application.getTest());
        // Pairs with addActivity in onCreate.
        application.removeActivity(this);

    }
}
