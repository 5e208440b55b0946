/*
 * Robolectric tests for paying shops, using both points and coupons. The owner helper seeds a
 * member, registers a shop under that member's name through ShopApi and sets the app's
 * distribution ratio. generator and coupons build the owner's QR screen and the coupon payment
 * screen. One test follows the whole QR route: the owner generates the code, a second member scans
 * it on the send screen, and the payment is confirmed with the second password. Balances are then
 * checked on the server's member records.
 */
package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepound.ConsumePoundActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay.ConsumePoundPayBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes.Generate2DCodesActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes.Generatge2DActivity;
import com.allaria.member.login.UserObj;
import com.draravel.zxing.CaptureCamraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopApi;

/** Shops: the owner's payment QR, a member paying it, and paying a shop with coupons. */
@RunWith(RobolectricTestRunner.class)
public class ShopPayTest extends BankTestBase {

    /** A shop owner logged in on the app; the shop's id is the owner's user id. */
    private UserObj owner(String name, String integral) {
        // Seeding the member first gives the shop owner a user id. The shop is then opened under
        // the same name.
        UserObj me = member(name, integral);
        ShopApi.of(server).openShop(name, "Tea House", 5, 31.2350, 121.4737);
        // the home screen loads the distribution ratio
        app().setRatio(0.8);
        return me;
    }

    /**
     * The shop bean carries the owner's user id as its business id. The "Proportion" extra of
     * "0.1" is the shop's 10 % used in the point arithmetic.
     */
    private Generate2DCodesActivity generator(UserObj me) {
        ShopsDetailBean shop = new ShopsDetailBean();
        shop.setBusinessId(me.getUserId());
        shop.setCompanyName("Tea House");
        Intent i = new Intent(app(), Generate2DCodesActivity.class).putExtra("Proportion", "0.1")
                .putExtra("shopsDetailBean", shop);
        return Robolectric.buildActivity(Generate2DCodesActivity.class, i).setup().get();
    }

    @Test
    public void aMemberPaysTheShopsPaymentQr() throws Exception {
        UserObj shopOwner = owner("olga", "10");
        // the app still holds the points of log-in time; the screen refreshes them
        shopOwner.setMyIntegral("0");
        app().setUserobj(shopOwner);
        Generate2DCodesActivity gen = generator(shopOwner);
        // Waits until the refresh has written the server's 10 points into the app's user object,
        // replacing the "0" set above.
        waitFor(() -> "10".equals(app().getUserobj().getMyIntegral()));
        ((EditText) gen.findViewById(R.id.consumepoundpay_pound)).setText("100");
        ((EditText) gen.findViewById(R.id.consumepoundpay_remark)).setText("tea");
        // 100 at the shop's 10 % and an integral rate of 10 gives 1 point, 0.8 of it to the member
        assertEquals("1", ((TextView) gen.findViewById(R.id.consumepoundpay_Integral)).getText().toString());
        // The member's share is 1 × 0.8 = 0.8.
        assertEquals("0.8", ((TextView) gen.findViewById(R.id.consumepoundpay_realegd)).getText().toString());
        click(gen.findViewById(R.id.generate2dcodes_button));
        Intent show = shadowOf(gen).getNextStartedActivity();
        Generatge2DActivity qrScreen = Robolectric.buildActivity(Generatge2DActivity.class, show).setup().get();
        String qr = AskForTest.qr((ImageView) qrScreen.findViewById(R.id.image));
        // The QR text is JSON naming the shop owner's id, the amount and the shop's name.
        JSONObject bean = JSON.parseObject(qr);
        assertEquals(shopOwner.getUserId(), bean.getIntValue("buserid"));
        assertEquals("100", bean.getString("pound"));
        assertEquals("Tea House", bean.getString("shopname"));

        // a member scans it on the send screen
        member("mia", "0");
        // The paying member holds 150 coupons on the server, enough for the amount of 100.
        server.state.members.get("mia").put("MyConsume", "150");
        secondPassword("pay123");
        SendActivity send = Robolectric.buildActivity(SendActivity.class,
                new Intent(app(), SendActivity.class).putExtra("egddizhi", "")).setup().get();
        // The right button opens a dialog whose second button starts the scanner. The QR text is
        // then fed back as the scanner's result under "STEP1RESULT".
        click(send.findViewById(R.id.right_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_two));
        Intent scanner = shadowOf(send).getNextStartedActivity();
        assertEquals(CaptureCamraActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(send).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("STEP1RESULT", qr));
        // Running the main looper lets the result handler show its alert before the test presses
        // the alert's button.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent payIntent = shadowOf(send).getNextStartedActivity();
        ConsumePoundPayActivity pay = Robolectric.buildActivity(ConsumePoundPayActivity.class, payIntent).setup().get();
        assertEquals("Tea House", ((TextView) pay.findViewById(R.id.pound_pay_shopname_textview)).getText().toString());
        assertEquals("0.8", ((TextView) pay.findViewById(R.id.pound_pay_payed_textview)).getText().toString());
        click(pay.findViewById(R.id.pound_pay_topay_button));
        confirmSecondPassword("pay123");
        waitFor(pay::isFinishing);
        assertEquals("支付成功", toast());
        JSONObject mia = server.state.members.get("mia");
        JSONObject olga = server.state.members.get("olga");
        // Member: coupons 150 - 100 = 50, points 0 + 0.8. Owner: coupons 0 + 100, points 10 - 1 =
        // 9.
        assertEquals("50", mia.getString("MyConsume"));
        assertEquals("0.8", mia.getString("MyIntegral"));
        assertEquals("100", olga.getString("MyConsume"));
        assertEquals("9", olga.getString("MyIntegral"));
    }

