/*
 * Robolectric tests for the merchant transfer screen, which a business member reaches from the
 * ordinary send screen. The merchant helper marks the seeded member as a business and stores it
 * back into the application, and openFromSend follows the business button into
 * ShangJiaSendActivity. On that screen the amount field is derived from the quantity and rate
 * fields. The tests check that derivation, a full transfer confirmed with the second password, and
 * the input checks. Balances and the request log come from the server that BankTestBase runs in
 * the same process.
 */
package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.home.communitbank.mywallet.send.ShangJiaSendActivity;
import com.allaria.member.login.UserObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShangJiaSendTest extends BankTestBase {

    /**
     * The business flag is set on the user object after seeding, and app().setUserobj stores it so
     * that the send screen reads it.
     */
    private UserObj merchant(String name, String integral) {
        UserObj me = member(name, integral);
        me.setIsBusinesses(1);
        app().setUserobj(me);
        return me;
    }

    /**
     * The business button must be visible for a business member. Pressing it finishes the send
     * screen, and the intent it started is used to build the merchant screen.
     */
    private ShangJiaSendActivity openFromSend() {
        Intent i = new Intent(app(), SendActivity.class).putExtra("egddizhi", "");
        SendActivity send = Robolectric.buildActivity(SendActivity.class, i).setup().get();
        View business = send.findViewById(R.id.btn_scan_business);
        assertEquals(View.VISIBLE, business.getVisibility());
        click(business);
        Intent next = shadowOf(send).getNextStartedActivity();
        assertTrue(send.isFinishing());
        return Robolectric.buildActivity(ShangJiaSendActivity.class, next).setup().get();
    }

    private static void type(ShangJiaSendActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aMerchantSendsPointsWorkedOutFromRateAndQuantity() {
        merchant("alice", "100");
        secondPassword("pay123");
        JSONObject bob = other("bob", "0");
        ShangJiaSendActivity send = openFromSend();
        type(send, R.id.edit_quantity_send_activity, "10");
        type(send, R.id.edit_rate_send_activity, "500");
        // 500 points at 10 % and an integral rate of 10
        assertEquals("5", ((EditText) send.findViewById(R.id.edit_amount_send)).getText().toString());
        type(send, R.id.edit_address_send_activity, bob.getString("BankAddress"));
        type(send, R.id.edit_remark_send, "bonus");
        // The remark and address are filled after the amount is derived, so they play no part in
        // that result.
        click(send.findViewById(R.id.but_sure_homecb_sendoutpages));
        confirmSecondPassword("pay123");
        waitFor(send::isFinishing);
        // The derived amount of 5 moves across: 100 - 5 = 95 for the sender and 0 + 5 = 5 for the
        // receiver.
        assertEquals("95", integral("alice"));
        assertEquals("5", integral("bob"));
    }

    @Test
    public void merchantTransferChecksItsInput() {
        UserObj me = merchant("alice", "100");
        ShangJiaSendActivity send = openFromSend();
        // Each row fills in one more field than the row before it, so each press stops at the next
        // check in turn. "101" is above the balance of 100, and "1.2.3" does not parse as a
        // number.
        String[][] cases = {
                // quantity, points, amount, address, toast
                {"", "", "", "X1", "请输入比例"},
                {"10", "", "", "X1", "请输入积分"},
                {"10", "5", "", "X1", "请输入金额"},
                {"10", "5", "0", "X1", "请输入有效金额"},
                {"10", "5", "101", "X1", "余额不足"},
                {"10", "5", "1.2.3", "X1", "请输入有效金额"},
                {"10", "5", "1", "", "请输入地址"},
                {"10", "5", "1", me.getBankAddress(), "不能转给自己"}};
        // All four fields are rewritten on every pass, so nothing typed in the previous row
        // carries over.
        for (String[] c : cases) {
            type(send, R.id.edit_quantity_send_activity, c[0]);
            type(send, R.id.edit_rate_send_activity, c[1]);
            type(send, R.id.edit_amount_send, c[2]);
            type(send, R.id.edit_address_send_activity, c[3]);
            click(send.findViewById(R.id.but_sure_homecb_sendoutpages));
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // points worth more than the balance are refused while typing
        type(send, R.id.edit_quantity_send_activity, "100");
        // Using the same formula as the first test, 2000 points at 100 % with an integral rate of
        // 10 make 200. That is more than the balance of 100, so the screen leaves the amount
        // empty.
        type(send, R.id.edit_rate_send_activity, "2000");
        assertEquals("", ((EditText) send.findViewById(R.id.edit_amount_send)).getText().toString());
        // None of the refused attempts reached the server.
        assertTrue(server.log.stream().noneMatch(l -> l.contains("gstransfer")));
    }
}
