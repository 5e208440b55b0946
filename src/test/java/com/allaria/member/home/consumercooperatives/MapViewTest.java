package com.allaria.member.home.consumercooperatives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.mapview.MapViewActivity;
import com.allaria.member.home.consumercooperatives.shop.ShopsBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordConvert;
import com.draravel.utils.base.Gcj02AndBd09AndWGS84;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest extends ShopTestBase {

    /** Where the user is: the device fix, and the same point in BD-09 as the hub keeps it. */
    private LatLng here;

    private void located() {
        locate(31.2304, 121.4737);
        here = CoordConvert.gcj02ToBd09(CoordConvert.wgs84ToGcj02(new LatLng(31.2304, 121.4737)));
        appLocated(here.latitude, here.longitude);
    }

    /** A GCJ-02 point whose BD-09 form (as the map draws shops) lies the given degrees from the user. */
    private double[] shopAt(double dLat, double dLng) {
        return Gcj02AndBd09AndWGS84.db09_2_GCJ02(here.latitude + dLat, here.longitude + dLng);
    }

    private static LatLng onMap(double[] gcj) {
        double[] bd = Gcj02AndBd09AndWGS84.GCJ02_2_db09(gcj[0], gcj[1]);
        return new LatLng(bd[0], bd[1]);
    }

    private static void tap(MapView map, LatLng at) {
        Point p = map.getMap().getProjection().toScreenLocation(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, p.x, p.y, 0);
            map.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Taps the marker at the point once the shops have come in: its pop-up shows. */
    private static void popUp(MapView map, LatLng marker) {
        waitFor(() -> {
            tap(map, marker);
            return map.findViewById(R.id.view_043e) != null;
        });
    }

    private MapViewActivity open(Intent intent) {
        intent.setClassName(app(), MapViewActivity.class.getName());
        return Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
    }

    /** The route was drawn: the map is centred between its ends. */
    private static void assertRouteShown(MapView map, LatLng from, LatLng to) {
        MapStatus status = map.getMap().getMapStatus();
        assertEquals((from.latitude + to.latitude) / 2, status.target.latitude, 1e-6);
        assertEquals((from.longitude + to.longitude) / 2, status.target.longitude, 1e-6);
    }

    /** Nearby shops as markers: a marker's pop-up routes there on foot or opens the shop. */
    @Test
    public void shopsAsMarkers() {
        loggedIn("alice", "secret12");
        located();
        addMember("bob");
        addMember("carol");
        double[] bobs = shopAt(0.0063, 0.0032);
        shops().openShop("bob", "鲜果坊", 5, bobs[0], bobs[1]).fluentPut("tagName", "水果");
        shops().openShop("carol", "远方果店", 5, 34.0, 121.4737);

        MapViewActivity screen = open(new Intent().putExtra("intoType", "1"));
        MapView map = screen.findViewById(R.id.bmapView);
        assertTrue(map.getHeight() > 0);
        popUp(map, onMap(bobs));
        assertEquals("鲜果坊", ((android.widget.TextView) map.findViewById(R.id.view_043e)).getText().toString());
        assertEquals("水果", ((android.widget.TextView) map.findViewById(R.id.subheading)).getText().toString());
        map.findViewById(R.id.button).performClick();
        waitFor(() -> true);
        assertRouteShown(map, here, onMap(bobs));

        MapViewActivity again = open(new Intent().putExtra("intoType", "1"));
        MapView map2 = again.findViewById(R.id.bmapView);
        popUp(map2, onMap(bobs));
        map2.findViewById(R.id.content).performClick();
        Intent detail = next(again);
        assertEquals(ShopsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(member("bob").getIntValue("UserId"), detail.getIntExtra("BusinessId", -1));
        assertTrue(again.isFinishing());
    }

    private static ShopsBean target(double[] gcj) {
        ShopsBean shop = new ShopsBean();
        shop.setCompanyName("鲜果坊");
        shop.setLatitude(gcj[0]);
        shop.setLongitude(gcj[1]);
        return shop;
    }

    /** The route to one shop: on foot at once, by car on the tab, by transit once the geocoder gives the city; too near or too far, no route. */
    @Test
    public void routeToAShop() {
        loggedIn("alice", "secret12");
        located();
        double[] shop = shopAt(0.0063, 0.0032);
        MapViewActivity screen = open(new Intent().putExtra("intoType", "2").putExtra("shopDitail", target(shop)));
        MapView map = screen.findViewById(R.id.bmapView);
        waitFor(() -> true); // the walking route comes at once; the first fix then centres the map on the user
        assertEquals(here.latitude, map.getMap().getMapStatus().target.latitude, 1e-6);

        Button driving = screen.findViewById(R.id.mapview_driving_button);
        driving.performClick();
        waitFor(() -> true);
        assertEquals(Color.WHITE, driving.getCurrentTextColor());
        assertRouteShown(map, here, onMap(shop));
        screen.findViewById(R.id.mapview_transit_button).performClick();
        assertEquals(screen.getString(R.string.shops_unknow_city_tip), toast());

        // The device's geocoder names the place: the next fix gives the city, with no "not found" toast, and transit routes.
        Address place = new Address(Locale.CHINA);
        place.setLocality("上海市");
        shadowOf(SDKInitializer.getGeocoder()).setFromLocation(List.of(place));
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.mapview_location_button).performClick(); // the map back on the user
        screen.findViewById(R.id.mapview_transit_button).performClick();
        waitFor(() -> true);
        assertRouteShown(map, here, onMap(shop));
        assertEquals(0, ShadowToast.shownToastCount());

        open(new Intent().putExtra("intoType", "2").putExtra("shopDitail", target(shopAt(0, 0))));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.route_too_short)));
        open(new Intent().putExtra("intoType", "2").putExtra("shopDitail", target(shopAt(2, 0))));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.route_too_far)));
    }
}
