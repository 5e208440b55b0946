package com.allaria.member.home.goldore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.myprofile.ProfileTestBase;
import com.draravel.utils.base.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldOreTest extends ProfileTestBase {

    private void transfer(String from, String to, String amount) {
        JSONObject t = new JSONObject(true);
        t.put("From", member(from).getString("BankAddress"));
        t.put("To", member(to).getString("BankAddress"));
        t.put("Amount", amount);
        server.state.table("transfers").add(t);
    }

    private static String text(GoldOreActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private GoldOreActivity query(String address) {
        GoldOreActivity a = Robolectric.buildActivity(GoldOreActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.goldore_amount_value)).setText(address);
        a.findViewById(R.id.goldore_submit_btn).performClick();
        return a;
    }

    @Test
    public void anAddressShowsWhatWentInAndOut() {
        loggedIn("alice", "secret12");
        server.state.addMember("bob", MD5Utils.getMd5End("pw"), "bob@example.com", "");
        server.state.addMember("carol", MD5Utils.getMd5End("pw"), "carol@example.com", "");
        transfer("alice", "bob", "30");
        transfer("bob", "alice", "50.5");
        transfer("carol", "alice", "20");
        transfer("carol", "bob", "99");
        GoldOreActivity a = query(member("alice").getString("BankAddress"));
        waitFor(() -> a.findViewById(R.id.goldore_recordlist).getVisibility() == View.VISIBLE
                && !text(a, R.id.goldore_countValue).isEmpty());
        assertEquals("100.5", text(a, R.id.goldore_allMoneyValue));
        assertEquals("3", text(a, R.id.goldore_countValue));
        assertEquals("70.5", text(a, R.id.goldore_rmoneyValue));
        assertEquals("30", text(a, R.id.goldore_smoneyValue));
    }

    @Test
    public void anEmptyOrUnknownAddressIsRefused() {
        loggedIn("alice", "secret12");
        query("");
        assertEquals("请输入数量", toast());
        assertTrue(server.log.stream().noneMatch(l -> l.contains("addressqueryegd")));
        GoldOreActivity a = query("E0000");
        waitFor(() -> "读取数据失败".equals(toast()));
        assertEquals("", text(a, R.id.goldore_countValue));
    }
}
