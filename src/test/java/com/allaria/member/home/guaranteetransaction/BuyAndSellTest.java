/*
 * Drives the buy-order screen and the seller's note screen under Robolectric, then checks the
 * order and member records held by the test server. A new buy order is stored at O_Status 0. It
 * moves to 1 once a seller has taken it through chooseTrans and left a note in time. Taking an
 * order moves the seller's EGD for it into TransFrozen. A note sent after 45 minutes fails the
 * deal, reopens the order at 0 and returns the held EGD. Each test sets up its users with me and
 * other before starting a screen.
 */
package com.allaria.member.home.guaranteetransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.detalstate.InfoDetalState;
import com.allaria.member.home.guaranteetransaction.sell.WantToSell;
import com.allaria.member.home.guaranteetransaction.wantbuy.WantToBuy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Placing a buy order, and the seller taking one (note within the 45 minutes). */
@RunWith(RobolectricTestRunner.class)
public class BuyAndSellTest extends TradingTestBase {

    @Test
    public void buyerPlacesABuyOrderAtTheDaysRate() {
        me("bob", "0");
        WantToBuy buy = Robolectric.setupActivity(WantToBuy.class);
        // The screen fetches the rates when it starts, and amounts are only worked out once they
        // have arrived.
        waitFor(() -> "6.25".equals(app().getRates()[0]));
        type(buy, R.id.want_sale_amount, "625");
        assertEquals("100", text(buy, R.id.bonus_amount)); // 625 yuan at 6.25
        assertEquals("631.25", text(buy, R.id.want_sale_value)); // with the 1% fee
        click(buy, R.id.want_sale_submit);
        // The confirmation dialog must name the EGD amount, 625 / 6.25 = 100, before anything is
        // sent.
        assertTrue(shadowOf(alert()).getMessage().toString().contains("100"));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        waitFor(buy::isFinishing);
        assertEquals(buy.getString(R.string.order_set), toast());
        JSONObject o = order(1);
        assertEquals(id("bob"), o.getString("BuyUserId"));
        assertEquals("625", o.getString("BuyMoney"));
        assertEquals("100", o.getString("SellAmountCount"));
        // A new order is stored open, at status 0.
        assertEquals(0, o.getIntValue("O_Status"));
    }

    @Test
    public void buyOrderNeedsAnAmountAboveZeroAndTheRates() {
        me("bob", "0");
        trading().integralRate = null; // the rates can't be had
        WantToBuy buy = Robolectric.setupActivity(WantToBuy.class);
        // With no rates the screen toasts the failure on start, and typing an amount then only
        // shows the loading toast.
        waitFor(() -> buy.getString(R.string.fail_to_get_rates).equals(toast()));
        type(buy, R.id.want_sale_amount, "5");
        assertEquals(buy.getString(R.string.rates_loading), toast());
        type(buy, R.id.want_sale_amount, "");
        // On submit an empty amount is refused before any check on its value.
        click(buy, R.id.want_sale_submit);
        assertEquals(buy.getString(R.string.input_amount), toast());
        type(buy, R.id.want_sale_amount, "0");
        click(buy, R.id.want_sale_submit);
        assertEquals(buy.getString(R.string.invalid_amount), toast());
        // Neither refusal reached the confirmation dialog or the server's order list.
        assertNull(alert());
        assertTrue(trading().orders.isEmpty());
    }

    /** WantToSell as the market starts it for a picked order. */
    private WantToSell wantToSell(int id, long seconds) {
        // Copies the id, money, rate and creation time from the stored order, so that order must
        // exist first. seconds is passed as examtime, the countdown's remaining seconds.
        InfoDetalState info = new InfoDetalState();
        JSONObject o = order(id);
        info.setId(o.getString("Id"));
        info.setBuyMoney(o.getString("BuyMoney"));
        info.setBuyRate(o.getString("BuyRate"));
        info.setCreateTime(o.getString("CreateTime"));
        Intent intent = new Intent(app(), WantToSell.class);
        intent.putExtra("examtime", seconds);
        intent.putExtra("info_detalstate", info);
        // setup() runs create, start and resume, so the countdown is already running when this
        // returns.
        return Robolectric.buildActivity(WantToSell.class, intent).setup().get();
    }

