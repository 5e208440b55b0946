/*
 * Shows the current user's sell orders as a paged, pull-to-refresh list. onCreate builds the views
 * and wires the helper listeners, and each onResume restarts at page 1 by sending MSG_LOAD_ORDERS
 * to the handler. The handler calls SubmitToWeb, whose background thread posts the reply back as
 * MSG_ORDERS_RESULT. The package-private fields are shared state that OrderResultHandler,
 * OrderListRefreshListener and SellOrderItemClickListener read and change directly.
 */
package com.allaria.member.home.guaranteetransaction.sellorders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.base.SaveSharedPreferences;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我选择的交易
 */
public class SellOrdersActivity extends Activity {

    private RelativeLayout titleBar;
    private Button backButton;// 返回
    private Button rightButton;// 下一步
    private TextView titleText;
    Context context;
    /**
     * Shared with SellOrderAdapter, which keeps this same instance; the handler clears and refills
     * it rather than replacing it.
     */
    List orders = new ArrayList();
    PullToRefreshView refreshView;
    ListView listView;
    TextView emptyView;
    SellOrderAdapter adapter;
    /**
     * One-based page number sent as Currentpage; footer pulls raise it, and failures or empty
     * pages roll it back.
     */
    int currentPage = 1;

    /**
     * Values 1 and 2 are also used as literals in OrderResultHandler and OrderListRefreshListener,
     * so they must not change here alone.
     */
    private static final int MSG_LOAD_ORDERS = 1;// 加载数据
    private static final int MSG_ORDERS_RESULT = 2;// 请求结果
    static final int MSG_NO_DATA = 8;// 没有数据
    static final int MSG_NETWORK_ERROR = 9;// 网络不通
    private HttpHelperPostThread requestThread; // 提交线程
    LoadingDialog2 loadingDialog;
    private static final String KEY_WEBKEY = "webkey";
    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sell_orders_layout);
        context = getBaseContext();
        SaveSharedPreferences.writeSharePreferences(SellOrdersActivity.this,
                "jpush_xuanze_content", "");
        app = (MyApplication) getApplicationContext();
        app.setTest("我的选择交易Sell_OrdersActivity");
        app.addActivity(this);
        LogCat.EChan(app.getTest());
        // 始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the foreground, including right after
        // onCreate, so orders are fetched again after returning from the screens that item clicks
        // open.
        currentPage = 1;
        handler.sendEmptyMessage(MSG_LOAD_ORDERS);
    }

    private void initViews() {
        initTitleBar();
        loadingDialog = new LoadingDialog2(SellOrdersActivity.this);
        listView = (ListView) findViewById(R.id.lv_account);
        emptyView = (TextView) findViewById(R.id.empty_view);
        refreshView = (PullToRefreshView) findViewById(R.id.ptr_view);
        OrderListRefreshListener listener = new OrderListRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(listener);
        refreshView.setOnFooterRefreshListener(listener);
        adapter = new SellOrderAdapter(context, orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SellOrderItemClickListener(this));
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        backButton = (Button) titleBar.findViewById(R.id.btn_back);
        rightButton = (Button) titleBar.findViewById(R.id.btn_right);
        backButton.setOnClickListener(new BackButtonClickListener(this));
        // The right button shares the back listener but is hidden, and a click on it would do
        // nothing because only btn_back is handled.
        rightButton.setOnClickListener(new BackButtonClickListener(this));
        rightButton.setVisibility(View.INVISIBLE);
        titleText = (TextView) titleBar.findViewById(R.id.btn_title);
        titleText.setText(context.getString(R.string.my_choice_transaction));
    }

    /**
     * Created while the activity is constructed on the main thread, so the handler runs its
     * messages there and may update views.
     */
    Handler handler = new OrderResultHandler(this);

    /**
     * Builds the request for currentPage with 25 rows per page and a sign value from
     * MD5Utils.getMd5End of the soure value followed by the user id. The HTTP post then runs on a
     * new thread so the main thread is not blocked.
     */
    public void SubmitToWeb() {
        List<BasicNameValuePair> kv = new ArrayList<BasicNameValuePair>();
        kv.add(new BasicNameValuePair("soure", "147235689"));
        kv.add(new BasicNameValuePair("userid", app.getUserobj()
                .getUserId() + ""));
        kv.add(new BasicNameValuePair("Pagesize", "25"));// 每页条数
        kv.add(new BasicNameValuePair("Currentpage", currentPage + ""));// 当前页
        kv.add(new BasicNameValuePair("sign", MD5Utils.getMd5End("147235689"
                + app.getUserobj().getUserId())));
        requestThread = new HttpHelperPostThread(this,
                "http://192.168.1.2:8092/TradingFloor/MySellList.ashx", kv, handler,
                MSG_ORDERS_RESULT, KEY_WEBKEY);
        new Thread(requestThread).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.setTest("退出我的选择交易Sell_OrdersActivity");
        LogCat.EChan(app.getTest());
        app.removeActivity(this);
    }
}
