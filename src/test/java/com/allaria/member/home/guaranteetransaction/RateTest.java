/*
 * Checks that the rate screen shows the day's rate and stores it where app().getRates() returns
 * it. It also checks that the screen keeps a background feed thread, held in its private socket
 * field, only while resumed. Pausing must end that thread, and resuming starts a new one that asks
 * the server again and adds a row for the new rate.
 */
package com.allaria.member.home.guaranteetransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.guaranteetransaction.rate.RateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The day's exchange rate, fed while the screen is in front. */
@RunWith(RobolectricTestRunner.class)
public class RateTest extends TradingTestBase {

    /**
     * Counts rate requests in the server's log, read while holding the server's lock because feed
     * threads may keep requesting meanwhile.
     */
    private long rateRequests() {
        synchronized (server) {
            return server.log.stream().filter(l -> l.startsWith("POST /tradingfloor/getrate")).count();
        }
    }

    /** This screen's feed (other tests' screens may have feeds of their own). */
    private static Thread feed(RateActivity rate) {
        try {
            java.lang.reflect.Field socket = RateActivity.class.getDeclaredField("socket");
            socket.setAccessible(true);
            // The field is read by reflection. A missing or inaccessible field fails the test as
            // an AssertionError.
            return (Thread) socket.get(rate);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rateShowsAndIsFedOnlyWhileInFront() {
        me("alice", "0");
        ActivityController<RateActivity> controller = Robolectric.buildActivity(RateActivity.class).setup();
        RateActivity rate = controller.get();
        ViewGroup rows = rate.findViewById(R.id.rate_container);
        // Waits for both the header text and the list's single row for the first rate.
        waitFor(() -> "6.25(\uFFE5)".equals(text(rate, R.id.rate_rate_text)) && rows.getChildCount() == 1);
        assertEquals("6.25", ((TextView) rows.getChildAt(0).findViewById(R.id.rate_list_rate_text)).getText().toString());
        assertEquals("6.25", app().getRates()[0]);

        // The thread is captured before pausing, because resuming puts a new one in the field.
        Thread feed = feed(rate);
        controller.pause();
        waitFor(() -> !feed.isAlive());
        // The request count so far, so the new feed's requests can be told apart from the earlier
        // ones.
        long asked = rateRequests();
        trading().integralRate = "6.3";
        controller.resume(); // back in front: a new feed asks at once
        waitFor(() -> rows.getChildCount() == 2);
        // The new rate is added on top, above the 6.25 row.
        assertEquals("6.3", ((TextView) rows.getChildAt(0).findViewById(R.id.rate_list_rate_text)).getText().toString());
        assertTrue(rateRequests() > asked); // the screen's own request may come in besides the feed's

        click(rate, R.id.rate_link_button);
        Intent site = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.rate-portal.example", site.getDataString());
        Thread again = feed(rate);
        // The second feed must also stop on pause.
        controller.pause();
        waitFor(() -> !again.isAlive());
    }
}
