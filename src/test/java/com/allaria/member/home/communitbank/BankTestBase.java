package com.allaria.member.home.communitbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppTestBase;
import com.allaria.member.R;
import com.allaria.member.login.UserObj;
import com.draravel.utils.base.MD5Utils;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import standin.TradingApi;
import java.nio.charset.StandardCharsets;

/** Helpers of the bank tests: members with balances, a second password, toasts, other clients. */
public abstract class BankTestBase extends AppTestBase {

    /** Logs in a member whose wallet holds the given points, with the log-in's rates loaded. */
    protected UserObj member(String name, String integral) {
        UserObj user = loggedIn(name, "secret12");
        server.state.members.get(name).put("MyIntegral", integral);
        user.setMyIntegral(integral);
        app().setUserobj(user);
        // the day's rates on the trading floor; log-in loads them
        TradingApi.of(server).integralRate = "10";
        TradingApi.of(server).feeRate = "9.5";
        JSONObject rates = JSON.parseObject(post(null, "tradingfloor/getrate"));
        app().setRates(new String[] {rates.getString("integralrate"), rates.getString("gbpcny")});
        return user;
    }

    /** A second member on the stand-in (not logged in on the app). */
    protected JSONObject other(String name, String integral) {
        JSONObject m = server.state.addMember(name, MD5Utils.getMd5End("secret12"), name + "@example.com", "");
        m.put("MyIntegral", integral);
        return m;
    }

    /** Gives the logged-in member a second (transaction) password, as the password screen would. */
    protected void secondPassword(String pwd) {
        UserObj user = app().getUserobj();
        String hash = MD5Utils.getMd5End(pwd);
        server.state.members.get(user.getUserName()).put("UserSecondPwd", hash);
        user.setUserSecondPwd(hash);
        app().setUserobj(user);
    }

    protected String integral(String name) {
        return server.state.members.get(name).getString("MyIntegral");
    }

    /** Types the second password into the gate's dialog and confirms. */
    protected static void confirmSecondPassword(String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.secondPwd_edit)).setText(pwd);
        ((Button) d.findViewById(R.id.confirmBtn_resetLoginPwd_frag)).performClick();
    }

    /** The text of the latest toast (the app's own toast view or a plain one). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        if (v != null && v.findViewById(R.id.tv_toast_message) != null) {
            return ((TextView) v.findViewById(R.id.tv_toast_message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Another client's form POST to the stand-in, as the member with that GUID (null: none). */
    protected String post(String source, String path, String... pairs) {
        try {
            StringBuilder body = new StringBuilder(source == null ? "" : "source=" + source);
            for (int i = 0; i < pairs.length; i += 2) {
                body.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The other member sends points to an address through the bank, as their app would. */
    protected void transfer(JSONObject from, String toAddress, String num, String remark) {
        String r = post(from.getString("Guid"), "Bank/GsTransferCurrencyHandling", "sendAddress",
                from.getString("BankAddress"), "receiveAddress", toAddress, "egdNum", num, "remark", remark);
        if (JSON.parseObject(r).getIntValue("code") != 200) {
            throw new AssertionError(r);
        }
    }
}
