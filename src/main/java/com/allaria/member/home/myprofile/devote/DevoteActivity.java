/*
 * Shows a pageable list of the users this member has recommended, fetched from the server 20 at a
 * time with pull-to-refresh. onCreate builds the views and posts message 1 to DevoteHandler, which
 * shows the loading dialog and calls SubmitToWeb. The post thread gets the handler, code 2 and the
 * key webkey, which match the handler's case 2, and that case passes the reply text to
 * handleResponse. handleResponse then either fills recommendations through updateList, or moves
 * pageIndex back on a failure marker, a negative code or an empty later page. Row and photo taps
 * come back through the handler as messages 21 and 20.
 */
package com.allaria.member.home.myprofile.devote;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draravel.utils.base.Common;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperPostThread;
import com.allaria.member.AppConfig;
import com.allaria.member.application.CustomToast;
import com.allaria.member.application.DateUtil;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.application.MyApplication;
import com.allaria.member.application.PullToRefreshView;
import com.allaria.member.home.myprofile.devote.devotedetails.DevoteDetailsActivity;
import com.allaria.member.home.myprofile.devote.devotedetails.details.DetailsActivity;
import com.allaria.member.home.myprofile.myrecommendation.MyRecommendationBeen;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DevoteActivity extends Activity
{

    public DevoteActivity()
    {
        // Page numbering starts at 1. The handler is built here, on the thread that creates the
        // activity, so its messages run on that thread.
        pageIndex = 1;
        recommendations = new ArrayList();
        handler = new DevoteHandler(this);
    }

    /**
     * Static relays let DevoteHandler reach the private openDetails and handleResponse.
     */
    static void callOpenDetails(DevoteActivity activity, int i)
    {
        activity.openDetails(i);
    }

    static void callHandleResponse(DevoteActivity activity, String s, int i)
    {
        activity.handleResponse(s, i);
    }

    public void SubmitToWeb()
    {
        // The request goes to BASE_URL plus speak/getmyrecommendpeople and sends source, userId, a
        // sign, a page size of 20 and the current pageIndex.
        String s = (new StringBuilder(String.valueOf(AppConfig.BASE_URL))).append("speak/getmyrecommendpeople").toString();
        ArrayList arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("source", AppConfig.SOURCE));
        arraylist.add(new BasicNameValuePair("userId", (new StringBuilder(String.valueOf(app.getUserobj().getUserId()))).toString()));
        // The sign is MD5Utils.getMd5End over AppConfig.SOURCE followed directly by the user id.
        arraylist.add(new BasicNameValuePair("sign", MD5Utils.getMd5End((new StringBuilder(String.valueOf(AppConfig.SOURCE))).append(app.getUserobj().getUserId()).toString())));
        arraylist.add(new BasicNameValuePair("Pagesize", "20"));
        arraylist.add(new BasicNameValuePair("pageIndex", (new StringBuilder(String.valueOf(pageIndex))).toString()));
        // The fetch runs on a new thread and its reply comes back as message 2, with the text
        // under the key webkey.
        postThread = new HttpHelperPostThread(this, s, arraylist, handler, 2, "webkey");
        (new Thread(postThread)).start();
    }

    private void handleErrorCode(int i, int j)
    {
        // Only -201, -202 and -203 write a log line; -200, -204 and any other code return without
        // doing anything.
        switch (i)
        {
        case -204: 
        case -200: 
        default:
            return;

        case -201: 
            LogCat.EChan("key \u4E0D\u6B63\u786E");
            return;

        case -202: 
            LogCat.EChan("\u53C2\u6570\u4E0D\u6B63\u786E");
            return;

        case -203: 
            LogCat.EChan("\u52A0\u5Bc6\u4E0D\u6B63\u786E");
            return;
        }
    }

    /** A page fetch that got no answer steps a later page back and ends both refresh indicators. */
    private void endFailedFetch()
    {
        // pageIndex never drops below 1. For example, after a footer pull raised it from 2 to 3, a
        // failure brings it back to 2, so the next pull asks for page 3 again.
        if (pageIndex > 1)
        {
            pageIndex = pageIndex - 1;
        }
        refreshView.onHeaderRefreshComplete(DateUtil.getDate());
        refreshView.onFooterRefreshComplete();
    }

    private void handleResponse(String s, int i)
    {
        // s is the text the post thread stored under webkey, and i is the request type; only type
        // 2 builds the list.
        loadingDialog.cancelDialog();
        if (s != null && !s.equals(""))
        {
            // Four marker strings stand for transport failures. Each one posts its code so the
            // handler shows a toast, then undoes the page step.
            if (s.equals("NewWorkExist"))
            {
                handler.sendEmptyMessage(9);
                endFailedFetch();
                return;
            }
            if (s.equals("nodate"))
            {
                handler.sendEmptyMessage(8);
                endFailedFetch();
                return;
            }
            if (s.equals("ServerTimeout"))
            {
                handler.sendEmptyMessage(10);
                endFailedFetch();
                return;
            }
            if (s.equals("NetWorkNotStable"))
            {
                handler.sendEmptyMessage(15);
                endFailedFetch();
                return;
            }
            // A code of 0 or more from JsonToObjFactory counts as success, and a negative code
            // goes to handleErrorCode.
            int j = JsonToObjFactory.getJsonCode(s);
            if (j >= 0)
            {
                switch (i)
                {
                case 1: // '\001'
                default:
                    return;

                case 2: // '\002'
                    String s1 = JsonToObjFactory.getJsonInfo(s);
                    Object obj = new ArrayList();
                    obj = JsonToObjFactory.getmyrecommendationbeen(s1);
                    // A page with rows hides the empty view, shows the list and merges the rows
                    // in.
                    if (obj != null && ((List) (obj)).size() > 0)
                    {
                        emptyView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        updateList(((List) (obj)));
                        return;
                    }
                    // An empty first page shows the empty view instead of the list. An empty later
                    // page is treated as the end: pageIndex steps back, for example from 3 to 2, a
                    // toast is shown and both indicators are ended.
                    if (pageIndex == 1)
                    {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                        return;
                    } else
                    {
                        pageIndex = pageIndex - 1;
                        toast.showToast(getResources().getString(2131493686));
                        refreshView.onHeaderRefreshComplete(DateUtil.getDate());
                        refreshView.onFooterRefreshComplete();
                        return;
                    }
                }
            } else
            {
                // After logging the code, this branch undoes the page step just as endFailedFetch
                // does.
                handleErrorCode(j, i);
                if (pageIndex > 1)
                {
                    pageIndex = pageIndex - 1;
                }
                refreshView.onHeaderRefreshComplete(DateUtil.getDate());
                refreshView.onFooterRefreshComplete();
                return;
            }
        } else
        {
            // A null or empty reply shows a toast and then ends like any other failed fetch.
            toast.showToast(getResources().getString(2131493815));
            endFailedFetch();
            return;
        }
    }

    private void initTitleBar()
    {
        titleBar = (RelativeLayout)findViewById(2131362183);
        backButton = (Button)titleBar.findViewById(2131362852);
        rightButton = (Button)titleBar.findViewById(2131362855);
        // Both title-bar buttons share one listener, but it only finishes the activity for the
        // back button's id, and the right button is hidden.
        backButton.setOnClickListener(new DevoteBackClickListener(this));
        rightButton.setOnClickListener(new DevoteBackClickListener(this));
        rightButton.setVisibility(View.INVISIBLE);
        titleText = (TextView)titleBar.findViewById(2131362853);
        titleText.setText(getString(2131494041));
    }

    /**
     * lunarSetting must be set before this runs, because the adapter takes its value once, when it
     * is built.
     */
    private void initViews()
    {
        initTitleBar();
        toast = new CustomToast(this);
        loadingDialog = new LoadingDialog2(this);
        emptyView = (TextView)findViewById(2131362184);
        listView = (ListView)findViewById(2131362186);
        listView.setFocusable(false);
        refreshView = (PullToRefreshView)findViewById(2131362185);
        // One listener handles both gestures: a header pull reloads page 1 and a footer pull loads
        // the next page.
        DevoteRefreshListener refreshlistener = new DevoteRefreshListener(this);
        refreshView.setOnFooterRefreshListener(refreshlistener);
        refreshView.setOnHeaderRefreshListener(refreshlistener);
        // The adapter holds this same recommendations list, so updateList changes it in place and
        // then notifies the adapter.
        adapter = new DevoteAdapter(this, recommendations, handler, lunarSetting);
        listView.setAdapter(adapter);
    }

    /**
     * Reached through message 20 when a photo is tapped. It copies the row's user name, email,
     * photo, business flag and user id into extras for DetailsActivity, so i must still be a valid
     * index into recommendations.
     */
    private void openDetails(int i)
    {
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("username", ((MyRecommendationBeen)recommendations.get(i)).getUserName());
        intent.putExtra("email", ((MyRecommendationBeen)recommendations.get(i)).getEmail());
        intent.putExtra("userphoto", ((MyRecommendationBeen)recommendations.get(i)).getUserPhoto());
        intent.putExtra("isbusiness", ((MyRecommendationBeen)recommendations.get(i)).getIsBusiness());
        intent.putExtra("UserId", ((MyRecommendationBeen)recommendations.get(i)).getUserId());
        startActivity(intent);
    }

    private void updateList(List list)
    {
        // Page 1 replaces the list and later pages append to it, so a header refresh drops the old
        // rows while a footer pull keeps them.
        if (pageIndex == 1)
        {
            recommendations.clear();
        }
        recommendations.addAll(list);
        adapter.notifyDataSetChanged();
        refreshView.onHeaderRefreshComplete(DateUtil.getDate());
        refreshView.onFooterRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903106);
        app = (MyApplication)getApplication();
        app.setTest("\u8FDB\u5165DevoteActivity\u8D21\u732E\u5217\u8868\u754C\u9762");
        app.addActivity(this);
        baseContext = getBaseContext();
        LogCat.EChan(app.getTest());
        // This is read before initViews because the adapter copies the flag when it is built.
        lunarSetting = Common.isLunarSetting();
        initViews();
        // Message 1 makes the handler show the dialog and fetch page 1.
        handler.sendEmptyMessage(1);
    }

    /**
     * Reached through message 21 when a row is tapped, it opens DevoteDetailsActivity with that
     * row's user id and name.
     */
    final void openDevoteDetails(int i)
    {
        Intent intent = new Intent(this, DevoteDetailsActivity.class);
        intent.putExtra("userid", ((MyRecommendationBeen)recommendations.get(i)).getUserId());
        intent.putExtra("username", ((MyRecommendationBeen)recommendations.get(i)).getUserName());
        startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        app = (MyApplication)getApplication();
        app.setTest("\u9000\u51faDevoteActivity\u8D21\u732E\u5217\u8868\u754C\u9762");
        LogCat.EChan(app.getTest());
        // Takes this activity off the application's list that onCreate added it to.
        app.removeActivity(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * These values match the message codes that DevoteHandler switches on.
     */
    static final int MSG_NETWORK_DOWN = 9;
    static final int MSG_NO_DATA = 8;
    static final int MSG_TIMEOUT = 10;
    static final int MSG_UNSTABLE = 15;
    private static final int MSG_LOAD = 1;
    private static final int MSG_RESULT = 2;
    private static final String KEY_WEBKEY = "webkey";
    Context baseContext;
    CustomToast toast;
    String statusText;
    boolean lunarSetting;
    PullToRefreshView refreshView;
    ListView listView;
    TextView emptyView;
    private MyApplication app;
    private RelativeLayout titleBar;
    private Button backButton;
    private Button rightButton;
    private TextView titleText;
    /**
     * The 1-based page to request next. Footer pulls raise it, header pulls reset it to 1, and
     * failed or empty later fetches move it back.
     */
    int pageIndex;
    List recommendations;
    DevoteAdapter adapter;
    LoadingDialog2 loadingDialog;
    private HttpHelperPostThread postThread;
    Handler handler;
}
