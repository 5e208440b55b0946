package com.allaria.member.home.communitbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.AppTestBase;
import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.login.UserObj;
import com.draravel.utils.base.MD5Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.TradingApi;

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

    /** The logged-in member sends points from the wallet's send screen, confirmed with the second password. */
    protected void sendFromScreen(String address, String amount, String pwd) {
        Intent i = new Intent(app(), SendActivity.class).putExtra("egddizhi", "");
        SendActivity send = Robolectric.buildActivity(SendActivity.class, i).setup().get();
        ((EditText) send.findViewById(R.id.editText9)).setText(address);
        ((EditText) send.findViewById(R.id.editText11)).setText(amount);
        click(send.findViewById(R.id.button3));
        confirmSecondPassword(pwd);
        waitFor(send::isFinishing);
    }

    protected static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Another client's form POST to the stand-in, as the member with that GUID (null: none). */
    protected String post(String source, String path, String... pairs) {
        if (source == null) {
            return postForm(path, pairs);
        }
        String[] all = new String[pairs.length + 2];
        all[0] = "source";
        all[1] = source;
        System.arraycopy(pairs, 0, all, 2, pairs.length);
        return postForm(path, all);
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
