/*
 * Shows the user's delivery addresses in a list and lets rows be deleted or made default. Each
 * onResume posts MSG_LOAD to DeliveryAddressHandler, which calls SubmitToWeb. The reply returns as
 * MSG_LOAD_RESULT, and handleResponse parses it and refills items, the list given to
 * DeliveryAddressAdapter. Delete and set-default requests reach the handler as messages 3 and 5
 * with the row index in arg1, and a successful reply posts MSG_LOAD again so the list is fetched
 * anew. Sentinel replies and negative status codes become toasts or log lines.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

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
 * 收货地址管理界面
 */
public class DeliveryAddressActivity extends Activity {

    private MyApplication app;

	/**
	 * Launching intent; initViews reads its extras to decide whether rows respond to clicks.
	 */
	Intent intent;

	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;


	ListView listView;
	private TextView emptyView;

	/**
	 * Built with the items list and the handler of this activity.
	 */
	DeliveryAddressAdapter adapter;
	/**
	 * Backing list given to the adapter; showItems refills it in place.
	 */
	List items = new ArrayList();
	/**
	 * Index of the row being deleted, set by the handler's delete case; -1 until then.
	 */
	int position = -1;

	LoadingDialog2 loadingDialog;
	CustomToast toast;
	private HttpHelperPostThread postThread;

	Context appContext;

	/**
	 * Package-private so the handler can use them as case labels; handleResponse posts them for
	 * the sentinel reply strings.
	 */
	static final int
			MSG_NO_DATA = 8,
			MSG_NEW_WORK_EXIST = 9,
			MSG_SERVER_TIMEOUT = 10,
			MSG_NETWORK_UNSTABLE = 15;
	/**
	 * The handler matches these by the literals 1 to 6, so they must stay in step with its switch.
	 */
	private static final int
			MSG_LOAD = 1,
			MSG_LOAD_RESULT = 2,
			MSG_DELETE = 3,
			MSG_DELETE_RESULT = 4,
			MSG_SET_DEFAULT = 5,
			MSG_SET_DEFAULT_RESULT = 6;
	/**
	 * Bundle key under which the handler reads each reply.
	 */
	private static final String
			WEB_KEY = "webkey";

    /**
     * Lets the handler reach the private response handling.
     */
    static void deliverResponse(DeliveryAddressActivity activity, String json, int responseKey) {
        activity.handleResponse(json, responseKey);
    }

    /**
     * 程序启动时界面初始化要做的事情
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        this.app = ((MyApplication) getApplication());
        this.app.setTest("进入DeliveryAddressActivity收货地址管理界面");
        this.app.addActivity(this);


        // Base context, used for string lookups in handleErrorCode and for the handler's toasts.
        appContext = getBaseContext();

        LogCat.EChan(this.app.getTest());

        initViews();
        initState();
    }

    private void initState() {

    }

    /**
     * 重写此方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is also fetched again after returning from
        // AddTheDeliveryAddressActivity.
        this.handler.sendEmptyMessage(MSG_LOAD);
    }


    /**
     * 初始化界面的一些控件等
     */
    private void initViews() {
        initTitleBar();

        loadingDialog = new LoadingDialog2(this);
        toast = new CustomToast(this);

        intent = this.getIntent();

        this.emptyView = (TextView) findViewById(R.id.id_delivery_address_empty_image);
        this.listView = (ListView) findViewById(R.id.id_delivery_address_list);

        // handler is a field initializer, so it already exists when it is passed to the adapter
        // here.
        adapter = new DeliveryAddressAdapter(this, items, handler);
        this.listView.setAdapter(adapter);

        // The starting intent must carry an extras bundle; only the value "2" under this key turns
        // on item clicks.
        if("2".equals(intent.getExtras().getString("deliveryaddressactivity"))) {
            listView.setOnItemClickListener(new AddressItemClickListener(this));
        }
    }

    private void initTitleBar() {

        titleBar = (RelativeLayout)findViewById(R.id.id_delivery_address_title_bar);
        backButton = (Button)titleBar.findViewById(R.id.id_title_bar_back_button);
        rightButton = (Button)titleBar.findViewById(R.id.id_title_bar_right_button);
        // The right title button shows the add icon and opens AddTheDeliveryAddressActivity.
        rightButton.setBackgroundResource(R.drawable.add);

        backButton.setOnClickListener(new TitleBarClickListener(this));
        rightButton.setOnClickListener(new TitleBarClickListener(this));

        titleView = (TextView) titleBar.findViewById(R.id.id_title_bar_title_text);
        titleView.setText(this.getString(R.string.delivery_address_title));
    }



