/*
 * Drives the seller's side of a paid guarantee order through the app's screens under Robolectric,
 * then checks what the screens show and what the server's order and member records hold
 * afterwards. Each test builds the same fixture: bob, the buyer, with 0 EGD, and alice, the
 * logged-in seller, with 100, plus one order made by paidOrder. operate() reaches the operation
 * screen the way the seller would, by tapping the only row of the seller's order list, and
 * result() follows that screen to the result screen it starts. Screens that no button reaches are
 * opened directly, through the password dialog factory or a hand-built Intent. Replies arrive
 * asynchronously, so checks wait with waitFor.
 */
package com.allaria.member.home.guaranteetransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.application.LoadingDialog2;
import com.allaria.member.home.guaranteetransaction.authcode.AuthCodeActivity;
import com.allaria.member.home.guaranteetransaction.contactway.ContactWayActivity;
import com.allaria.member.home.guaranteetransaction.fillthephonenum.FillThePhoneNumActivity;
import com.allaria.member.home.guaranteetransaction.selleroperation.SellerOperationActivity1;
import com.allaria.member.home.guaranteetransaction.selleroperation.SellerOperation_ThirdActivity;
import com.allaria.member.home.guaranteetransaction.sellersafeguard.SellerSafeguardActivity;
import com.allaria.member.home.guaranteetransaction.sellorders.SellOrdersActivity;
import com.allaria.member.imageviewer.ImagePagerActivity;
import com.google.zxing.client.android.utils.CustumDialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What the seller does on a paid order: release, delay, claim, contact phone and SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class SellerOperationTest extends TradingTestBase {

    /** The seller's operation screen of his only order, opened from his list as he would. */
    private SellerOperationActivity1 operate() {
        // The list fills from a server reply, so the wait holds until exactly one row is there,
        // which the fixture's single order gives.
        SellOrdersActivity orders = Robolectric.setupActivity(SellOrdersActivity.class);
        ListView list = orders.findViewById(R.id.lv_account);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Populating the rows is needed so that getChildAt(0) returns a view for the item click
        // below.
        row(list, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The click's Intent is consumed here and turned into a real activity, so the operation
        // screen receives the extras the list actually sends.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        SellerOperationActivity1 a = Robolectric.buildActivity(SellerOperationActivity1.class, intent).setup().get();
        // An order number in its field means the order detail reply has been applied; every later
        // check on this screen relies on that.
        waitFor(() -> !text(a, R.id.seller_operation_info_ordernum).isEmpty());
        return a;
    }

    /**
     * peekNextStartedActivity leaves the Intent queued, so the get that follows still finds it.
     * The result screen is built from that same Intent, so it shows the outcome the operation
     * screen passed on.
     */
    private SellerOperation_ThirdActivity result(SellerOperationActivity1 a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(SellerOperation_ThirdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SellerOperation_ThirdActivity.class, intent).setup().get();
    }

    @Test
    public void sellerSeesTheProofAndReleasesTheEgd() {
        // bob is the buyer and alice the seller, because paidOrder takes the buyer's id first.
        other("bob", "0");
        me("alice", "100");
        int id = paidOrder(id("bob"), id("alice"));
        SellerOperationActivity1 a = operate();
        assertEquals(a.getString(R.string.trans_seller_status_selfconfirm_returntitle),
                text(a, R.id.seller_operation_top_status));
        // The payer name and amount are the ones paidOrder sent to WriteInfo.
        assertEquals("张三", text(a, R.id.seller_operation_pay_bankusername));
        assertEquals("631.25", text(a, R.id.seller_operation_payments));
        GridView proof = a.findViewById(R.id.seller_operation_grid_prove);
        // paidOrder uploaded two comma-separated image URLs, so the proof grid has two cells.
        assertEquals(2, proof.getAdapter().getCount());
        proof.performItemClick(null, 0, 0);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        // The upload was "/a_s.jpg", but the preview is handed "/a.jpg", the name without "_s".
        assertEquals(server.url() + "/a.jpg", preview.getStringArrayExtra("images")[0]);

        // The release asks for the second password, and SECOND_PWD matches the MD5 that me()
        // stored for alice.
        click(a, R.id.seller_operation_primaryButton);
        secondPassword(SECOND_PWD);
        SellerOperation_ThirdActivity done = result(a);
        // the loading dialog is gone, so it is not left over the order on the way back
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog2 && d.isShowing()));
        assertEquals("放款成功，交易完成", text(done, R.id.seller_operation_third_result));
        assertEquals(order(id).getString("OrderNum"), text(done, R.id.seller_operation_third_ordernum));
        // Status 4 is what the order holds after the release.
        assertEquals(4, order(id).getIntValue("O_Status"));
        // bob's buy order was for 625 at a rate of 6.25, so he goes from 0 to 625 / 6.25 = 100
        // EGD.
        assertEquals("100", member("bob").getString("MyIntegral"));
        // The seller's frozen EGD for this order is released back to 0.
        assertEquals("0", member("alice").getString("TransFrozen"));
    }

    @Test
    public void sellerDelaysOnceAndLeavesADelayNote() {
        other("bob", "0");
        me("alice", "100");
        int id = paidOrder(id("bob"), id("alice"));
        SellerOperationActivity1 a = operate();
        // the delay asks for the second password of type 10, which no button of the app opens
        CustumDialogFactory.buildCustumDialog(a, null, 10, "", -1);
        // This confirms the type-10 dialog that was just built, which is the latest dialog shown.
        secondPassword(SECOND_PWD);
        assertEquals("延期成功", text(result(a), R.id.seller_operation_third_result));
        // After one successful delay, DelayCount still reads 0 and S_Status reads "1".
        assertEquals(0, order(id).getIntValue("DelayCount"));
        assertEquals("1", order(id).getString("S_Status"));

        // The same order is reloaded; the server answers a second delay with a refusal.
        SellerOperationActivity1 b = operate();
        CustumDialogFactory.buildCustumDialog(b, null, 10, "", -1);
        secondPassword(SECOND_PWD);
        assertEquals("该订单不能延期", text(result(b), R.id.seller_operation_third_result));

        // This edits the server's record directly; with DelayCount at 1, the reloaded screen shows
        // the delay button, which leads to the note screen.
        order(id).put("DelayCount", 1);
        SellerOperationActivity1 c = operate();
        assertEquals(View.VISIBLE, c.findViewById(R.id.seller_operation_delayButton).getVisibility());
        click(c, R.id.seller_operation_delayButton);
        Intent note = shadowOf(c).getNextStartedActivity();
        ContactWayActivity w = Robolectric.buildActivity(ContactWayActivity.class, note).setup().get();
        // An empty remark is rejected with a toast, and the activity does not finish.
        click(w, R.id.contactway_btn_submit);
        assertEquals(w.getString(R.string.remork_cannot_empty), toast());
        type(w, R.id.contactway_remark, "银行到账延迟，请再等一天");
        type(w, R.id.contactway_phone, "13900139000");
        click(w, R.id.contactway_btn_submit);
        waitFor(w::isFinishing);
        // The remark and phone are stored on the order as Remark and SellTell.
        assertEquals("银行到账延迟，请再等一天", order(id).getString("Remark"));
        assertEquals("13900139000", order(id).getString("SellTell"));
    }

    @Test
    public void sellerFilesAClaimWithPhoneAmountAndRemark() {
        other("bob", "0");
        me("alice", "100");
        int id = paidOrder(id("bob"), id("alice"));
        SellerOperationActivity1 a = operate();
        click(a, R.id.seller_operation_apply_forsafe);
        Intent intent = shadowOf(a).getNextStartedActivity();
        SellerSafeguardActivity claim = Robolectric.buildActivity(SellerSafeguardActivity.class, intent).setup().get();
        // Submit checks its fields in order, phone, then amount, then remark, and stops at the
        // first one missing with that field's toast.
        click(claim, R.id.sellersafeguardsubmit);
        assertEquals(claim.getString(R.string.shurushoujihaoma), toast());
        type(claim, R.id.sellersafeguardphoneedit, "13900139000");
        click(claim, R.id.sellersafeguardsubmit);
        assertEquals(claim.getString(R.string.shurufashengdejine), toast());
        // The amount is checked as it is typed, so "31x" raises the format toast without a submit.
        type(claim, R.id.sellersafeguardamountedit, "31x");
        assertEquals(claim.getString(R.string.amountform), toast());
        type(claim, R.id.sellersafeguardamountedit, "312.5");
        assertEquals("50", text(claim, R.id.sellersafeguardresult)); // 312.5 yuan at 6.25
        click(claim, R.id.sellersafeguardsubmit);
        assertEquals(claim.getString(R.string.beizhu), toast());
        type(claim, R.id.sellersafeguardextraedit, "只收到一半货款");
        click(claim, R.id.sellersafeguardsubmit);
        waitFor(claim::isFinishing);
        assertEquals(claim.getString(R.string.wqcg), toast());
        JSONObject o = order(id);
        // Status 7 is the claimed state. RealEgd holds the converted amount, 312.5 / 6.25 = 50.
        assertEquals(7, o.getIntValue("O_Status"));
        assertEquals("50", o.getString("RealEgd"));
        assertEquals("只收到一半货款", o.getString("SR"));
        assertEquals("13900139000", o.getString("SellTell"));
    }

    @Test
    public void sellerOfAClaimedOrderIsAskedForAPhone() {
        other("bob", "0");
        me("alice", "100");
        int id = paidOrder(id("bob"), id("alice"));
        // The buyer opens a claim before the seller opens the screen, so the screen finds the
        // order already claimed.
        call("TradingFloor/SubmitRights.ashx", "userId", id("bob"), "orderid", "" + id);
        SellerOperationActivity1 a = operate();
        // The screen opens with an alert asking for a phone; pressing its positive button starts
        // the contact screen.
        assertEquals(a.getString(R.string.init_dialog_tip2), shadowOf(alert()).getMessage().toString());
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(a).getNextStartedActivity();
        ContactWayActivity w = Robolectric.buildActivity(ContactWayActivity.class, intent).setup().get();
        // In this mode the contact screen hides the remark, so only the phone is needed.
        assertEquals(View.GONE, w.findViewById(R.id.contactway_remark_layout).getVisibility());
        type(w, R.id.contactway_phone, "13900139000");
        click(w, R.id.contactway_btn_submit);
        waitFor(w::isFinishing);
        assertEquals(w.getString(R.string.do_succeed), toast());
        assertEquals("13900139000", order(id).getString("SellTell"));
        // Giving the phone leaves the order in status 7.
        assertEquals(7, order(id).getIntValue("O_Status"));
    }

    @Test
    public void smsCodeVerifiesTheSellersPhone() {
        other("bob", "0");
        me("alice", "100");
        int id = paidOrder(id("bob"), id("alice"));
        SellerOperationActivity1 a = operate();
        // the verification asks for the second password of type 11, which no button of the app opens
        CustumDialogFactory.buildCustumDialog(a, null, 11, "", -1);
        secondPassword(SECOND_PWD);
        // After the type-11 password, the operation screen finishes and starts the SMS code
        // screen.
        waitFor(a::isFinishing);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthCodeActivity.class.getName(), intent.getComponent().getClassName());
        AuthCodeActivity auth = Robolectric.buildActivity(AuthCodeActivity.class, intent).setup().get();
        // A seven-digit number is rejected locally, before any code is sent.
        type(auth, R.id.authcode_phone, "1390013");
        click(auth, R.id.authcode_btn_getcode);
        assertEquals(auth.getString(R.string.error_phone), toast());
        type(auth, R.id.authcode_phone, "13900139000");
        click(auth, R.id.authcode_btn_getcode);
        // The server records the code it sent for each phone, which lets the test read the real
        // code.
        waitFor(() -> server.state.codes.containsKey("13900139000"));
        waitFor(() -> auth.getString(R.string.tip_send_verification_code_success).equals(toast()));
        String code = server.state.codes.get("13900139000");
        // Five digits fail the local length check with the wrong-code toast.
        type(auth, R.id.authcode_edt, "12345");
        click(auth, R.id.authcode_btn_submit);
        assertEquals(auth.getString(R.string.error_phonecode), toast());
        // the short code is cleared, the phone number kept
        assertEquals("13900139000", text(auth, R.id.authcode_phone));
        assertEquals("", text(auth, R.id.authcode_edt));
        // This picks a six-digit code that is always different from the real one, so the server
        // itself rejects it: if the real code is 111111 it sends 222222, otherwise 111111.
        type(auth, R.id.authcode_edt, code.equals("111111") ? "222222" : "111111");
        click(auth, R.id.authcode_btn_submit);
        waitFor(() -> auth.getString(R.string.errror_check_repair_b).equals(toast()));
        // The real code finishes the screen and stores the phone on the order.
        type(auth, R.id.authcode_edt, code);
        click(auth, R.id.authcode_btn_submit);
        waitFor(auth::isFinishing);
        assertEquals(auth.getString(R.string.tip_repair_success), toast());
        assertEquals("13900139000", order(id).getString("SellTell"));
    }

    @Test
    public void phoneCodeAndClaimOnOneScreen() {
        other("bob", "0");
        me("alice", "100");
        int id = paidOrder(id("bob"), id("alice"));
        // nothing in the app opens this screen; these are the extras its code reads
        Intent intent = new Intent(app(), FillThePhoneNumActivity.class).putExtra("keyorderid", "" + id)
                .putExtra("keytype", 0).putExtra("weiquan", 1).putExtra("keyorderhuilv", "6.25");
        // The screen reads the exchange rate from keyorderhuilv, here 6.25.
        FillThePhoneNumActivity fill = Robolectric.buildActivity(FillThePhoneNumActivity.class, intent).setup().get();
        // "12345" fails the local phone check before any code is requested.
        type(fill, R.id.fillphone_edit_1, "12345");
        click(fill, R.id.fillphone_btn_1);
        assertEquals("请输入正确的手机号", toast());
        type(fill, R.id.fillphone_edit_1, "13900139000");
        click(fill, R.id.fillphone_btn_1);
        waitFor(() -> server.state.codes.containsKey("13900139000"));
        // The amount is converted as it is typed: 625 / 6.25 = 100 shown.
        type(fill, R.id.fillphone_edit_3, "625");
        assertEquals("100", text(fill, R.id.fillphone_text_1));
        // Three digits fail the six-digit check before any request.
        type(fill, R.id.fillphone_edit_2, "123");
        click(fill, R.id.fillphone_btn_suretobaacount_1);
        assertEquals("请输入6位验证码", toast());
        // the phone check alone: the short code is cleared, the phone number kept
        click(fill, R.id.fillphone_btn_suretobaacount);
        assertEquals("13900139000", text(fill, R.id.fillphone_edit_1));
        assertEquals("", text(fill, R.id.fillphone_edit_2));
        String code = server.state.codes.get("13900139000");
        // A six-digit code that is always wrong, chosen the same way as in the SMS test, so the
        // server's answer is tested.
        type(fill, R.id.fillphone_edit_2, code.equals("111111") ? "222222" : "111111");
        click(fill, R.id.fillphone_btn_suretobaacount_1);
        waitFor(() -> "验证码错误".equals(toast()));
        type(fill, R.id.fillphone_edit_2, code);
        click(fill, R.id.fillphone_btn_suretobaacount_1);
        waitFor(fill::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(7, order(id).getIntValue("O_Status"));
        // RealPound keeps the typed amount of 625, while SellTell keeps the verified phone.
        assertEquals("625", order(id).getString("RealPound"));
        assertEquals("13900139000", order(id).getString("SellTell"));
    }
}
