/*
 * Exercises the order list and order detail screens for seller and buyer over the in-process shop
 * server. orders seeds Bob's shop with two products and Alice's two orders; open goes from the
 * list to a row click and then builds the detail screen from the intent that click started. Each
 * action (submit, stop_deal) is followed by the second-password dialog, and the results are read
 * from toasts and from the server's member points, consumption and order status.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaydetails.CheckshopSellerPayDetailsActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails.CheckshopSellerPaymentDetailsActivity;
import com.draravel.utils.base.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest extends ShopTestBase {

    /**
     * Product records returned by addProduct, kept so the tests can read each Id and, after a
     * stop, the live ProductNum.
     */
    private JSONObject apple;
    private JSONObject banana;

    /** Alice has bought 2 apples (4 points) and then a banana (1 point) at Bob's shop; both have second passwords. */
    private void orders(String bobsPoints) {
        // Bob's points come from the argument so a test can leave him short; both members get the
        // second password 8888, stored hashed with getMd5End.
        addMember("bob").fluentPut("MyIntegral", bobsPoints).fluentPut("UserSecondPwd", MD5Utils.getMd5End("8888"));
        shops().openShop("bob", "鲜果坊", 5, 31.2350, 121.4737);
        apple = shops().addProduct("bob", "苹果", "10", 8, "2");
        banana = shops().addProduct("bob", "香蕉", "3", 20, "1");
        addMember("alice").fluentPut("MyConsume", "100").fluentPut("UserSecondPwd", MD5Utils.getMd5End("8888"));
        // Both orders must be accepted with code 200 for the later positions to hold: apple 2 × 10
        // = 20 and banana 3 come off Alice's consumption of 100.
        assertEquals(200, shops().placeOrder("alice", apple.getIntValue("Id"), 2).getIntValue("code"));
        assertEquals(200, shops().placeOrder("alice", banana.getIntValue("Id"), 1).getIntValue("code"));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The component is set explicitly so the same helper can launch from a fresh intent or one
        // captured from a started activity, keeping its extras.
        intent.setClassName("com.allaria.member", screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The order list of the given type (1: the buyer's), then the order at the position, as the list opens it. */
    private CheckshopSellerPayDetailsActivity open(Intent list, int position, int expectedOrders) {
        CheckshopSellerPaymentDetailsActivity orders = start(CheckshopSellerPaymentDetailsActivity.class, list);
        ListView rows = orders.findViewById(R.id.checkshopsellerpayment_list);
        // Rows load asynchronously, so the wait covers both a missing adapter and a partial count
        // before any click.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == expectedOrders);
        rows.performItemClick(null, position, position);
        // Building from the intent the row click started gives the detail screen exactly the
        // extras the list passed for that order.
        return start(CheckshopSellerPayDetailsActivity.class, next(orders));
    }

    private static void secondPassword(String pwd) {
        // Fills whichever dialog was shown last, so it must be called right after the tap that
        // opens the password gate.
        Dialog gate = ShadowDialog.getLatestDialog();
        ((EditText) gate.findViewById(R.id.secondPwd_edit)).setText(pwd);
        gate.findViewById(R.id.confirmBtn_resetLoginPwd_frag).performClick();
    }

    /** The seller's orders: sending an order's points to the buyer, stopping another deal. */
    @Test
    public void sellerSendsPointsAndStopsADeal() {
        orders("100");
        logIn("bob");
        CheckshopSellerPaymentDetailsActivity list = start(CheckshopSellerPaymentDetailsActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.checkshopsellerpayment_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Checks paging of the seller list through the income-and-expenditure endpoint and its
        // CurrentPage parameter.
        secondPageAfterAFailedPull(() -> pullUp(list.findViewById(R.id.pull_refresh_view)),
                "/businessproduct/getincomeandexpendituredetails", "CurrentPage");
        // Row 0 is the newer order, the banana, whose total shows as 3.
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("3", ((TextView) newest.findViewById(R.id.img_text_allprice)).getText().toString());

        // Row 1 is the older apple order, owed 4 points.
        CheckshopSellerPayDetailsActivity order = open(new Intent(), 1, 2);
        assertEquals("alice", text(order, R.id.Purchasers));
        assertEquals("苹果", text(order, R.id.productName));
        assertEquals(order.getString(R.string.daichuli), text(order, R.id.Status));
        order.findViewById(R.id.submit).performClick();
        secondPassword("8888");
        waitFor(order::isFinishing);
        assertEquals(order.getString(R.string.submit_success), toast());
        // Sending the order's points moves 4 from Bob to Alice: 100 − 4 = 96.
        assertEquals("96", member("bob").getString("MyIntegral"));
        assertEquals("4", member("alice").getString("MyIntegral"));
        // Status 1 marks the first order, the apple, as handled.
        assertEquals(1, shops().orders.get(0).getIntValue("Status"));

        CheckshopSellerPayDetailsActivity other = open(new Intent(), 0, 2);
        other.findViewById(R.id.stop_deal).performClick();
        secondPassword("8888");
        waitFor(other::isFinishing);
        assertEquals(other.getString(R.string.tip_success), toast());
        // Status 2 marks the stopped banana deal; its 3 goes back to Alice and its stock returns
        // to 20.
        assertEquals(2, shops().orders.get(1).getIntValue("Status"));
        assertEquals("80", member("alice").getString("MyConsume")); // 100 - 20 - 3 + 3
        assertEquals(20, banana.getIntValue("ProductNum"));
    }

    /** The buyer's view has no actions; the seller short of points, a wrong second password and an order already handled. */
    @Test
    public void buyerViewAndRefusals() {
        // Bob holds 1 point, fewer than the 4 the apple order needs.
        orders("1");
        logIn("alice");
        // Type 1 lists Alice's own purchases, which show a different title and no actions.
        CheckshopSellerPayDetailsActivity mine = open(new Intent().putExtra("type", 1), 0, 2);
        assertEquals(mine.getString(R.string.gouhuoxinxi), text(mine, R.id.tv_mid_title));
        assertEquals(View.GONE, mine.findViewById(R.id.submit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.stop_deal).getVisibility());

        logIn("bob");
        CheckshopSellerPayDetailsActivity order = open(new Intent(), 1, 2);
        // Snapshot of the request log: a wrong password must be refused on the device without any
        // request.
        int requests = server.log.size();
        order.findViewById(R.id.submit).performClick();
        secondPassword("1111");
        assertEquals(order.getString(R.string.pwd_error), toast());
        assertEquals(requests, server.log.size());
        secondPassword("8888");
        // The right password reaches the server, which refuses for lack of points, so status stays
        // 0 and Bob keeps his 1 point.
        waitFor(() -> order.getString(R.string.ShengYuJiFen).equals(toast()));
        assertEquals(0, shops().orders.get(0).getIntValue("Status"));
        assertEquals("1", member("bob").getString("MyIntegral"));

        // Topping Bob up to 10 lets the same submission succeed.
        member("bob").put("MyIntegral", "10");
        order.findViewById(R.id.submit).performClick();
        secondPassword("8888");
        waitFor(order::isFinishing);
        order.findViewById(R.id.stop_deal).performClick(); // the screen still shows it open
        secondPassword("8888");
        // Stopping an order already handled is refused with fail5 and its status stays 1.
        waitFor(() -> order.getString(R.string.fail5).equals(toast()));
        assertEquals(1, shops().orders.get(0).getIntValue("Status"));
    }
}
