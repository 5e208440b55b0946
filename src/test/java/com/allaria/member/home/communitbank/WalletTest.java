package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.MyWalletActivity;
import com.allaria.member.home.communitbank.mywallet.WalletBean;
import com.allaria.member.home.communitbank.mywallet.modifyticket.ModifyTicketActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes.Generatge2DActivity;
import com.allaria.member.login.UserObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends BankTestBase {

    @Test
    public void bankListsTheMembersBalances() {
        member("alice", "12.5");
        server.state.members.get("alice").put("MyConsume", "30");
        CommunityBankActivity1 bank = Robolectric.buildActivity(CommunityBankActivity1.class).setup().get();
        ListView list = bank.findViewById(R.id.bank_listview);
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals("积分", ((CommunityBank1Bean) itemOf(list, 0)).getK());
        assertEquals("12.5", ((CommunityBank1Bean) itemOf(list, 0)).getV());
        assertEquals("30", ((CommunityBank1Bean) itemOf(list, 1)).getV());
        assertTrue(((TextView) bank.findViewById(R.id.company_bank_txt)).getText().toString().contains("alice"));
        click(bank.findViewById(R.id.mywallet));
        assertEquals(MyWalletActivity.class.getName(),
                shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
    }

    private static Object itemOf(ListView list, int i) {
        // the adapter hands out positions; the rows hold the beans
        android.view.View row = list.getAdapter().getView(i, null, list);
        return new CommunityBank1Bean() {
            {
                setK(((TextView) row.findViewById(R.id.key)).getText().toString());
                setV(((TextView) row.findViewById(R.id.value)).getText().toString());
            }
        };
    }

    @Test
    public void walletShowsAddressIntegralAndHistory() {
        UserObj me = member("alice", "0");
        JSONObject bob = other("bob", "100");
        transfer(bob, me.getBankAddress(), "40", "lunch");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView integral = wallet.findViewById(R.id.tv_mywallet_integral);
        waitFor(() -> integral.getText().toString().endsWith("40"));
        TextView address = wallet.findViewById(R.id.tv_mywallet_bankaddress);
        assertTrue(address.getText().toString().endsWith(me.getBankAddress()));
        address.performLongClick();
        ClipboardManager clip = (ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getBankAddress(), clip.getText().toString());

        ListView details = (ListView) ((android.support.v4.view.ViewPager) wallet.findViewById(R.id.vp_wallethomepage_content))
                .getAdapter().instantiateItem(wallet.findViewById(R.id.vp_wallethomepage_content), 1);
        waitFor(() -> details.getAdapter().getCount() == 1);
        WalletBean row = (WalletBean) details.getAdapter().getItem(0);
        assertEquals("40", row.getMoney());
        assertEquals("1", row.getStatus());
        assertEquals(bob.getString("BankAddress"), row.getAddress());
        assertEquals("lunch", row.getRemark());

        click(wallet.findViewById(R.id.iv_mywallet_share_qr));
        Intent qr = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Generatge2DActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("e-gold:" + me.getBankAddress() + "?amount=0", qr.getStringExtra("stringjson"));
        details.getAdapter().getView(0, null, details).performClick();
        Intent open = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ModifyTicketActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(row.getId(), ((WalletBean) open.getSerializableExtra("walletbean")).getId());
    }
}
