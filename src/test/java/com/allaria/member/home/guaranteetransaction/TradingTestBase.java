package com.allaria.member.home.guaranteetransaction;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppTestBase;
import com.allaria.member.R;
import com.allaria.member.login.UserObj;
import com.draravel.utils.base.MD5Utils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.TradingApi;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the trading floor's tests: members, orders made through the stand-in's own paths, dialogs. */
abstract class TradingTestBase extends AppTestBase {
    static final String SECOND_PWD = "135790";

    protected TradingApi trading() {
        return TradingApi.of(server);
    }

    /** Logs a member in with a second (transaction) password and the given EGD. */
    protected UserObj me(String name, String egd) {
        UserObj user = loggedIn(name, "secret12");
        user.setUserSecondPwd(MD5Utils.getMd5End(SECOND_PWD));
        member(name).put("UserSecondPwd", user.getUserSecondPwd());
        member(name).put("MyIntegral", egd);
        return user;
    }

    /** Another member on the stand-in (not logged in on the app). */
    protected String other(String name, String egd) {
        JSONObject m = server.state.addMember(name, MD5Utils.getMd5End("secret12"), name + "@example.com", "");
        m.put("MyIntegral", egd);
        return m.getString("UserId");
    }

    protected JSONObject member(String name) {
        return server.state.members.get(name);
    }

    protected String id(String name) {
        return member(name).getString("UserId");
    }

    protected JSONObject order(int id) {
        return trading().orders.get(id - 1);
    }

    /** Posts a form to one of the stand-in's paths (as another member's app would) and returns its reply. */
    protected JSONObject call(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=')
                        .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(got);
            }
            return JSON.parseObject(got.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A buy order of the member, posted on the trading floor; returns its id. */
    protected int buyOrder(String userId, String money) {
        call("TradingFloor/buyOrder.ashx", "userId", userId, "money", money);
        return trading().orders.size();
    }

    /** A buy order taken by the seller, with the seller's note accepted and paid with proof. */
    protected int paidOrder(String buyerId, String sellerId) {
        int id = buyOrder(buyerId, "625");
        call("TradingFloor/chooseTrans.ashx", "userid", sellerId, "orderid", "" + id);
        call("TradingFloor/InsertSellUserRemark.ashx", "userid", sellerId, "orderid", "" + id, "Remark", "工行转账");
        call("TradingFloor/WriteInfo.ashx", "userId", buyerId, "orderId", "" + id, "image",
                server.url() + "/a_s.jpg," + server.url() + "/b_s.jpg", "text", "已转账", "payer", "张三",
                "payerBankName", "工商银行", "payerBankCard", "6222000011112222", "payee", "李四",
                "payeeBankName", "建设银行", "payeeBankCard", "6217000033334444", "payments", "631.25");
        return id;
    }

    /** Clicks a button of a dialog and runs what the click posts. */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or the app's own (CustomToast). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t != null && t.getView() != null) {
            TextView message = t.getView().findViewById(R.id.tv_toast_message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** A time of the stand-in's format, seconds ago. */
    static String secondsAgo(int seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() - seconds * 1000L));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows of a list, laid out. */
    static View row(ListView list, int position) {
        ShadowListView shadow = shadowOf(list);
        shadow.populateItems();
        return list.getChildAt(position);
    }

    /** The latest dialog shown that an AlertDialog.Builder made (not a loading or password dialog), or null. */
    static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).getClass() == AlertDialog.class && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Types the second password into the dialog that asks for it and confirms. */
    static void secondPassword(String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.secondPwd_edit)).setText(pwd);
        d.findViewById(R.id.confirmBtn_resetLoginPwd_frag).performClick();
    }
}
