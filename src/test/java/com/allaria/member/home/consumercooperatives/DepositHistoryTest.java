/*
 * Tests the shop owner's deposit history screen against the server in ShopTestBase. The test seeds
 * one shop with 35 deposits and logs in as its owner. It then checks the first page, a pull-up
 * that loads the remaining rows, and a final pull-up that finds nothing more.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney.DynamicensuremoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepositHistoryTest extends ShopTestBase {

    /** The owner's deposit history, newest first, 30 a page; pulling up loads the rest, then says there is no more. */
    @Test
    public void pagedNewestFirst() {
        addMember("bob");
        shops().openShop("bob", "鲜果坊", 5, 31.2350, 121.4737);
        // i % 28 + 1 keeps the day between 1 and 28, so i = 28 wraps back to day 1. The amounts
        // run from -1 to -35 in the order they are added.
        for (int i = 1; i <= 35; i++) {
            shops().addDeposit("bob", String.format("2024-01-%02d 10:00:00", i % 28 + 1), "-" + i);
        }
        logIn("bob");
        DynamicensuremoneyActivity screen = Robolectric.buildActivity(DynamicensuremoneyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.dynamic_listview);
        waitFor(() -> list.getAdapter().getCount() == 30);
        // The top row is -35, the last deposit added.
        assertEquals("-35", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.egd)).getText());

        // Scrolling to the last row and giving the looper one pass is needed before the pull-up is
        // handled.
        list.setSelection(29);
        waitFor(() -> true);
        // A pull-up without network must not load anything. The next pull-up loads the remaining 5
        // rows, ending with -1, the first deposit added.
        pullWithoutNetwork(() -> pullUp(screen.findViewById(R.id.dynamic_refreshview)));
        pullUp(screen.findViewById(R.id.dynamic_refreshview));
        waitFor(() -> list.getAdapter().getCount() == 35);
        assertEquals("-1", ((TextView) list.getAdapter().getView(34, null, list).findViewById(R.id.egd)).getText());

        list.setSelection(34);
        waitFor(() -> true);
        pullUp(screen.findViewById(R.id.dynamic_refreshview));
        // With all 35 rows loaded, another pull-up shows the no-more toast from a string resource
        // and adds nothing.
        waitFor(() -> screen.getString(2131493686).equals(toast()));
        assertEquals(35, list.getAdapter().getCount());
    }
}
