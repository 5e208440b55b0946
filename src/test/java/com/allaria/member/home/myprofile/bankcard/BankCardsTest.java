/*
 * Drives the bank card screens under Robolectric and checks both what they show and the rows
 * stored in the server's bankcards table. Each test logs in, builds an activity, clicks, and then
 * uses waitFor to let the asynchronous reply arrive before it asserts on server.state. The fill
 * helper builds a fresh add-card form on every call, so one test can submit several forms in turn.
 */
package com.allaria.member.home.myprofile.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.myprofile.ProfileTestBase;
import com.allaria.member.home.myprofile.bankcard.bankaccount.BankAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BankCardsTest extends ProfileTestBase {

    /**
     * The branch and card number are typed only after the bank spinner is set and the looper is
     * idled, so any callbacks the selection posted have already run.
     */
    private BankAccountActivity fill(String user, int bank, String branch, String number) {
        BankAccountActivity a = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.id_bank_account_user_edit)).setText(user);
        ((Spinner) a.findViewById(R.id.id_bank_account_bank_spinner)).setSelection(bank);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.id_bank_account_bank_name_edit)).setText(branch);
        ((EditText) a.findViewById(R.id.id_bank_account_card_number_edit)).setText(number);
        return a;
    }

    private List<JSONObject> cards() {
        return server.state.table("bankcards");
    }

    @Test
    public void addsACardFromTheForm() {
        loggedIn("alice", "secret12");
        // Spinner position 5 picks the bank whose name the stored BankName puts in front of the
        // typed branch, as the first assertion below shows.
        BankAccountActivity a = fill("张三", 5, "北京分行", "6222000011112222");
        ((CheckBox) a.findViewById(R.id.id_bank_account_set_default_check_box)).performClick();
        a.findViewById(R.id.id_bank_account_submit_button).performClick();
        // Submission is asynchronous. The form finishing is the sign that the server accepted the
        // card.
        waitFor(a::isFinishing);
        JSONObject card = cards().get(0);
        assertEquals("中国工商银行北京分行", card.getString("BankName"));
        assertEquals("6222000011112222", card.getString("BankNum"));
        assertEquals("张三", card.getString("BankUser"));
        // The single click leaves the box checked, which is stored as IsDefault 1.
        assertEquals(1, card.getIntValue("IsDefault"));
        assertEquals(member("alice").getIntValue("UserId"), card.getIntValue("UserId"));
    }

    @Test
    public void listSetsTheDefaultAndDeletes() throws Exception {
        loggedIn("alice", "secret12");
        // Seeding goes straight to the server: card 111 is the default and card 222 is not, so the
        // list has two rows.
        call("bank/AddBankInfo", "bankUser", "张三", "bankNum", "111", "bankName", "中国银行", "isdefault", "1");
        call("bank/AddBankInfo", "bankUser", "张三", "bankNum", "222", "bankName", "招商银行", "isdefault", "0");
        BankCardListActivity a = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.card_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 holds the second card seeded, 222.
        assertEquals("222", ((TextView) row(list, 1).findViewById(R.id.card_num)).getText().toString());

        row(list, 1).findViewById(R.id.set_default_button).performClick();
        // Making card 222 the default must also clear the flag on card 111, so only one default
        // remains.
        waitFor(() -> cards().get(1).getIntValue("IsDefault") == 1);
        assertEquals(0, cards().get(0).getIntValue("IsDefault"));

        row(list, 0).findViewById(R.id.delete_card_button).performClick();
        // Both the stored table and the adapter must shrink before the remaining row is read.
        // Otherwise the row check could read the old list.
        waitFor(() -> cards().size() == 1 && list.getAdapter().getCount() == 1);
        assertEquals("222", ((TextView) row(list, 0).findViewById(R.id.card_num)).getText().toString());
    }

    @Test
    public void emptyFieldsAreRefusedAndSoAreBoundCardsAndTheLimit() throws Exception {
        loggedIn("alice", "secret12");
        // An all-empty form, with one more field filled before each submit, walks the form's
        // checks in order: holder name, then branch, then card number.
        BankAccountActivity a = fill("", 0, "", "");
        a.findViewById(R.id.id_bank_account_submit_button).performClick();
        assertEquals("请输入开户人姓名", toast());
        ((EditText) a.findViewById(R.id.id_bank_account_user_edit)).setText("张三");
        a.findViewById(R.id.id_bank_account_submit_button).performClick();
        assertEquals("请输入开户银行", toast());
        ((EditText) a.findViewById(R.id.id_bank_account_bank_name_edit)).setText("北京分行");
        a.findViewById(R.id.id_bank_account_submit_button).performClick();
        assertEquals("请输入银行卡号", toast());
        // This runs before the seeding loop below, so it shows that the refused submits sent no
        // add request at all.
        assertTrue(server.log.stream().noneMatch(l -> l.contains("addbankinfo")));

        // a card already bound, then a sixth card: the stand-in refuses both and the form stays open
        for (int i = 1; i <= 5; i++) {
            // Cards 101 to 105 are added, which brings the account to the limit.
            call("bank/AddBankInfo", "bankUser", "张三", "bankNum", "10" + i, "bankName", "中国银行");
        }
        for (String number : new String[] {"101", "106"}) {
            BankAccountActivity b = fill("张三", 0, "北京分行", number);
            b.findViewById(R.id.id_bank_account_submit_button).performClick();
            // Idling lets the submit's posted work start the request before the dialog is polled.
            shadowOf(Looper.getMainLooper()).idle();
            // the loading dialog closes when the reply has been handled
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // A refused add leaves the form open instead of finishing it.
            assertFalse(b.isFinishing());
        }
        // The count is still five: neither the duplicate 101 nor the sixth card 106 was stored.
        assertEquals(5, cards().size());
    }
}
