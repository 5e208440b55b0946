/*
 * Shows one order record passed in through the intent and lets the seller submit it or stop the
 * deal. onCreate reads the "flage" and "list" extras, registers the activity with the application
 * and builds the views, whose visibility depends on who opened the screen and on the order's
 * status and method. ResultHandler calls SubmitToWeb or Cancel, and each posts to the server on a
 * new thread with the shared handler. The reply comes back through that handler to handleResponse,
 * which toasts the outcome and closes the screen on success.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaydetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails.CheckshopSellerPaymentDetailsBeen;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckshopSellerPayDetailsActivity extends Activity {

    /**
     * Set in onCreate; ButtonClickListener reads the user's second password through it, and both
     * request methods read the user id from it.
     */
    MyApplication application;
    private static final String RESULT_KEY = "webkey";//返回的json数据key值
    /**
     * These four values are also the message codes ResultHandler switches on as the literals 1, 2,
     * 12 and 11, so changing one here without changing the handler breaks the request or reply
     * path. The RESULT values are passed to HttpHelperPostThread and reused as the state argument
     * of handleResponse.
     */
    private static final int SUBMIT_REQUEST = 1;
    private static final int SUBMIT_RESULT = 2;
    private static final int CANCEL_REQUEST = 12;
    private static final int CANCEL_RESULT = 11;
    /**
     * handleResponse sends these codes for the server's sentinel strings, and ResultHandler
     * matches them as the literals 8, 9, 10 and 15.
     */
    static final int NO_DATA = 8;                // 没有数据
    static final int NETWORK_DOWN = 9;            // 网络不通
    static final int TIMEOUT = 10;                //  连接超时
    static final int UNSTABLE_NETWORK = 15;        //网络环境不稳定
    private RelativeLayout titleBar;
    private Button backButton;
    private TextView titleView;
    private Button hiddenButton;

    /**
     * Replaced on every request, so it refers only to the most recently started one.
     */
    private HttpHelperPostThread requestThread;
    Context baseContext;
    CustomToast toastHelper;
    LoadingDialog2 dialogHelper;

    TextView createTimeView;// 收支时间
    TextView purchasersView;// 购货人
    TextView productNameView;//产品名称
    TextView allPriceView;// 总价
    TextView buyNumView;// 购买数量
    TextView proportionView;// 得获取积分
    TextView statusView;// 状态
    private Button submitButton, stopDealButton;
    LinearLayout sellerLayout;//商家布局
    CheckshopSellerPaymentDetailsBeen payment;
    TextView recUserView;// 联系人
    TextView recPhoneView;// 电话
    TextView detailAddressView;// 物流地址
    TextView remarkView;// 备注

    LinearLayout addressLayout, recLayout;
    Intent intent;
    int flag;//1代表购货人进入，其他代表商家进入
    LinearLayout cancelLayout;
    TextView companyNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkshop_sellerpaydetails);
        intent = getIntent();
        // A missing "flage" extra gives 0, so the screen falls back to the seller layout and
        // title.
        flag = intent.getIntExtra("flage", 0);
        // payment is not null-checked, and bindData and both request methods dereference it, so
        // callers must put a CheckshopSellerPaymentDetailsBeen under "list".
        payment = (CheckshopSellerPaymentDetailsBeen) intent.getSerializableExtra("list");
        toastHelper = new CustomToast(this);
        dialogHelper = new LoadingDialog2(this);
        application = (MyApplication) getApplication();
        application.setTest("进入CheckshopSellerPayDetailsActivity 收支详情页面");
        // Paired with removeActivity in onDestroy.
        application.addActivity(this);
        baseContext = this.getBaseContext();
        LogCat.EChan(application.getTest());
        initViews();
    }

    /**
     * Initialised with the instance, before onCreate runs, so ResultHandler already holds this
     * activity before any click or request can post to it.
     */
    public Handler handler = new ResultHandler(this);

    private void initViews() {
        initTitleBar();
        sellerLayout = (LinearLayout) findViewById(R.id.sellerlayout);//商家布局
        cancelLayout = (LinearLayout) findViewById(R.id.cancellayout);//取消、拒绝布局
        addressLayout = (LinearLayout) findViewById(R.id.addresslayout);//地址布局
        recLayout = (LinearLayout) findViewById(R.id.reclayout);//姓名、电话布局
        if (flag == 1) {//转进来的是购货人
            sellerLayout.setVisibility(View.GONE);//隐藏商家布局
            cancelLayout.setVisibility(View.VISIBLE);//显示拒绝布局
        } else {//转进来的是商家布局
            cancelLayout.setVisibility(View.GONE);
            sellerLayout.setVisibility(View.VISIBLE);
        }
        createTimeView = (TextView) findViewById(R.id.CreateTime);
        remarkView = (TextView) findViewById(R.id.Remark);
        companyNameView = (TextView) findViewById(R.id.companyName);
        recUserView = (TextView) findViewById(R.id.RecUser);// 联系人
        recPhoneView = (TextView) findViewById(R.id.RecPhone);// 联系电话
        detailAddressView = (TextView) findViewById(R.id.DetailAddress);// 物流地址
        purchasersView = (TextView) findViewById(R.id.Purchasers);// 购货人
        productNameView = (TextView) findViewById(R.id.productName);
        allPriceView = (TextView) findViewById(R.id.AllPrice);// 总价
        buyNumView = (TextView) findViewById(R.id.BuyNum);// 购买数量
        proportionView = (TextView) findViewById(R.id.proportion);
        statusView = (TextView) findViewById(R.id.Status);
        submitButton = (Button) findViewById(R.id.submit);
        // The same listener class serves all four buttons and dispatches on the view id.
        submitButton.setOnClickListener(new ButtonClickListener(this));
        stopDealButton = (Button) findViewById(R.id.stop_deal);
        stopDealButton.setOnClickListener(new ButtonClickListener(this));
        bindData();
    }

    private void bindData() {
        createTimeView.setText(payment.getCreateTime());
        purchasersView.setText(payment.getPurchasers());
        allPriceView.setText(payment.getAllPrice());
        // If the count is an int, passing it directly would pick setText's resource-id overload;
        // concatenating with an empty string forces the text overload.
        buyNumView.setText(payment.getBuyNum() + "");
        // Only a non-empty proportion is passed to Common.split with 8; otherwise the view keeps
        // its layout text.
        if (!TextUtils.isEmpty(payment.getProportion()))
            proportionView.setText(Common.split(payment.getProportion(), 8));
        companyNameView.setText(payment.getCompanyName());
        remarkView.setText(payment.getRemark());
        // A null or empty product name shows the TuJianDe string instead.
        if (payment.getProductName() == null || payment.getProductName().equals("")) {//如果产品名为空，显示默认文字
            productNameView.setText(getString(R.string.TuJianDe));
        } else {
            productNameView.setText(payment.getProductName());
        }
        //购货信息界面时，需要隐藏提交和取消
        if (flag != 1) {
            submitButton.setVisibility(View.VISIBLE);
            stopDealButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
            stopDealButton.setVisibility(View.GONE);
        }
        //订单的带处理状态,待处理,已处理
        if (payment.getStatus() == 0) {//待处理是0
            statusView.setText(getString(R.string.daichuli));
        } else {
            statusView.setText(getString(R.string.yichuli));
            submitButton.setVisibility(View.GONE);
            stopDealButton.setVisibility(View.GONE);
        }

        // Method 0 hides the address and receiver rows and puts the no-data text in the address
        // view; any other value shows them with the order's address. The receiver name and phone
        // are filled below in both cases and are only hidden for method 0.
        if (payment.getMethod() == 0) {
            addressLayout.setVisibility(View.GONE);//隐藏地址
            recLayout.setVisibility(View.GONE);//隐藏收货人
            detailAddressView.setText(getString(R.string.nothasdata));
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            recLayout.setVisibility(View.VISIBLE);
            detailAddressView.setText(payment.getDetailAddress());
        }
        recUserView.setText(payment.getRecUser());
        recPhoneView.setText(payment.getRecPhone());
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBarLayout);
        backButton = (Button) titleBar.findViewById(R.id.btn_back);
        hiddenButton = (Button) titleBar.findViewById(R.id.btn_hidden);
        // The hidden button still gets a listener, but its id falls to the listener's default
        // case.
        backButton.setOnClickListener(new ButtonClickListener(CheckshopSellerPayDetailsActivity.this));
        hiddenButton.setOnClickListener(new ButtonClickListener(CheckshopSellerPayDetailsActivity.this));
        //	图片隐藏
        hiddenButton.setVisibility(View.INVISIBLE);
        titleView = (TextView) titleBar.findViewById(R.id.tv_mid_title);
        if (flag == 1) {
            titleView.setText(getString(R.string.gouhuoxinxi));
        } else {
            titleView.setText(getString(R.string.shouzhixiangqing));
        }
    }

    /**
     * 处理服务器返回的数据
     *
     * @param result 返回的数据
     * @param state  请求类型
     */
    final void handleResponse(String result, int state) {

        // A null or empty result only shows a toast. The four sentinel strings below are routed
        // back through the handler, which closes the dialog, toasts and logs them. Anything else
        // is treated as JSON, and only its code is read.
        if (result == null || result.equals("")) {
            toastHelper.showToast(getResources().getString(R.string.no_intent));
        } else if (result.equals("NewWorkExist")) {
            handler.sendEmptyMessage(NETWORK_DOWN);// 网络不通
        } else if (result.equals("nodate")) {
            handler.sendEmptyMessage(NO_DATA);// 空数据
        } else if (result.equals("ServerTimeout")) {
            handler.sendEmptyMessage(TIMEOUT);// 连接超时
        } else if (result.equals("NetWorkNotStable")) {//网络不稳定
            handler.sendEmptyMessage(UNSTABLE_NETWORK);
        } else {
            // state picks the request type; any value other than SUBMIT_RESULT or CANCEL_RESULT
            // ignores the code.
            int tCode = JsonToObjFactory.getJsonCode(result);
            switch (state) {
                case SUBMIT_RESULT:
                    // For submit, only 200 closes the screen. Codes -201 to -203 are only logged
                    // with no user feedback, -204 to -206 show their own toasts, and any other
                    // code shows the generic submit error.
                    if (tCode == 200) {
                        toastHelper.showToast(R.string.submit_success);
                        //成功后关闭页面
                        finish();
                    } else if (tCode == -201) {
                        LogCat.EChan("key 不正确");//key 不正确
                    } else if (tCode == -202) {
                        LogCat.EChan(" 参数不正确");//" 参数不正确"
                    } else if (tCode == -203) {
                        LogCat.EChan("key 不正确");//key 不正确"
                    } else if (tCode == -204) {
                        toastHelper.showToast(R.string.fail1);
                    } else if (tCode == -205) {
                        toastHelper.showToast(R.string.KeyErro);
                    } else if (tCode == -206) {
                        toastHelper.showToast(R.string.ShengYuJiFen);
                    } else {
                        toastHelper.showToast(R.string.submit_erro);
                    }

                    break;
                case CANCEL_RESULT:
                    // For stop-deal, 200 closes the screen and -204 and -205 get their own toasts.
                    // Every other code, including the -201 to -203 that submit logs separately,
                    // falls to fail4.
                    if (tCode == 200) {
                        toastHelper.showToast(R.string.tip_success);
                        //成功后关闭页面
                        finish();
                    } else if (tCode == -204) {
                        toastHelper.showToast(R.string.fail3);
                    } else if (tCode == -205) {
                        toastHelper.showToast(R.string.fail5);
                    } else {
                        toastHelper.showToast(R.string.fail4);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //提交
    public void SubmitToWeb() {
        // Called from ResultHandler after it shows the submitting dialog. The thread receives the
        // handler, SUBMIT_RESULT and RESULT_KEY, which are the message code and bundle key that
        // ResultHandler reads the reply from.
        String url = AppConfig.BASE_URL + "BusinessProduct/RealToSendIntegral";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("userid", application.getUserobj().getUserId() + ""));
        params.add(new BasicNameValuePair("Orderid", payment.getOrderId() + ""));
        params.add(new BasicNameValuePair("BuyerId", payment.getPurchaserId() + ""));
        params.add(new BasicNameValuePair("Content", getString(R.string.shangjiatuijian)));
        // The sign input is source, user id, order id and buyer id joined with no separator, in
        // the same order as the fields above. For example, source "s", user 5, order 12 and buyer
        // 7 give "s5127". Content is not part of it.
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + application.getUserobj().getUserId() + payment.getOrderId() + payment.getPurchaserId())));
        requestThread = new HttpHelperPostThread(CheckshopSellerPayDetailsActivity.this, url, params, handler,
                SUBMIT_RESULT, RESULT_KEY);
        // Started on a new thread so the network call does not block the UI; the handler passed in
        // is where the activity expects the reply.
        new Thread(requestThread).start();
    }

    /**
     * Same URL base, fields and signature as SubmitToWeb, but it stops the deal, leaves out the
     * Content field and reports under CANCEL_RESULT.
     */
    public void Cancel() {
        String url = AppConfig.BASE_URL + "BusinessProduct/StopTheDeal";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("userid", application.getUserobj().getUserId() + ""));
        params.add(new BasicNameValuePair("Orderid", payment.getOrderId() + ""));
        params.add(new BasicNameValuePair("BuyerId", payment.getPurchaserId() + ""));
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE + application.getUserobj().getUserId() + payment.getOrderId() + payment.getPurchaserId())));
        requestThread = new HttpHelperPostThread(this, url, params, handler,
                CANCEL_RESULT, RESULT_KEY);
        new Thread(requestThread).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.setTest("退出CheckshopSellerPayDetailsActivity 商家收支详情页面");
        LogCat.EChan(application.getTest());
        // Undoes the addActivity done in onCreate.
        application.removeActivity(this);
    }
}