    @Test
    public void sellerLeavesANoteWithinTheCountdown() {
        String bob = other("bob", "0");
        int id = buyOrder(bob, "625");
        me("alice", "100");
        call("TradingFloor/chooseTrans.ashx", "userid", id("alice"), "orderid", "" + id);
        // 45 × 60 = 2700 seconds, the whole countdown for a freshly taken order.
        WantToSell sell = wantToSell(id, 45 * 60L);
        assertEquals("625", text(sell, R.id.tran_buymoney));
        assertEquals("100", text(sell, R.id.tran_total));
        // Idling the main looper moves the countdown on without real waiting: 2700 − 3 = 2697 s,
        // shown as 44:57.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(sell, R.id.tran_countdown).startsWith("44:5"));

        type(sell, R.id.tran_edit, "工行 6222****2222，请在30分钟内付款");
        click(sell, R.id.tran_submit);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        waitFor(sell::isFinishing);
        assertEquals(sell.getString(R.string.sucess), toast());
        assertEquals("工行 6222****2222，请在30分钟内付款", order(id).getString("SellRemark"));
        // A note sent in time moves the order from 0 to 1.
        assertEquals(1, order(id).getIntValue("O_Status"));
    }

    @Test
    public void sellersNoteIsRefusedWhenEmptyRepeatedNotHisOrLate() {
        String bob = other("bob", "0");
        int id = buyOrder(bob, "625");
        int notMine = buyOrder(bob, "625");
        me("alice", "200");
        call("TradingFloor/chooseTrans.ashx", "userid", id("alice"), "orderid", "" + id);

        WantToSell sell = wantToSell(id, 2700);
        // Submitting with no note is refused by a toast alone, before any dialog.
        click(sell, R.id.tran_submit);
        assertEquals(sell.getString(R.string.error_remark), toast());
        // Each row pairs an order id with the name of the string resource its toast must show: an
        // order alice never took, then hers, then hers again.
        String[][] cases = {{"" + notMine, "error_exist"}, {"" + id, "sucess"}, {"" + id, "error_repeat"}};
        for (String[] c : cases) {
            sell = wantToSell(Integer.parseInt(c[0]), 2700);
            type(sell, R.id.tran_edit, "note");
            click(sell, R.id.tran_submit);
            press(alert(), DialogInterface.BUTTON_POSITIVE);
            // sell is reassigned on each pass, so the lambda needs this effectively final copy.
            WantToSell s = sell;
            waitFor(s::isFinishing);
            // Looks the expected message up by its resource name, so the table can hold plain
            // strings.
            int res = sell.getResources().getIdentifier(c[1], "string", sell.getPackageName());
            assertEquals(sell.getString(res), toast());
        }

        // 46 minutes after taking it the deal has failed: the note comes too late
        int late = buyOrder(bob, "625");
        // alice now holds two orders' EGD: 200 − 100 − 100 = 0. When this one fails, its 100 comes
        // back.
        call("TradingFloor/chooseTrans.ashx", "userid", id("alice"), "orderid", "" + late);
        // Back-dating the taking by 46 × 60 = 2760 seconds puts it past the 2700-second limit,
        // while the screen still counts down from 2700.
        order(late).put("SellOrderTime", secondsAgo(46 * 60));
        sell = wantToSell(late, 2700);
        type(sell, R.id.tran_edit, "note");
        click(sell, R.id.tran_submit);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        WantToSell s = sell;
        waitFor(s::isFinishing);
        assertEquals(sell.getString(R.string.error_time_out), toast());
        // The late note reopened the order rather than moving it to 1.
        assertEquals(0, order(late).getIntValue("O_Status"));
        assertEquals("100", member("alice").getString("MyIntegral")); // late's 100 EGD are back; id's still held
        assertEquals("100", member("alice").getString("TransFrozen"));

        // once the countdown has run out, the button only leaves
        sell = wantToSell(id, 1);
        // With 1 second left and 2 idled, the countdown has passed zero before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("此单已超时", text(sell, R.id.tran_countdown));
        click(sell, R.id.tran_submit);
        assertTrue(sell.isFinishing());
        assertNull(alert());
    }
}
