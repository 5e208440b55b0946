package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.pubrestaurant.fordetails.ForDetailsActivity;
import com.allaria.member.home.pubrestaurant.integralclaim.IntegralClaimActivity;
import com.allaria.member.login.UserObj;
import com.draravel.chatroom.ChatRoomObj;
import com.draravel.chatroom.FriendBaseInfo;
import com.draravel.utils.db.DbTool;
import com.draravel.utils.db.JsonTools;
import com.draravel.utils.db.bean.ChatEgdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.ShopApi;

/** Points in chat: a member claims points from a shop, the shop confirms the transfer. */
@RunWith(RobolectricTestRunner.class)
public class ChatPointsTest extends BankTestBase {

    private JSONObject shop(String name, String integral) {
        JSONObject m = other(name, integral);
        ShopApi.of(server).openShop(name, "Tea House", 5, 31.2350, 121.4737);
        return m;
    }

    /**
     * The friend's name goes in both as the FriendBaseInfo username and as the friendname extra.
     * setup() runs the screen through to resumed, which is where the loading dialog the tests wait
     * on appears.
     */
    private IntegralClaimActivity claim(String friend) {
        FriendBaseInfo info = new FriendBaseInfo();
        info.setUsername(friend);
        info.setBusinessName("Tea House");
        Intent i = new Intent(app(), IntegralClaimActivity.class).putExtra("friendbaseinfo", info)
                .putExtra("friendname", friend);
        return Robolectric.buildActivity(IntegralClaimActivity.class, i).setup().get();
    }

