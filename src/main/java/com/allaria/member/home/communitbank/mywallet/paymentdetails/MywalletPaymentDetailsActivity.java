/*
 * Shows a paged list of WalletBean records fetched from the Bank/WalletList endpoint. onCreate
 * builds the dialog and toast, wires the list, adapter and listeners, then queues MSG_LOAD.
 * MessageHandler handles that message by calling initWalletData, which posts the page request on a
 * new thread whose result comes back to the same handler. RefreshListener sets pageIndex before
 * each load. ItemClickListener records clickedPosition before opening the ticket editor, and
 * onActivityResult copies the returned remark into that row. The helper classes share state
 * through package-private fields rather than accessors.
 */
package com.allaria.member.home.communitbank.mywallet.paymentdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullToRefreshView;
import com.allaria.member.home.communitbank.mywallet.WalletBean;
import com.allaria.member.home.communitbank.mywallet.WalletListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <h6>MywalletPaymentDetailsActivity.java</h6>
 * <h6>钱包 收支明细</h6>
 */
public class MywalletPaymentDetailsActivity extends Activity
{
    /**
     * Base context the helpers use for string lookups and as the Intent context for the ticket
     * editor.
     */
    Context appContext;

    /**
     * toast
     */
    CustomToast toast;
    /**
     * 自定义加载条
     */
    LoadingDialog2 loadingDialog;
    /**
     * 空显示 当加载不到数据时
     */
    TextView emptyView;
    /**
     * 下拉刷新控件
     */
    PullToRefreshView refreshView;
    /**
     * 列表
     */
    ListView listView;
    /**
     * 适配器
     */
    WalletListAdapter adapter;

    /**
     * 分页page索引
     */
    int pageIndex = 1;
    /**
     * 消息通知器
     */
    Handler handler = new MessageHandler(this);
    
    /**
     * 这个是Membermain app对象，由于全局变量，和一些全局，局部方法 在此管理
     */
    private MyApplication app;

    /** 请求结果在消息数据中的关键字 */
    private static final String RESULT_KEY = "webkey";
    /**
     * 消息_正式加载数据
     */
    static final int MSG_LOAD = 1;
    /**
     * 消息_加载信息成功
     */
    static final int MSG_LOAD_SUCCESS = 2;
    /**
     * 消息_无数据
     */
    static final int MSG_NO_DATA = 8;
    /**
     * 消息_网络异常
     */
    static final int MSG_NETWORK_ERROR = 9;
    /**
     * Row index of the last tapped item; ItemClickListener sets it and onActivityResult uses it to
     * find the row to update.
     */
    int clickedPosition;
    /**
     * Raw list of WalletBean rows, given to the adapter and filled or cleared in place by
     * MessageHandler, which then calls notifyDataSetChanged.
     */
    List walletList = new ArrayList<>();
    
    // ===========================title 控件================================
    /** 当前界面的标题栏 */
    private RelativeLayout titleBar;
    /** 标题栏上的返回按钮和加号按钮 */
    private Button          backButton,
            rightButton;
    /** 标题栏 上显示的标题 */
    private TextView titleText;
    // ===========================标题控件 结束================================

    /**
     * 请求异步线程
     */
    private HttpHelperPostThread requestThread;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywallet_paymentdetails);
        app = (MyApplication) getApplicationContext();
        appContext = this.getBaseContext();
        // The dialog and toast must exist before initViews queues MSG_LOAD, because MessageHandler
        // uses both when it processes the message.
        loadingDialog = new LoadingDialog2(this);
        toast = new CustomToast(this);
        app.setTest("钱包 收支明细 MywalletPaymentDetails");
        // Registered with the application here and removed again in onDestroy.
        app.addActivity(this);
        LogCat.EChan(app.getTest());
        
        initViews();
        
    }

    /**
     * 初始化控件
     */
    private void initViews () {
        initTitleBar();
        emptyView = (TextView) findViewById(R.id.empty_view);
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_list);
        listView = (ListView) findViewById(R.id.list);
        adapter = new WalletListAdapter(this, walletList, 0);
        listView.setAdapter(adapter);
        // One RefreshListener handles both ends: header pulls reload page 1, and footer pulls
        // request the next page.
        RefreshListener l = new RefreshListener(this);
        refreshView.setOnFooterRefreshListener(l);
        refreshView.setOnHeaderRefreshListener(l);
        
        listView.setOnItemClickListener(new ItemClickListener(this));
        // The load is queued rather than called directly, so the dialog and request start after
        // onCreate returns.
        handler.sendEmptyMessage(MSG_LOAD);
    }
    

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // If the editor returns no Intent, data is null and the resulting exception is caught
            // below, leaving the list unchanged.
            WalletBean wb = (WalletBean) data.getSerializableExtra("walletbean");
            LogCat.EChan("wb===="+wb.getRemark());
            ((WalletBean) walletList.get(clickedPosition)).setRemark(wb.getRemark());
            adapter.notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化标题栏控件
     */
    private void initTitleBar () {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        // 当前界面的标题栏上的返回按钮
        backButton = (Button) titleBar.findViewById(R.id.back_btn);
        // 当前界面的标题栏上的加号按钮
        rightButton = (Button) titleBar.findViewById(R.id.right_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        rightButton.setOnClickListener(new BackClickListener(this));
        // 当前界面的标题栏上的加号按钮 设置
        rightButton.setVisibility(View.INVISIBLE);
        // 标题栏 上显示的标题栏的名称
        titleText = (TextView) titleBar.findViewById(R.id.title);
        titleText.setText(getString(R.string.mywallet_payment_details));
    }
    
    /**
     * 初始化张户钱包 网络请求
     */
    public void initWalletData () {
        // Each call requests one page: pageIndex as RefreshListener last set it, with a fixed 30
        // rows per page.
        String url = AppConfig.BASE_URL+"Bank/WalletList";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        //S
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        //A
        params.add(new BasicNameValuePair("address", app.getUserobj().getBankAddress()));
        //页索引
        params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
        //一页显示
        params.add(new BasicNameValuePair("pageSize", "30"));
        //签名 = MD5(S + A)
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(AppConfig.SOURCE
                + app.getUserobj().getBankAddress())));
        //创建POST请求线程
        requestThread = new HttpHelperPostThread(this, url, params, handler, MSG_LOAD_SUCCESS,
                RESULT_KEY);
        //开启线程
        new Thread(requestThread).start();
    }
    
    @Override
    protected void onDestroy () {
        super.onDestroy();
        app.setTest("退出钱包 收支明细 MywalletPaymentDetails");
        LogCat.EChan(app.getTest());
        app.removeActivity(this);
    }
}
