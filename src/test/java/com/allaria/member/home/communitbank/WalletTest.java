/*
 * Robolectric tests for the community bank screen and the member's wallet. The first test reads
 * the bank's balance list and follows its wallet and safe-box entries. The second seeds transfers
 * in both directions with the transfer helper and then checks the wallet: the balance, copying the
 * address, and the three pager tabs. It ends with the share-QR intent and opening a history row.
 * All data comes from the server that BankTestBase runs in the same process.
 */
package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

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
        // The bank screen is built without an intent and loads its balances from the server.
        CommunityBankActivity1 bank = Robolectric.buildActivity(CommunityBankActivity1.class).setup().get();
        ListView list = bank.findViewById(R.id.bank_listview);
        // The list fills asynchronously and holds six rows. Only the first two, points and
        // coupons, are checked.
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals("积分", cell(list, 0, R.id.key));
        assertEquals("12.5", cell(list, 0, R.id.value));
        assertEquals("消费券", cell(list, 1, R.id.key));
        assertEquals("30", cell(list, 1, R.id.value));
        // The header text includes the member's name.
        assertTrue(((TextView) bank.findViewById(R.id.company_bank_txt)).getText().toString().contains("alice"));
        click(bank.findViewById(R.id.mywallet));
        assertEquals(MyWalletActivity.class.getName(),
                shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        // The safe-box entry starts a browser VIEW intent and does not open an app screen.
        click(bank.findViewById(R.id.safe_box));
        Intent safeBox = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, safeBox.getAction());
        assertEquals("http://www.vault.example/safe_box/index.html", safeBox.getDataString());
    }

    /**
     * Builds each row view fresh from the adapter (no recycled view) and reads one TextView from
     * it by id.
     */
    private static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsAddressIntegralAndHistory() {
        UserObj me = member("alice", "0");
        JSONObject bob = other("bob", "100");
        // 40 points come in and 15 go out, so the wallet should show 0 + 40 - 15 = 25.
        transfer(bob, me.getBankAddress(), "40", "lunch");
        JSONObject alice = server.state.members.get("alice");
        transfer(alice, bob.getString("BankAddress"), "15", "change");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView integral = wallet.findViewById(R.id.tv_mywallet_integral);
        waitFor(() -> integral.getText().toString().endsWith("25"));
        TextView address = wallet.findViewById(R.id.tv_mywallet_bankaddress);
        assertTrue(address.getText().toString().endsWith(me.getBankAddress()));
        // A long press on the address copies it to the system clipboard.
        address.performLongClick();
        ClipboardManager clip = (ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getBankAddress(), clip.getText().toString());

        ViewPager pager = wallet.findViewById(R.id.vp_wallethomepage_content);
        // Page 1 of the pager is the full history list. Its second item is the incoming 40, with
        // status "1" and the sender's address.
        ListView details = (ListView) pager.getAdapter().instantiateItem(pager, 1);
        waitFor(() -> details.getAdapter().getCount() == 2);
        WalletBean row = (WalletBean) details.getAdapter().getItem(1);
        assertEquals("40", row.getMoney());
        assertEquals("1", row.getStatus());
        assertEquals(bob.getString("BankAddress"), row.getAddress());
        assertEquals("lunch", row.getRemark());

        // the summary tab holds what came in, the pending tab what went out
        click(wallet.findViewById(R.id.bt_mywallet_menu_summary));
        // The summary button selects page 0, which holds only the incoming transfer, and the
        // pending button selects page 2, which holds the outgoing one.
        assertEquals(0, pager.getCurrentItem());
        ListView summary = (ListView) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(1, summary.getAdapter().getCount());
        assertEquals("lunch", ((WalletBean) summary.getAdapter().getItem(0)).getRemark());
        click(wallet.findViewById(R.id.bt_mywallet_menu_pending));
        assertEquals(2, pager.getCurrentItem());
        ListView pending = (ListView) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals("change", ((WalletBean) pending.getAdapter().getItem(0)).getRemark());

        click(wallet.findViewById(R.id.iv_mywallet_share_qr));
        Intent qr = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Generatge2DActivity.class.getName(), qr.getComponent().getClassName());
        // The share QR is built from the text "e-gold:" followed by the member's address and
        // "?amount=0".
        assertEquals("e-gold:" + me.getBankAddress() + "?amount=0", qr.getStringExtra("stringjson"));
        // Clicking a history row opens ModifyTicketActivity with the same bean, matched by id.
        details.getAdapter().getView(1, null, details).performClick();
        Intent open = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ModifyTicketActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(row.getId(), ((WalletBean) open.getSerializableExtra("walletbean")).getId());
    }
}
