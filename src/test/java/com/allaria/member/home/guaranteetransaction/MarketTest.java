/*
 * Covers the hub screen's links and the market list, where a seller takes another member's open
 * buy order. Taking goes through a row button, the second password and the server. The server sets
 * the order to status 1, records the seller and moves the order's EGD from the seller's balance
 * into TransFrozen. A confirmation dialog then leads to the note screen with the full 2700-second
 * countdown. A wrong password, a short balance or an own order leaves orders and balances as they
 * were. The last test checks that, after the list reloads on resume, each row's button takes the
 * order that row shows.
 */
package com.allaria.member.home.guaranteetransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.detalstate.Detal_StateActivity;
import com.allaria.member.home.guaranteetransaction.detalstate.InfoDetalState;
import com.allaria.member.home.guaranteetransaction.failureoforders.FailureOfOrdersActivity;
import com.allaria.member.home.guaranteetransaction.paythebill.Paythe_billActivity;
import com.allaria.member.home.guaranteetransaction.sell.WantToSell;
import com.allaria.member.home.guaranteetransaction.sellorders.SellOrdersActivity;
import com.allaria.member.home.guaranteetransaction.wantbuy.WantToBuy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The hub and the market of open buy orders. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends TradingTestBase {

    @Test
    public void hubLinksToEveryList() {
        me("alice", "0");
        GuaranteeTransactionActivity hub = Robolectric.setupActivity(GuaranteeTransactionActivity.class);
        int[] links = {R.id.guarantee_detail_layout, R.id.guarantee_want_layout, R.id.guarantee_pay_layout,
                R.id.guarantee_sell_layout, R.id.guarantee_failure_layout};
        Class<?>[] screens = {Detal_StateActivity.class, WantToBuy.class, Paythe_billActivity.class,
                SellOrdersActivity.class, FailureOfOrdersActivity.class};
        // getNextStartedActivity removes the intent it returns, so each click is matched to its
        // own screen by index.
        for (int i = 0; i < links.length; i++) {
            click(hub, links[i]);
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sellerPicksAnOpenOrderAndGoesOnToSell() {
        String bob = other("bob", "0");
        // Two orders of bob's, worth 100 and 200 EGD. The market lists newest first, so the older
        // one sits at row 1.
        int first = buyOrder(bob, "625");
        int second = buyOrder(bob, "1250");
        me("alice", "300");
        Detal_StateActivity market = Robolectric.setupActivity(Detal_StateActivity.class);
        ListView list = market.findViewById(R.id.detal_state_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // newest first: 1250 yuan at 6.25 is 200 EGD
        assertEquals("1250", ((TextView) row(list, 0).findViewById(R.id.detal_item_text_money)).getText().toString());
        assertEquals("200", ((TextView) row(list, 0).findViewById(R.id.detal_item_text_profit)).getText().toString());

        // Row 1 is the first, 625-yuan order.
        row(list, 1).findViewById(R.id.detal_item_button_wantto_buy).performClick();
        secondPassword(SECOND_PWD);
        waitFor(() -> order(first).getIntValue("O_Status") == 1);
        waitFor(() -> alert() != null);
        // The dialog names the EGD taken: 625 / 6.25 = 100.
        assertTrue(shadowOf(alert()).getMessage().toString().contains("100EGD"));
        assertEquals(id("alice"), order(first).getString("SellUserId"));
        assertEquals(0, order(second).getIntValue("O_Status"));
        // 300 − 100 = 200 left, with the 100 frozen.
        assertEquals("200", member("alice").getString("MyIntegral"));
        assertEquals("100", member("alice").getString("TransFrozen"));

        press(alert(), DialogInterface.BUTTON_POSITIVE);
        Intent sell = shadowOf(market).getNextStartedActivity();
        assertEquals(WantToSell.class.getName(), sell.getComponent().getClassName());
        // 45 × 60 = 2700 seconds, the whole countdown, passed as a long.
        assertEquals(2700L, sell.getLongExtra("examtime", 0));
        assertEquals("" + first, ((InfoDetalState) sell.getSerializableExtra("info_detalstate")).getId());
    }

    @Test
    public void marketRefusesOwnOrdersShortBalanceAndWrongSecondPassword() {
        me("alice", "50");
        // alice's own order is created before bob's, so it sits at row 1 and bob's is at row 0.
        int own = buyOrder(id("alice"), "625");
        String bob = other("bob", "0");
        int big = buyOrder(bob, "625");
        Detal_StateActivity market = Robolectric.setupActivity(Detal_StateActivity.class);
        ListView list = market.findViewById(R.id.detal_state_list);
        waitFor(() -> list.getAdapter().getCount() == 2);

        row(list, 0).findViewById(R.id.detal_item_button_wantto_buy).performClick();
        // A wrong second password gives the password error toast and takes nothing.
        secondPassword("999999");
        assertEquals(market.getString(R.string.pwd_error), toast());

        secondPassword(SECOND_PWD); // bob's order: 100 EGD, alice holds 50
        // The server refuses bob's order because its 100 EGD is more than alice's 50.
        waitFor(() -> market.getString(R.string.buy_check_money).equals(toast()));
        row(list, 1).findViewById(R.id.detal_item_button_wantto_buy).performClick();
        secondPassword(SECOND_PWD);
        // Her own order is refused with a toast of its own.
        waitFor(() -> market.getString(R.string.did_messagea_nt).equals(toast()));
        assertEquals(0, order(own).getIntValue("O_Status"));
        assertEquals(0, order(big).getIntValue("O_Status"));
        // Neither order changed and nothing was frozen, so the balance is still 50.
        assertEquals("50", member("alice").getString("MyIntegral"));
    }

    @Test
    public void backOnTheMarketEachRowShowsTheOrderItsButtonTakes() {
        String bob = other("bob", "0");
        buyOrder(bob, "625");
        int second = buyOrder(bob, "1250");
        me("alice", "300");
        ActivityController<Detal_StateActivity> screen = Robolectric.buildActivity(Detal_StateActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.detal_state_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("1250", ((TextView) row(list, 0).findViewById(R.id.detal_item_text_money)).getText().toString());

        // bob posts another order while alice is away; back on the screen the list loads again into its rows
        int third = buyOrder(bob, "1875");
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // After the reload the newest, 1875-yuan order is on top. Its button must take that order,
        // not the 1250-yuan one that was on top before.
        View top = row(list, 0);
        assertEquals("1875", ((TextView) top.findViewById(R.id.detal_item_text_money)).getText().toString());
        assertEquals("1250", ((TextView) row(list, 1).findViewById(R.id.detal_item_text_money)).getText().toString());
        top.findViewById(R.id.detal_item_button_wantto_buy).performClick();
        secondPassword(SECOND_PWD);
        waitFor(() -> order(third).getIntValue("O_Status") == 1);
        // The order that used to be on top stays open.
        assertEquals(0, order(second).getIntValue("O_Status"));
    }
}
