/*
 * Covers the seller's order list, where a click opens the screen for the order's state. An order
 * taken but not yet noted opens the note screen, one whose note the buyer turned down opens the
 * rewrite screen, and a paid one opens the seller operation screen. Orders are built through
 * server calls. A buyer's revocation of a noted order sets RejectStatus to 1, and rewriting the
 * note clears it. The 45-minute limit counts from SellOrderTime: the list will not open an order
 * past it. Such an order shows in the failed-deals list, reopened, with the seller's EGD returned.
 */
package com.allaria.member.home.guaranteetransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.detalstate.InfoDetalState;
import com.allaria.member.home.guaranteetransaction.failureoforders.FailureOfOrdersActivity;
import com.allaria.member.home.guaranteetransaction.paythebill.InfoPaythebeen;
import com.allaria.member.home.guaranteetransaction.sell.WantToSell;
import com.allaria.member.home.guaranteetransaction.selleroperation.SellerOperationActivity1;
import com.allaria.member.home.guaranteetransaction.sellorders.SellOrdersActivity;
import com.allaria.member.home.guaranteetransaction.towritenotes.ToWriteNotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seller's orders (each state opens its screen), writing a turned-down note again, failed deals. */
@RunWith(RobolectricTestRunner.class)
public class SellerListsTest extends TradingTestBase {

