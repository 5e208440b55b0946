package com.allaria.member.home.communitbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.communitbank.mywallet.WalletBean;
import com.allaria.member.home.communitbank.mywallet.modifyticket.ModifyTicketActivity;
import com.allaria.member.home.communitbank.mywallet.paymentdetails.MywalletPaymentDetailsActivity;
import com.allaria.member.login.UserObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The payment details list (paged, pull to refresh) and editing a row's tag. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends BankTestBase {

    /**
     * Sends a down, two moves and an up through the view's own dispatch, with times 10 ms apart.
     * The first move goes 40 pixels toward toY, then the finger jumps to toY. A drag from 400 to 0
     * moves the finger up, and one from 0 to 400 moves it down.
     */
    private static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY > fromY ? 40 : -40), 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void detailsArePagedAndRefreshedByPulling() {
        UserObj me = member("alice", "0");
        JSONObject bob = other("bob", "1000");
        // 31 transfers of 1 to 31 points carry the remarks t1 to t31. Page one holds 30 of them,
        // newest first, so t31 leads and t1 is left for page two.
        for (int i = 1; i <= 31; i++) {
            transfer(bob, me.getBankAddress(), String.valueOf(i), "t" + i);
        }
        MywalletPaymentDetailsActivity details = Robolectric.buildActivity(MywalletPaymentDetailsActivity.class).setup().get();
        ListView list = details.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 30);
        assertEquals("t31", ((WalletBean) list.getAdapter().getItem(0)).getRemark());
        // pull up at the end of the list: the next page
        list.setSelection(29);
        shadowOf(Looper.getMainLooper()).idle();
        drag(details.findViewById(R.id.refresh_list), 400, 0);
        waitFor(() -> list.getAdapter().getCount() == 31);
        assertEquals("t1", ((WalletBean) list.getAdapter().getItem(30)).getRemark());
        // a new transfer, then pull down at the top: page one again
        transfer(bob, me.getBankAddress(), "99", "new");
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(details.findViewById(R.id.refresh_list), 0, 400);
        waitFor(() -> "new".equals(((WalletBean) list.getAdapter().getItem(0)).getRemark()));
        assertEquals(30, list.getAdapter().getCount());
    }

    @Test
    public void aRowsTagIsEditedAndShownInTheList() {
        UserObj me = member("alice", "0");
        JSONObject bob = other("bob", "100");
        transfer(bob, me.getBankAddress(), "7", "");
        MywalletPaymentDetailsActivity details = Robolectric.buildActivity(MywalletPaymentDetailsActivity.class).setup().get();
        ListView list = details.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The adapter builds the row's view to pass to performItemClick. The click starts the edit
        // screen for a result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(details).getNextStartedActivityForResult();
        // The edit screen is built from the intent the list started, so it receives the row's
        // extras.
        ModifyTicketActivity ticket = Robolectric.buildActivity(ModifyTicketActivity.class, open.intent).setup().get();
        assertEquals(bob.getString("BankAddress"), ((TextView) ticket.findViewById(R.id.rid_address)).getText().toString());
        assertEquals("7", ((TextView) ticket.findViewById(R.id.rid_money)).getText().toString());
        assertEquals("已接收", ((TextView) ticket.findViewById(R.id.rid_flag)).getText().toString());
        assertEquals("接收自：", ((TextView) ticket.findViewById(R.id.rid_state_lb)).getText().toString());
        EditText remark = ticket.findViewById(R.id.rec_remark);
        // Submitting the empty remark is refused with a toast, and the screen stays open.
        click(ticket.findViewById(R.id.rid_submit));
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ticket.isFinishing());
        remark.setText("from bob");
        click(ticket.findViewById(R.id.rid_submit));
        waitFor(ticket::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(200, shadowOf(ticket).getResultCode());
        // The result is handed back to the list screen by hand, with the same code 200 that the
        // edit screen set.
        shadowOf(details).receiveResult(open.intent, 200, shadowOf(ticket).getResultIntent());
        assertEquals("from bob", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.wallet_remark)).getText().toString());
        // the stand-in keeps the new tag
        String rows = post(null, "Bank/WalletList", "address", me.getBankAddress(), "pageIndex", "1", "pageSize", "30");
        assertEquals("from bob", JSON.parseObject(rows).getJSONArray("info").getJSONObject(0).getString("remark"));
    }
}