    /**
     * Created with the activity on the main thread, so replies from the post threads are handled
     * on the UI thread.
     */
    private Handler handler = new DeliveryAddressHandler(this);

    /**
     * Fetches the address list; the signature covers only source and user id.
     */
    public void SubmitToWeb() {
        String url = AppConfig.BASE_URL + "order/MyOrderAddress";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
                AppConfig.SOURCE +
                        app.getUserobj().getUserId()
        )));

        postThread = new HttpHelperPostThread(
                this,
                url,
                params,
                handler,
                MSG_LOAD_RESULT,
                WEB_KEY
        );

        new Thread(postThread).start();
    }

    /**
     * Deletes the address at position in items, so that row must exist. Its id is read twice: once
     * for the id field and once for the signature over source, user id and address id.
     */
    public void DeleteItemToWeb(int position) {
        String url = AppConfig.BASE_URL + "order/DelOrderAddress";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
        params.add(new BasicNameValuePair("id", ((DeliveryAddressBean)items.get(position)).getId() + ""));
        params.add(new BasicNameValuePair("Sign", MD5Utils.getMd5End(
                AppConfig.SOURCE +
                        app.getUserobj().getUserId() +
                        ((DeliveryAddressBean)items.get(position)).getId()
        )));
        postThread = new HttpHelperPostThread(
                this,
                url,
                params,
                handler,
                MSG_DELETE_RESULT,
                WEB_KEY
        );

        new Thread(postThread).start();
    }

    /**
     * Marks the address at position as default, using the same signature inputs as a delete:
     * source, user id and address id.
     */
    public void SetDefaultItemToWeb(int position) {
        String url = AppConfig.BASE_URL + "order/SetDefaultGoodAddress";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        params.add(new BasicNameValuePair("id", ((DeliveryAddressBean)items.get(position)).getId() + ""));
        params.add(new BasicNameValuePair("userid", app.getUserobj().getUserId() + ""));
        params.add(new BasicNameValuePair("sign", MD5Utils.getMd5End(
                AppConfig.SOURCE +
                        app.getUserobj().getUserId() +
                        ((DeliveryAddressBean)items.get(position)).getId()
        )));

        postThread = new HttpHelperPostThread(
                this,
                url,
                params,
                handler,
                MSG_SET_DEFAULT_RESULT,
                WEB_KEY
        );

        new Thread(postThread).start();
    }

    /**
     * Null or empty text gives a no-data toast, and the four sentinel strings are re-posted as
     * their message codes. Otherwise a status code of zero or more is handled by responseKey,
     * while a negative code goes to handleErrorCode.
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
                if (statusCode >= 0) {

                    switch (responseKey) {
                        case MSG_LOAD_RESULT:
                            // An empty or missing list shows the empty view and hides the list;
                            // items keeps its earlier contents in that case.
                            ArrayList addressList = JsonToObjFactory.getDeliveryAddress(JsonToObjFactory.getJsonInfo(json));
                            if (addressList != null && addressList.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                showItems(addressList);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            break;
                        case MSG_DELETE_RESULT:
                            // After a delete or a default change the list is fetched again rather
                            // than edited locally.
                            this.handler.sendEmptyMessage(MSG_LOAD);
                            break;
                        case MSG_SET_DEFAULT_RESULT:
                            this.handler.sendEmptyMessage(MSG_LOAD);
                            break;
                        default:
                            break;
                    }

                } else {
                    handleErrorCode(statusCode, responseKey);
                }
            }
        } else {
            toast.showToast(getResources().getString(R.string.toast_string_err_net_nodata));
        }
    }

    private void showItems(ArrayList addressList) {
        // Clears and refills the same list object, so the adapter keeps its reference.
        items.clear();
        items.addAll(addressList);
        adapter.setValues(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 对网页返回的错误码进行判断或者提示
     * @param statusCode
     */
    private void handleErrorCode(int statusCode, int responseKey) {

        // Only -204 and -205 reach the user. -201 to -203 are only logged, and any other code is
        // ignored.
        switch (statusCode) {
            case -204:
                toast.showToast(appContext.getString(R.string.toast_string_login_timeout));
                break;
            case -205:
                toast.showToast("该条信息不存在");
                break;
            case -203:
                LogCat.test(appContext.getString(R.string.toast_string_http_param_error));
                break;
            case -202:
                LogCat.test(appContext.getString(R.string.toast_string_http_param_required));
                break;
            case -201:
                LogCat.test(appContext.getString(R.string.toast_string_http_unknownresp));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.app.setTest("退出DeliveryAddressActivity收货地址管理界面");
        LogCat.EChan(this.app.getTest());
        this.app.removeActivity(this);
    }

}
