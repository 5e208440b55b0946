/*
 * Tests the Google map screens for a located member in Paris. inParis feeds the location client
 * and sets the app's position. The tap helper turns a map coordinate into screen pixels through
 * the map's projection and sends a touch down and up there. Because markers and routes arrive
 * asynchronously, the tests keep tapping inside waitFor until an info window or a step toast
 * appears. The server log confirms the shop and directions requests.
 */
package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.googlemap.DirectionActivity;
import com.allaria.member.home.consumercooperatives.googlemap.GoogleMapActivity;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.baidu.mapapi.utils.CoordConvert;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapTest extends ShopTestBase {

    /**
     * Paris is used because, outside China, GCJ-02 coordinates equal WGS-84 ones, so the raw fix
     * needs no offset.
     */
    private static final double LAT = 48.8566, LNG = 2.3522; // Paris: outside China GCJ-02 is WGS-84

    /**
     * The location client gets the raw fix. The app's position is set to the same point converted
     * from GCJ-02 to BD-09.
     */
    private void inParis() {
        locate(LAT, LNG);
        com.baidu.mapapi.model.LatLng bd = CoordConvert.gcj02ToBd09(new com.baidu.mapapi.model.LatLng(LAT, LNG));
        appLocated(bd.latitude, bd.longitude);
    }

    /**
     * The fragment's root view receives the touch events and holds any open info window.
     */
    private static View mapView(FragmentActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentById(id).getView();
    }

    private static GoogleMap map(FragmentActivity a, int id) {
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(id)).getMap();
    }

    /**
     * Both events share one timestamp and one point, so the map sees a tap and not a drag. Each
     * event is recycled after it is dispatched.
     */
    private static void tap(FragmentActivity a, int id, LatLng at) {
        Point p = map(a, id).getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, p.x, p.y, 0);
            mapView(a, id).dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Shops within 100 km as markers; a shop's info window opens its detail, my own marker has none. */
    @Test
    public void shopsOnTheGoogleMap() {
        loggedIn("alice", "secret12");
        inParis();
        addMember("bob");
        addMember("carol");
        // The first shop sits a few hundredths of a kilometre away. The second is 2 degrees of
        // latitude (about 222 km) to the north, outside the 100 km range.
        shops().openShop("bob", "Le Fruitier", 5, LAT + 0.002, LNG + 0.003).fluentPut("tagName", "水果");
        shops().openShop("carol", "Loin", 5, LAT + 2, LNG);

        GoogleMapActivity screen = Robolectric.buildActivity(GoogleMapActivity.class).setup().get();
        // Waits for the map fragment and for the shop request in the server log.
        waitFor(() -> map(screen, R.id.google_map) != null && screen.findViewById(R.id.google_map) != null
                && server.log.stream().anyMatch(l -> l.contains("businessinfo")));
        LatLng bob = new LatLng(LAT + 0.002, LNG + 0.003);
        // Markers appear only after the reply, so the tap is repeated until the info window's
        // title view exists.
        waitFor(() -> {
            tap(screen, R.id.google_map, bob);
            return mapView(screen, R.id.google_map).findViewById(R.id.v_title) != null;
        });
        TextView title = mapView(screen, R.id.google_map).findViewById(R.id.v_title);
        assertEquals("Le Fruitier", title.getText().toString());
        assertEquals("水果", ((TextView) mapView(screen, R.id.google_map).findViewById(R.id.subheading)).getText().toString());

        // Tapping the member's own marker opens no window.
        tap(screen, R.id.google_map, new LatLng(LAT, LNG)); // my own marker: no window
        assertNull(mapView(screen, R.id.google_map).findViewById(R.id.v_title));
        tap(screen, R.id.google_map, bob);
        // The click listener sits on an ancestor of the title view, so the loop climbs parents
        // until it finds it.
        View window = mapView(screen, R.id.google_map).findViewById(R.id.v_title); // a tap on the window as a whole
        while (!window.hasOnClickListeners()) window = (View) window.getParent();
        window.performClick();
        Intent detail = next(screen);
        assertEquals(ShopsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the shop owner's user id as "BusinessId", and the map screen
        // finishes.
        assertEquals(member("bob").getIntValue("UserId"), detail.getIntExtra("BusinessId", -1));
        assertTrue(screen.isFinishing());
    }

    /** Directions to a shop: the route from the service, a step's hint on its marker; the modes ask again. */
    @Test
    public void directionsToAShop() {
        loggedIn("alice", "secret12");
        inParis();
        ShopsBean shop = new ShopsBean();
        shop.setCompanyName("Le Fruitier");
        shop.setLatitude(LAT + 0.0005);
        shop.setLongitude(LNG + 0.012);
        // The shop is passed under "shopDitail", with "intoType" set to "2".
        Intent start = new Intent().putExtra("shopDitail", shop).putExtra("intoType", "2");
        start.setClassName(app(), DirectionActivity.class.getName());
        DirectionActivity screen = Robolectric.buildActivity(DirectionActivity.class, start).setup().get();

        // The shop lies 0.0005 degrees north and 0.012 degrees east, so the first step heads north
        // and ends at this point. Tapping that step's marker shows its hint as a toast.
        LatLng firstTurn = new LatLng(LAT + 0.0005, LNG); // north first, then east in two steps
        waitFor(() -> {
            tap(screen, R.id.map, firstTurn);
            return toast() != null && toast().startsWith("向北步行");
        });
        // The directions request starts from the member's fix and uses walking mode.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("maps/api/directions/json")
                && l.contains("origin=" + LAT + "," + LNG) && l.contains("mode=walking")));

        // Choosing driving asks for the route again, and the first step's hint changes to its
        // driving form.
        screen.findViewById(R.id.driving).performClick();
        waitFor(() -> {
            tap(screen, R.id.map, firstTurn);
            return toast().startsWith("向北行驶");
        });
        screen.findViewById(R.id.bus).performClick();
        waitFor(() -> {
            tap(screen, R.id.map, firstTurn);
            return toast().startsWith("向北乘车");
        });
        // The bus button asks for the route in transit mode.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("mode=transit")));
    }
}
