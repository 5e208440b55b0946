/*
 * Robolectric tests for the member send screen, run against the server that BankTestBase runs in
 * the same process. Each test seeds a member balance and usually a second password on that server.
 * It then fills the address, amount and remark fields and presses the send button. When the prompt
 * appears, it answers it with confirmSecondPassword. Balances are read back from the server, and
 * its request log shows whether a transfer call ever went out.
 */
package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.send.SendActivity;
import com.allaria.member.home.more.pwt.PWTActivity;
import com.allaria.member.login.UserObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendTest extends BankTestBase {

    /**
     * setup() takes the activity through create, start and resume, so the views and listeners
     * exist before the test touches them. The "egddizhi" extra is passed as an empty string.
     */
    private SendActivity open() {
        Intent i = new Intent(app(), SendActivity.class).putExtra("egddizhi", "");
        return Robolectric.buildActivity(SendActivity.class, i).setup().get();
    }

    /**
     * The view ids do not follow the argument order: editText9 takes the address, editText11 the
     * amount and editText10 the remark.
     */
    private static void fill(Activity a, String address, String amount, String remark) {
        ((EditText) a.findViewById(R.id.editText9)).setText(address);
        ((EditText) a.findViewById(R.id.editText11)).setText(amount);
        ((EditText) a.findViewById(R.id.editText10)).setText(remark);
    }

    @Test
    public void sendMovesPointsToTheReceiver() {
        member("alice", "100");
        secondPassword("pay123");
        // A 30-point send from a balance of 100 should leave 100 - 30 = 70 for the sender and give
        // the receiver 5 + 30 = 35.
        sendFromScreen(other("bob", "5").getString("BankAddress"), "30", "pay123");
        assertEquals("70", integral("alice"));
        assertEquals("35", integral("bob"));
    }

    @Test
    public void anAddressOutsideTheBankIsConfirmedThenAllocated() {
        member("alice", "100");
        secondPassword("pay123");
        SendActivity send = open();
        // No member owns this address, so the screen asks before it sends anything.
        fill(send, "EXTERNAL42", "10", "");
        click(send.findViewById(R.id.button3));
        confirmSecondPassword("pay123");
        // Polls until the alert carrying the not-in-this-bank message is showing. Until that alert
        // is confirmed, the sender's balance must still be 100.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("不属于本社区银行"));
        assertEquals("100", integral("alice"));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the alert lets the transfer go ahead. The screen finishes, and 100 - 10 = 90
        // remains.
        click(retry.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(send::isFinishing);
        assertEquals("转账成功", toast());
        assertEquals("90", integral("alice"));
    }

    @Test
    public void sendChecksItsInputAndThePasswordGate() {
        UserObj me = member("alice", "100");
        SendActivity send = open();
        // Each row gives the address, the amount and the expected toast. The first row shows that
        // an empty amount is reported before an empty address. "100.5" fails because it is above
        // the balance of 100.
        String[][] cases = {
                {"", "", "请输入正确的金额"},
                {"X1", "0", "转账数量必须大于0"},
                {"X1", "100.5", "余额不足"},
                {"", "10", "请输入正确的地址"},
                {me.getBankAddress(), "10", "不能转给自己"}};
        // The same screen is reused for every row. Each press must end in a toast and start no
        // other activity.
        for (String[] c : cases) {
            fill(send, c[0], c[1], "");
            click(send.findViewById(R.id.button3));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(send).getNextStartedActivity());
        // no second password yet: the password screen opens
        fill(send, "X1", "100", "");
        click(send.findViewById(R.id.button3));
        assertEquals(PWTActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        // a wrong second password stops the transfer
        secondPassword("pay123");
        click(send.findViewById(R.id.button3));
        // A wrong password keeps the screen open and the balance at 100.
        confirmSecondPassword("wrong1");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertEquals("100", integral("alice"));
        // Nothing was sent, so the server log holds no gstransfer request.
        assertTrue(server.log.stream().noneMatch(l -> l.contains("gstransfer")));
    }
}
