/*
 * Drives the buying flow from a shop's product list through the detail and confirm screens to an
 * order. Every test first calls shop(), which seeds Bob's shop and two products and logs Alice in.
 * shop() sets the shared fields bob and apple. apple is the live product record, so tests change
 * its stock between steps to stage refusals. detail() waits for a product to load, confirm()
 * drives a detail screen on to the confirm screen, and secondPassword() answers the password
 * dialog that each submit opens.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.CheckShopActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.affirmbuy.CheckshopAffirmbuy;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail.CheckShopDetailActivity;
import com.allaria.member.home.myprofile.deliveryaddress.DeliveryAddressActivity;
import com.draravel.utils.base.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends ShopTestBase {

    /**
     * Bob's BusinessId, passed as the businessId extra to the list and the businessid extra to the
     * detail.
     */
    private int bob;
    /**
     * The server-side apple record itself: tests put ProductNum on it to change stock, and read
     * ProductNum and SellCnt after an order.
     */
    private JSONObject apple;

    /** Bob's shop sells apples (10 each, 8 in stock, 2 points a piece); alice has a consumption balance and second password. */
    private void shop(String balance) {
        addMember("bob");
        // The shop address is set so the confirm screen can show it for pick-up orders.
        bob = shops().openShop("bob", "鲜果坊", 5, 31.2350, 121.4737).fluentPut("ShopAddress", "南京路 1 号").getIntValue("BusinessId");
        apple = shops().addProduct("bob", "苹果", "10", 8, "2");
        shops().addProduct("bob", "香蕉", "3", 20, "1");
        // The balance is kept as a string. The second password is stored as its MD5 form, while
        // the dialog is given the plain "8888".
        addMember("alice").fluentPut("MyConsume", balance).fluentPut("UserSecondPwd", MD5Utils.getMd5End("8888"));
        logIn("alice");
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClassName("com.allaria.member", screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private CheckShopDetailActivity detail(Intent intent) {
        CheckShopDetailActivity d = start(CheckShopDetailActivity.class, intent);
        // An empty stock text means the product has not loaded yet, so callers can read every
        // detail field once this returns.
        waitFor(() -> text(d, R.id.cs_detail_stock_txt).length() > 0);
        return d;
    }

    private static void secondPassword(String pwd) {
        // Takes the newest dialog, so this must be called right after a submit click opens the
        // password gate.
        Dialog gate = ShadowDialog.getLatestDialog();
        ((EditText) gate.findViewById(R.id.secondPwd_edit)).setText(pwd);
        gate.findViewById(R.id.confirmBtn_resetLoginPwd_frag).performClick();
    }

    /** Products → detail (quantity) → pick-up order behind the second password: stock and balance go down, the order is kept. */
    @Test
    public void buyTwoApplesForPickUp() {
        shop("100");
        CheckShopActivity list = start(CheckShopActivity.class, new Intent().putExtra("businessId", bob));
        GridView grid = list.findViewById(R.id.shop_listview);
        // Two products are seeded, so a count of 2 means the first page has loaded.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        secondPageAfterAFailedPull(() -> pullUp(list.findViewById(R.id.pull_refresh_view)),
                "/businessproduct/getbusinessproductlist", "CurrentPage");
        assertEquals("苹果", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_textview)).getText());
        // Position 0 is the apple, as the title check above shows.
        grid.performItemClick(null, 0, 0);
        Intent toDetail = next(list);
        assertEquals(apple.getIntValue("Id"), toDetail.getIntExtra("GoodsId", -1));

        CheckShopDetailActivity detail = detail(toDetail);
        assertEquals("8", text(detail, R.id.cs_detail_stock_txt));
        assertEquals("100", text(detail, R.id.product_detail_balance_left_txt));
        // The quantity starts at 1, so one press gives 2, and the total is 2 × 10 = 20, shown as
        // the double "20.0".
        detail.findViewById(R.id.checkshop_detail_plus_btn).performClick();
        assertEquals("2", text(detail, R.id.checkshop_detail_quantity_edt));
        assertEquals("20.0", text(detail, R.id.cs_detail_total_price_txt));
        detail.findViewById(R.id.cs_buy_btn).performClick();
        Intent toConfirm = next(detail);
        // The quantity goes on as a string extra, and the detail screen finishes once the confirm
        // screen is started.
        assertEquals("2", toConfirm.getStringExtra("num"));
        assertTrue(detail.isFinishing());

        CheckshopAffirmbuy confirm = start(CheckshopAffirmbuy.class, toConfirm);
        assertEquals("南京路 1 号", text(confirm, R.id.checkshop_affirmbuy_shopaddress));
        confirm.findViewById(R.id.checkshop_affirmbuy_pickupcheck).performClick();
        confirm.findViewById(R.id.checkshop_affirmbuy_submit_button).performClick();
        secondPassword("8888");
        waitFor(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.order_success), toast());
        // The balance on the user object is refreshed asynchronously; 100 − 20 = 80.
        waitFor(() -> "80".equals(app().getUserobj().getMyConsume()));

        // Stock falls 8 − 2 = 6, and the sold count rises by the 2 bought.
        assertEquals(6, apple.getIntValue("ProductNum"));
        assertEquals(2, apple.getIntValue("SellCnt"));
        assertEquals("80", member("alice").getString("MyConsume"));
        JSONObject order = shops().orders.get(0);
        assertEquals("20", order.getString("AllPrice"));
        // Points are 2 a piece, so 2 apples give 4.
        assertEquals("4", order.getString("Proportion"));
        // Method 0 is the pick-up order chosen by the pick-up check; a delivery order has Method
        // 1, as deliveryAndServerRefusals checks.
        assertEquals(0, order.getIntValue("Method"));
        assertEquals(0, order.getIntValue("Status"));
        assertEquals("alice", order.getString("Purchasers"));
    }

    /** The detail's checks: more than the stock, a balance short of the total, the owner's read-only view, sold out. */
    @Test
    public void detailChecks() {
        // A balance of 15 covers one apple at 10 but not two.
        shop("15");
        Intent intent = new Intent().putExtra("GoodsId", apple.getIntValue("Id")).putExtra("businessid", bob);
        CheckShopDetailActivity d = detail(intent);
        Button buy = d.findViewById(R.id.cs_buy_btn);
        assertTrue(buy.isEnabled());
        ((EditText) d.findViewById(R.id.checkshop_detail_quantity_edt)).setText("9");
        // 9 is more than the 8 in stock, so the screen warns and resets the quantity to 1.
        assertEquals(d.getString(R.string.bigger_than_sell_count), toast());
        assertEquals("1", text(d, R.id.checkshop_detail_quantity_edt));
        d.findViewById(R.id.checkshop_detail_plus_btn).performClick();
        assertEquals("20.0", text(d, R.id.cs_detail_total_price_txt));
        // Two apples cost 20, more than the balance of 15, so buying is disabled with the balance
        // toast.
        assertFalse(buy.isEnabled());
        assertEquals(d.getString(R.string.bizz), toast());
        // a quantity too long for any stock
        ((EditText) d.findViewById(R.id.checkshop_detail_quantity_edt)).setText("99999999999");
        assertEquals(d.getString(R.string.bigger_than_sell_count), toast());
        assertEquals("1", text(d, R.id.checkshop_detail_quantity_edt));

        // Copying the intent keeps the shangjia flag off the original, so the sold-out check below
        // opens the ordinary view.
        CheckShopDetailActivity own = detail(new Intent(intent).putExtra("shangjia", 1));
        assertEquals(View.GONE, own.findViewById(R.id.cs_buy_btn).getVisibility());

        // With no stock left, the screen must warn and disable buying as soon as it loads.
        apple.put("ProductNum", 0);
        CheckShopDetailActivity soldOut = detail(intent);
        assertEquals(soldOut.getString(R.string.sell_rush), toast());
        assertFalse(soldOut.findViewById(R.id.cs_buy_btn).isEnabled());
    }

    /**
     * Sets the quantity by text on the detail screen, presses buy and opens the confirm screen
     * from the intent that was started.
     */
    private CheckshopAffirmbuy confirm(int num) {
        CheckShopDetailActivity d = detail(new Intent().putExtra("GoodsId", apple.getIntValue("Id")).putExtra("businessid", bob));
        ((EditText) d.findViewById(R.id.checkshop_detail_quantity_edt)).setText(String.valueOf(num));
        d.findViewById(R.id.cs_buy_btn).performClick();
        CheckshopAffirmbuy c = start(CheckshopAffirmbuy.class, next(d));
        // the address book has answered: its default address, or none
        waitFor(() -> c.findViewById(R.id.checkshop_affirmbuy_address).getVisibility() == View.GONE
                || text(c, R.id.checkshop_affirmbuy_addressdetail).length() > 0);
        return c;
    }

    /** The shop's owner, opening his own product as any member would, is told he cannot buy it. */
    @Test
    public void theOwnerCannotBuyHisOwnProduct() {
        shop("100");
        // Bob gets his own balance and second password, so nothing stops the order on the client
        // side and only the server's refusal can.
        member("bob").fluentPut("MyConsume", "100").fluentPut("UserSecondPwd", MD5Utils.getMd5End("8888"));
        logIn("bob");
        CheckshopAffirmbuy c = confirm(1);
        c.findViewById(R.id.checkshop_affirmbuy_pickupcheck).performClick();
        c.findViewById(R.id.checkshop_affirmbuy_submit_button).performClick();
        secondPassword("8888");
        waitFor(() -> "不能购买自己的产品".equals(toast()));
        assertFalse(c.isFinishing());
        // A refused order leaves no order behind and keeps the confirm screen open.
        assertTrue(shops().orders.isEmpty());
    }

    /** Delivery needs an address picked from the address book; the server refuses more than its stock and a second open order. */
    @Test
    public void deliveryAndServerRefusals() {
        shop("100");
        // Three apples, so the stock can later be dropped below the quantity.
        CheckshopAffirmbuy c = confirm(3);
        c.findViewById(R.id.checkshop_affirmbuy_deliverycheck).performClick();
        assertTrue(((CheckBox) c.findViewById(R.id.checkshop_affirmbuy_deliverycheck)).isChecked());
        c.findViewById(R.id.checkshop_affirmbuy_submit_button).performClick();
        // Delivery with no address chosen is stopped on the client side before any password dialog
        // opens.
        assertEquals(c.getString(R.string.prompt_addselect), toast());

        JSONObject home = shops().addAddress("alice", "Alice", "13800000000", "淮海路 9 号");
        c.findViewById(R.id.checkshop_affirmbuy_address_button).performClick();
        Intent picker = next(c);
        assertEquals(DeliveryAddressActivity.class.getName(), picker.getComponent().getClassName());
        // The "2" extra is what the confirm screen passes to open the address book as a picker.
        assertEquals("2", picker.getStringExtra("deliveryaddressactivity"));
        // Hands the confirm screen the picker's result with request code 20 and the chosen address
        // fields, as the address book would return them.
        shadowOf(c).receiveResult(picker, 20, new Intent().putExtra("address", "淮海路 9 号").putExtra("phone", "13800000000")
                .putExtra("user", "Alice").putExtra("addressid", home.getIntValue("Id")));
        assertEquals("淮海路 9 号", text(c, R.id.checkshop_affirmbuy_addressdetail));

        // Stock of 2 is below the 3 ordered, so the server refuses, and the balance must stay at
        // 100.
        apple.put("ProductNum", 2); // sold elsewhere meanwhile
        c.findViewById(R.id.checkshop_affirmbuy_submit_button).performClick();
        secondPassword("8888");
        waitFor(() -> c.getString(R.string.order_failed_inve).equals(toast()));
        assertEquals("100", member("alice").getString("MyConsume"));

        apple.put("ProductNum", 8);
        c.findViewById(R.id.checkshop_affirmbuy_submit_button).performClick();
        secondPassword("8888");
        waitFor(c::isFinishing);
        JSONObject order = shops().orders.get(0);
        assertEquals(1, order.getIntValue("Method"));
        assertEquals("淮海路 9 号", order.getString("DetailAddress"));
        assertEquals("Alice", order.getString("RecUser"));

        // The first order is still open, so this second order must be refused and the order list
        // stays at one.
        CheckshopAffirmbuy again = confirm(1); // the default address is taken from the address book
        assertEquals("淮海路 9 号", text(again, R.id.checkshop_affirmbuy_addressdetail));
        again.findViewById(R.id.checkshop_affirmbuy_deliverycheck).performClick();
        again.findViewById(R.id.checkshop_affirmbuy_submit_button).performClick();
        secondPassword("8888");
        waitFor(() -> again.getString(R.string.order_have).equals(toast()));
        assertEquals(1, shops().orders.size());
    }
}
