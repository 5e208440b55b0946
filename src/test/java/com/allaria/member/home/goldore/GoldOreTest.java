/*
 * Tests the address lookup screen: an address typed into goldore_amount_value and submitted shows
 * the totals the server reports for it. query builds a fresh screen per lookup, and assertShows
 * waits until the record list is visible and the count is filled before comparing total, count,
 * received and sent.
 */
package com.allaria.member.home.goldore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.communitbank.BankTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldOreTest extends BankTestBase {

    private static String text(GoldOreActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private GoldOreActivity query(String address) {
        GoldOreActivity a = Robolectric.buildActivity(GoldOreActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.goldore_amount_value)).setText(address);
        a.findViewById(R.id.goldore_submit_btn).performClick();
        return a;
    }

    private static void assertShows(GoldOreActivity a, String all, String count, String in, String out) {
        // The list can become visible before the values arrive, so both conditions are awaited.
        waitFor(() -> a.findViewById(R.id.goldore_recordlist).getVisibility() == View.VISIBLE
                && !text(a, R.id.goldore_countValue).isEmpty());
        assertEquals(all, text(a, R.id.goldore_allMoneyValue));
        assertEquals(count, text(a, R.id.goldore_countValue));
        assertEquals(in, text(a, R.id.goldore_rmoneyValue));
        assertEquals(out, text(a, R.id.goldore_smoneyValue));
    }

    @Test
    public void anAddressShowsWhatItsTransfersMoved() {
        // Alice starts with 100 and sends 30 to Bob and 12.5 to Carol from the send screen.
        member("alice", "100");
        secondPassword("pay123");
        String bob = other("bob", "0").getString("BankAddress");
        sendFromScreen(bob, "30", "pay123");
        sendFromScreen(other("carol", "0").getString("BankAddress"), "12.5", "pay123");
        // Alice's address shows 30 + 12.5 = 42.5 over 2 transfers, all sent and none received;
        // Bob's shows one transfer of 30 received.
        assertShows(query(app().getUserobj().getBankAddress()), "42.5", "2", "0", "42.5");
        assertShows(query(bob), "30", "1", "30", "0");
    }

    @Test
    public void anEmptyOrUnknownAddressIsRefused() {
        loggedIn("alice", "secret12");
        // An empty address is refused with a toast and no addressqueryegd request.
        query("");
        assertEquals("请输入数量", toast());
        assertTrue(server.log.stream().noneMatch(l -> l.contains("addressqueryegd")));
        // An unknown address yields the read-failure toast and leaves the count empty.
        GoldOreActivity a = query("E0000");
        waitFor(() -> "读取数据失败".equals(toast()));
        assertEquals("", text(a, R.id.goldore_countValue));
    }
}