    /**
     * Reads the text of one view in a row, building the row first through row.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the click started, or null when the click started nothing.
     */
    private static Intent clickRow(SellOrdersActivity screen, ListView list, int position) {
        row(list, position);
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void sellOrdersOpenTheScreenOfTheirStateAndTheNoteIsWrittenAgain() {
        String bob = other("bob", "0");
        me("alice", "300");
        String alice = id("alice");
        int paid = paidOrder(bob, alice);
        // turnedDown is taken and noted, then revoked by bob, which for a noted order records the
        // rejection in RejectStatus.
        int turnedDown = buyOrder(bob, "625");
        call("TradingFloor/chooseTrans.ashx", "userid", alice, "orderid", "" + turnedDown);
        call("TradingFloor/InsertSellUserRemark.ashx", "userid", alice, "orderid", "" + turnedDown, "Remark", "支付宝");
        call("TradingFloor/RevocationOrder.ashx", "userId", bob, "orderid", "" + turnedDown);
        assertEquals(1, order(turnedDown).getIntValue("RejectStatus"));
        int taken = buyOrder(bob, "625");
        call("TradingFloor/chooseTrans.ashx", "userid", alice, "orderid", "" + taken);

        SellOrdersActivity screen = Robolectric.setupActivity(SellOrdersActivity.class);
        ListView list = screen.findViewById(R.id.lv_account);
        // Newest first: row 0 is taken, row 1 is turnedDown and row 2 is paid.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // 625 yuan at 6.25 is 100 EGD to collect.
        assertEquals("100", rowText(list, 0, R.id.tv_jsdd_collectionamount));

        Intent sell = clickRow(screen, list, 0); // taken: the note is still to write
        assertEquals(WantToSell.class.getName(), sell.getComponent().getClassName());
        // The remaining seconds: the order was taken moments ago, so just under 2700, and the
        // bound leaves 10 seconds for the test to run.
        assertTrue(sell.getLongExtra("examtime", 0) > 2690);
        assertEquals("" + taken, ((InfoDetalState) sell.getSerializableExtra("info_detalstate")).getId());

        Intent operate = clickRow(screen, list, 2); // paid
        assertEquals(SellerOperationActivity1.class.getName(), operate.getComponent().getClassName());
        // The paid order's id travels inside an InfoPaythebeen under the key extra.
        assertEquals(paid, ((InfoPaythebeen) operate.getSerializableExtra("key")).getId());

        Intent rewrite = clickRow(screen, list, 1); // the buyer turned the note down
        assertEquals(ToWriteNotesActivity.class.getName(), rewrite.getComponent().getClassName());
        // The turned-down note is passed along, so the rewrite screen starts with it filled in.
        assertEquals("支付宝", rewrite.getStringExtra("mbeizhu"));
        ToWriteNotesActivity notes = Robolectric.buildActivity(ToWriteNotesActivity.class, rewrite).setup().get();
        assertEquals("625", text(notes, R.id.tx_money));
        assertEquals("100", text(notes, R.id.tx_profit));
        assertEquals("支付宝", text(notes, R.id.et_content));
        type(notes, R.id.et_content, "支付宝 alice@example.com");
        click(notes, R.id.towritenotes_submit);
        waitFor(notes::isFinishing);
        assertEquals(notes.getString(R.string.txt_succer_submitsucces), toast());
        assertEquals("支付宝 alice@example.com", order(turnedDown).getString("SellRemark"));
        // Saving the rewritten note clears the rejection.
        assertEquals(0, order(turnedDown).getIntValue("RejectStatus"));
    }

    @Test
    public void rewritingNeedsANoteAndTheSellersTimeIsCheckedBeforeSelling() throws Exception {
        String bob = other("bob", "0");
        me("alice", "100");
        int taken = buyOrder(bob, "625");
        call("TradingFloor/chooseTrans.ashx", "userid", id("alice"), "orderid", "" + taken);

        // Built by hand with only the id, money and rate, and with an empty earlier note.
        InfoDetalState info = new InfoDetalState();
        info.setId("" + taken);
        info.setBuyMoney("625");
        info.setBuyRate("6.25");
        Intent intent = new Intent(app(), ToWriteNotesActivity.class).putExtra("info_detalstate", info)
                .putExtra("mbeizhu", "");
        ToWriteNotesActivity notes = Robolectric.buildActivity(ToWriteNotesActivity.class, intent).setup().get();
        // An empty note is refused by a toast and nothing is sent.
        click(notes, R.id.towritenotes_submit);
        assertEquals(notes.getString(R.string.notnull_loanEdit), toast());
        assertEquals("", order(taken).getString("SellRemark"));

        // listed 3 seconds before the 45 minutes are over, clicked after
        order(taken).put("SellOrderTime", secondsAgo(45 * 60 - 3));
        // 45 × 60 − 3 = 2697 seconds ago, so the list loads while the order is still in time.
        SellOrdersActivity screen = Robolectric.setupActivity(SellOrdersActivity.class);
        ListView list = screen.findViewById(R.id.lv_account);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Real time must pass, because the order time is on the clock: 2697 + 4 = 2701 seconds,
        // past 2700 when the row is clicked.
        Thread.sleep(4000);
        // The click starts no screen and only shows the timeout toast.
        assertNull(clickRow(screen, list, 0));
        assertEquals(screen.getString(R.string.time_out2), toast());
    }

    @Test
    public void aDealWhoseTimeRanOutIsAFailedDeal() {
        String bob = other("bob", "0");
        me("alice", "100");
        int id = buyOrder(bob, "625");
        call("TradingFloor/chooseTrans.ashx", "userid", id("alice"), "orderid", "" + id);
        // 46 × 60 = 2760 seconds ago, past the 2700-second limit.
        String taken = secondsAgo(46 * 60);
        order(id).put("SellOrderTime", taken);

        FailureOfOrdersActivity failed = Robolectric.setupActivity(FailureOfOrdersActivity.class);
        ListView list = failed.findViewById(R.id.orders_collect_listview);
        // The adapter may still be null before the list loads, so it is checked first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("100", ((TextView) row(list, 0).findViewById(R.id.orders_collect_sellcount)).getText().toString());
        assertEquals("625", ((TextView) row(list, 0).findViewById(R.id.orders_collect_buymoney)).getText().toString());
        // The row shows the taking time as stored.
        assertEquals(taken, ((TextView) row(list, 0).findViewById(R.id.orders_collect_sellTime)).getText().toString());
        assertEquals(0, order(id).getIntValue("O_Status")); // open again for another seller
        // The 100 EGD held from alice's 100 is back.
        assertEquals("100", member("alice").getString("MyIntegral"));
    }
}