    @Test
    public void aMemberClaimsPointsFromAShopInChat() throws Exception {
        shop("olga", "10");
        UserObj me = member("mia", "0");
        IntegralClaimActivity claim = claim("olga");
        assertEquals("Tea House", ((TextView) claim.findViewById(R.id.transfer_name_view)).getText().toString());
        // the shop's proportion is loaded behind a loading dialog
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) claim.findViewById(R.id.transfer_egc_input)).setText("100");
        // 100 spent at the shop's 10 % and an integral rate of 10
        assertEquals("1", ((TextView) claim.findViewById(R.id.transfer_give_amount_view)).getText().toString());
        // The generated QR asks for the claimed 1 point at the member's own address, in the same
        // e-gold form as the request screen uses.
        click(claim.findViewById(R.id.generate_qr_code));
        assertEquals("e-gold:" + me.getBankAddress() + "?amount=1",
                AskForTest.qr((ImageView) claim.findViewById(R.id.transfer_qrcode_view)));
        // Confirming finishes the screen with result code 20 and the claim as a Serializable under
        // key, holding the address, the points given, the money spent and the shop name.
        click(claim.findViewById(R.id.transfer_confirm_button));
        assertTrue(claim.isFinishing());
        assertEquals(20, shadowOf(claim).getResultCode());
        ChatEgdBean bean = (ChatEgdBean) shadowOf(claim).getResultIntent().getSerializableExtra("key");
        assertEquals(me.getBankAddress(), bean.getAddress());
        assertEquals("1", bean.getGive());
        assertEquals("100", bean.getMonetary());
        assertEquals("olga", bean.getFriendname());
    }

    @Test
    public void claimAmountsAreChecked() {
        shop("olga", "10");
        member("mia", "0");
        IntegralClaimActivity claim = claim("olga");
        EditText spent = claim.findViewById(R.id.transfer_egc_input);
        TextView give = claim.findViewById(R.id.transfer_give_amount_view);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Money keeps two decimals: 1.234 becomes 1.23.
        spent.setText("1.234");
        assertEquals("1.23", spent.getText().toString());
        // A leading dot is refused with a toast and the field is reset to 0, which confirming then
        // rejects as a wrong amount.
        spent.setText(".5");
        assertEquals("第一位不能是小数点", toast());
        assertEquals("0", spent.getText().toString());
        click(claim.findViewById(R.id.transfer_confirm_button));
        assertEquals("金额有误，请重新输入", toast());
        // 40000001 is rejected as over the available balance and the points view is cleared.
        // Confirming then shows a different toast, and the screen stays open.
        spent.setText("40000001");
        assertEquals("金额超出可用余额", toast());
        assertEquals("", give.getText().toString());
        click(claim.findViewById(R.id.transfer_confirm_button));
        assertEquals("请输入金额", toast());
        assertFalse(claim.isFinishing());
        // someone who is no shop gives no points at all
        other("nick", "0");
        IntegralClaimActivity noShop = claim("nick");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) noShop.findViewById(R.id.transfer_egc_input)).setText("100");
        assertEquals("", ((TextView) noShop.findViewById(R.id.transfer_give_amount_view)).getText().toString());
    }

    /** A member's claim, stored as the chat service stores it; its details as the shop's room opens them. */
    private ForDetailsActivity details(String address, String give) {
        // The claim is built as the member's screen returns it: 100 spent, the given points and
        // the member's address.
        ChatEgdBean bean = new ChatEgdBean();
        bean.setMonetary("100");
        bean.setGive(give);
        bean.setAddress(address);
        bean.setRemark("tea");
        bean.setMyname("mia");
        bean.setFriendname("olga");
        bean.setExtra("");
        // The bean is wrapped as a message whose content is its JSON. It is then stored through
        // DbTool as a message received from mia with id m1, in the logged-in user's chat database.
        String msg = new JSONObject().fluentPut("friendname", "mia").fluentPut("email", "mia@example.com")
                .fluentPut("msgtype", 4).fluentPut("msgcontent", JSON.toJSONString(bean)).toJSONString();
        new DbTool(app(), app().getUserobj().getUserName())
                .chat(JsonTools.getRecvDBBean(JsonTools.json2MsgBean(msg, "m1"), "mia", false, "m1"), false);
        return details();
    }

    private ForDetailsActivity details() {
        // Reads back the first row of mia's chat from the database, so a second call sees any
        // change the details screen wrote to it. The row's content is parsed back into the bean
        // passed under key.
        ChatRoomObj row = (ChatRoomObj) new DbTool(app(), app().getUserobj().getUserName()).getFriendChatInfo("mia", 20).get(0);
        FriendBaseInfo friend = new FriendBaseInfo();
        friend.setUsername("mia");
        friend.setBusinessName("");
        Intent i = new Intent(app(), ForDetailsActivity.class).putExtra("key", JSON.parseObject(row.getMsgcontent(), ChatEgdBean.class))
                .putExtra("key1", row).putExtra("key2", friend);
        return Robolectric.buildActivity(ForDetailsActivity.class, i).setup().get();
    }

    @Test
    public void theShopConfirmsAClaimedTransfer() {
        // mia starts at 0 and olga, the logged-in shop, at 10; confirming the 1-point claim leaves
        // olga with 9 and mia with 1.
        JSONObject mia = other("mia", "0");
        member("olga", "10");
        secondPassword("pay123");
        ForDetailsActivity d = details(mia.getString("BankAddress"), "1");
        assertEquals("mia", ((TextView) d.findViewById(R.id.usernameText)).getText().toString());
        View submit = d.findViewById(R.id.submitButton);
        assertEquals(View.VISIBLE, submit.getVisibility());
        click(submit);
        confirmSecondPassword("pay123");
        waitFor(d::isFinishing);
        assertEquals("9", integral("olga"));
        assertEquals("1", integral("mia"));
        // marked paid: opened again, the claim offers no 确定
        assertEquals(View.GONE, details().findViewById(R.id.submitButton).getVisibility());
    }

    @Test
    public void aClaimToAnAddressOutsideTheBankIsRetriedAsAllocation() {
        member("olga", "10");
        secondPassword("pay123");
        // EXTERNAL42 stands for an address outside the bank, so the first transfer is refused and
        // a retry dialog appears.
        ForDetailsActivity d = details("EXTERNAL42", "2");
        click(d.findViewById(R.id.submitButton));
        confirmSecondPassword("pay123");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("不属于本社区银行"));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重试", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The retry goes through: the toast reports success, and olga's 10 points drop by the
        // claimed 2 to 8.
        click(retry.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(d::isFinishing);
        assertEquals("转账成功", toast());
        assertEquals("8", integral("olga"));
    }
}