    @Test
    public void paymentQrChecksTheAmountAndTheOwnersPoints() {
        UserObj shopOwner = owner("olga", "10");
        Generate2DCodesActivity gen = generator(shopOwner);
        EditText pound = gen.findViewById(R.id.consumepoundpay_pound);
        // "1.2." is no number at all
        String[][] cases = {{"1.2.", "消费金额必须大于0"}, {"", "请输入消费金额"}, {"0", "消费金额必须大于0"}};
        for (String[] c : cases) {
            pound.setText(c[0]);
            click(gen.findViewById(R.id.generate2dcodes_button));
            assertEquals(c[1], toast());
        }
        // The leading-point and too-many-points checks run while typing, so no button press is
        // needed.
        pound.setText(".5");
        assertEquals("第一位不能是小数点", toast());
        // 1000 would take 10 points, all the owner has
        pound.setText("1000");
        assertEquals("您的积分不足以抵扣该金额", toast());
        // After the refusal the amount field is cleared and no QR screen has been started.
        assertEquals("", pound.getText().toString());
        assertEquals(null, shadowOf(gen).getNextStartedActivity());
    }

    @Test
    public void aScannedShopPaymentIsRefusedWithoutCouponsOrWhenInvalid() {
        UserObj shopOwner = owner("olga", "10");
        member("mia", "0");
        secondPassword("pay123");
        // Each row pairs an amount with the expected refusal. The member holds no coupons, so 20
        // is too much, and a negative amount is reported as invalid.
        String[][] cases = {{"20", "余额不足"}, {"-5", "消费券无效"}};
        for (String[] c : cases) {
            ConsumePoundPayBean bean = new ConsumePoundPayBean();
            bean.setBuserid(shopOwner.getUserId());
            bean.setPound(c[0]);
            bean.setRealegd("0.16");
            bean.setShopname("Tea House");
            bean.setRemark("");
            ConsumePoundPayActivity pay = Robolectric.buildActivity(ConsumePoundPayActivity.class,
                    new Intent(app(), ConsumePoundPayActivity.class).putExtra("stult", bean)).setup().get();
            click(pay.findViewById(R.id.pound_pay_topay_button));
            confirmSecondPassword("pay123");
            waitFor(() -> c[1].equals(toast()));
            // A refused payment leaves the screen open.
            assertFalse(pay.isFinishing());
        }
        // The owner's points stay at 10 after both refusals.
        assertEquals("10", server.state.members.get("olga").getString("MyIntegral"));
    }

