/*
 * Tests the consumer cooperatives hub from ShopTestBase with a logged-in member. Before a location
 * fix arrives, the map entry only shows a hint. Once locate has fed a fix and the main looper has
 * run for a second, the app holds the position and the map entry opens the map screen. The
 * category and payment entries start their own screens. A second hub, built after a fix in Paris,
 * opens the Google map screen instead.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.googlemap.GoogleMapActivity;
import com.allaria.member.home.consumercooperatives.mapview.MapViewActivity;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.sellerpaymentdetails.CheckshopSellerPaymentDetailsActivity;
import com.allaria.member.home.consumercooperatives.shopclass.ShopClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsumerCooperativesTest extends ShopTestBase {

    /** The hub takes the device's fix from the location client and opens the map, categories and consumption. */
    @Test
    public void hubOpensTheMapOnceLocatedAndItsEntries() {
        loggedIn("alice", "secret12");
        ConsumerCooperativesActivity hub = Robolectric.buildActivity(ConsumerCooperativesActivity.class).setup().get();

        // With no fix yet, the map entry shows a hint toast and starts nothing.
        hub.findViewById(R.id.map_layout).performClick();
        assertEquals(hub.getString(R.string.showmap_hint001), toast());
        assertNull(next(hub));

        locate(31.2304, 121.4737); // Shanghai: the client asks again every second
        // One second of looper time lets the location client deliver the injected fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A tolerance of 0.02 degrees allows the stored position to differ slightly from the
        // injected one.
        assertEquals(31.2304, app().getmLatLng().latitude, 0.02);
        hub.findViewById(R.id.map_layout).performClick();
        Intent map = next(hub);
        assertEquals(MapViewActivity.class.getName(), map.getComponent().getClassName());
        // The map screen is started with "intoType" set to "1".
        assertEquals("1", map.getStringExtra("intoType"));

        hub.findViewById(R.id.shop_class_layout).performClick();
        assertEquals(ShopClassActivity.class.getName(), next(hub).getComponent().getClassName());
        hub.findViewById(R.id.paymentButton).performClick();
        Intent mine = next(hub);
        assertEquals(CheckshopSellerPaymentDetailsActivity.class.getName(), mine.getComponent().getClassName());
        // The payment entry starts the seller payment details screen with "type" set to 1.
        assertEquals(1, mine.getIntExtra("type", 0));

        // outside China the Google map opens
        locate(48.8566, 2.3522);
        // A new hub is built, so the Paris fix is the one it sees when the map entry is clicked.
        ConsumerCooperativesActivity paris = Robolectric.buildActivity(ConsumerCooperativesActivity.class).setup().get();
        paris.findViewById(R.id.map_layout).performClick();
        Intent google = next(paris);
        assertEquals(GoogleMapActivity.class.getName(), google.getComponent().getClassName());
        assertTrue(app().getmLatLng().latitude > 48);
    }
}