    /**
     * The business id identifies the shop being paid, and "Proportion" is its 10 %.
     */
    private ConsumePoundActivity coupons(int businessId) {
        Intent i = new Intent(app(), ConsumePoundActivity.class).putExtra("businessId", businessId)
                .putExtra("Proportion", "0.1");
        return Robolectric.buildActivity(ConsumePoundActivity.class, i).setup().get();
    }

    @Test
    public void aMemberPaysAShopWithCoupons() {
        UserObj shopOwner = owner("olga", "10");
        member("mia", "0");
        // The coupon balance is set both on the server record and on the app's user object, so the
        // two copies agree.
        server.state.members.get("mia").put("MyConsume", "50");
        UserObj mia = app().getUserobj();
        mia.setMyConsume("50");
        app().setUserobj(mia);
        secondPassword("pay123");
        ConsumePoundActivity pay = coupons(shopOwner.getUserId());
        assertEquals("50", ((TextView) pay.findViewById(R.id.consume_pound_balancenum_textview)).getText().toString());
        EditText amount = pay.findViewById(R.id.consume_pound_amount_edittext);
        amount.setText("20");
        // cash at the currency rate 9.5; points 20 × 0.8 × 10 % ÷ 10
        assertEquals("190", ((TextView) pay.findViewById(R.id.consume_pound_cashnum_textview)).getText().toString());
        assertEquals("0.16", ((TextView) pay.findViewById(R.id.consume_pound_score_textview)).getText().toString());
        click(pay.findViewById(R.id.consume_pound_topay_button));
        confirmSecondPassword("pay123");
        waitFor(pay::isFinishing);
        assertEquals("支付成功", toast());
        // Coupons: member 50 - 20 = 30, owner 0 + 20. The member also receives the 0.16 points
        // shown before paying.
        assertEquals("30", server.state.members.get("mia").getString("MyConsume"));
        assertEquals("0.16", server.state.members.get("mia").getString("MyIntegral"));
        assertEquals("20", server.state.members.get("olga").getString("MyConsume"));
    }

    @Test
    public void couponPaymentChecksItsInput() {
        member("mia", "0");
        UserObj mia = app().getUserobj();
        mia.setMyConsume("50");
        app().setUserobj(mia);
        server.state.members.get("mia").put("MyConsume", "50");
        secondPassword("pay123");
        JSONObject notAShop = other("nick", "0");
        // This member has no shop, so its user id names a business the server does not know.
        ConsumePoundActivity pay = coupons(notAShop.getIntValue("UserId"));
        EditText amount = pay.findViewById(R.id.consume_pound_amount_edittext);
        // 60 is more than the 50 coupons held. The field is reset to "0", so the next press fails
        // the greater-than-zero check.
        amount.setText("60");
        assertEquals("支付金额不能超过您的消费券余额", toast());
        assertEquals("0", amount.getText().toString());
        click(pay.findViewById(R.id.consume_pound_topay_button));
        assertEquals("支付金额必须大于0", toast());
        amount.setText(".");
        click(pay.findViewById(R.id.consume_pound_topay_button));
        assertEquals("金额第一位不能是小数点", toast());
        // the shop does not exist on the server
        amount.setText("5");
        click(pay.findViewById(R.id.consume_pound_topay_button));
        confirmSecondPassword("pay123");
        waitFor(() -> "商家不存在".equals(toast()));
        assertEquals("50", server.state.members.get("mia").getString("MyConsume"));
    }
}
