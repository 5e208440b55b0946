/*
 * Exercises the delivery address form and address book under Robolectric, checking the rows the
 * server stores in its addresses table. The form's province, city and district spinners cascade:
 * select() idles the looper after each choice so that the next spinner refills. The book opens in
 * a mode taken from an intent extra; in mode "2" a tap on a row finishes the activity with the
 * address as its result. Most steps are asynchronous and are awaited with waitFor before any
 * assertion.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allaria.member.R;
import com.allaria.member.home.myprofile.ProfileTestBase;
import com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress.AddTheDeliveryAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest extends ProfileTestBase {

    /**
     * Picks an item the way a user would, then idles the looper so that any dependent spinner has
     * refilled before the caller reads it.
     */
    private static void select(Spinner spinner, int position) {
        // the drop-down row the user taps shows the item
        View row = spinner.getAdapter().getDropDownView(position, null, spinner);
        // The cast means each drop-down row must be a plain TextView whose text is the item's
        // toString().
        assertEquals(spinner.getItemAtPosition(position).toString(), ((TextView) row).getText().toString());
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private List<JSONObject> addresses() {
        return server.state.table("addresses");
    }

    /**
     * The mode travels in the deliveryaddressactivity extra. These tests pass "2" for picker mode
     * and "1" otherwise.
     */
    private DeliveryAddressActivity book(String mode) {
        Intent i = new Intent().putExtra("deliveryaddressactivity", mode);
        return Robolectric.buildActivity(DeliveryAddressActivity.class, i).setup().get();
    }

    @Test
    public void addsAnAddressPickedFromProvinceCityAndDistrict() {
        loggedIn("alice", "secret12");
        AddTheDeliveryAddressActivity a = Robolectric.buildActivity(AddTheDeliveryAddressActivity.class).setup().get();
        Spinner province = a.findViewById(R.id.choose_a_province);
        // Province 2 and then city 1 give the pair asserted below. District 2 is read back rather
        // than hard-coded.
        select(province, 2);
        Spinner city = a.findViewById(R.id.choose_a_city);
        select(city, 1);
        Spinner district = a.findViewById(R.id.choose_a_suburb);
        select(district, 2);
        assertEquals("河北省", province.getSelectedItem());
        assertEquals("承德市", city.getSelectedItem());
        String picked = "河北省承德市" + district.getSelectedItem();
        type(a, R.id.receivername, "李四");
        type(a, R.id.receiverphone, "13800000000");
        type(a, R.id.postalcode, "067000");
        type(a, R.id.v_detailaddressinput, "南营子大街1号");
        ((CheckBox) a.findViewById(R.id.ischeckbox)).performClick();
        a.findViewById(R.id.addthedeilveryaddress_submit_button).performClick();
        // Finishing marks the server's acceptance of the address.
        waitFor(a::isFinishing);
        JSONObject stored = addresses().get(0);
        // DetailAddress is the province, city and district text joined with no separators,
        // followed by the typed street.
        assertEquals(picked + "南营子大街1号", stored.getString("DetailAddress"));
        assertEquals("李四", stored.getString("RecUser"));
        assertEquals("067000", stored.getString("PostalCode"));
        assertEquals(1, stored.getIntValue("IsDefault"));
    }

    @Test
    public void bookSetsTheDefaultDeletesAndReturnsThePickedAddress() throws Exception {
        loggedIn("alice", "secret12");
        // Three addresses are seeded. Only the first is the default; the other two omit isdefault.
        call("order/AddOrderAddress", "RecUser", "李四", "RecPhone", "111", "detailAddress", "北京市东城区1号", "postalcode", "100000", "isdefault", "1");
        call("order/AddOrderAddress", "RecUser", "王五", "RecPhone", "222", "detailAddress", "上海市黄浦区2号", "postalcode", "200000");
        call("order/AddOrderAddress", "RecUser", "赵六", "RecPhone", "333", "detailAddress", "河北省石家庄市3号", "postalcode", "050000");
        DeliveryAddressActivity a = book("2");
        ListView list = a.findViewById(R.id.id_delivery_address_list);
        waitFor(() -> list.getAdapter().getCount() == 3);

        // Setting row 1 as the default moves the flag off row 0.
        row(list, 1).findViewById(R.id.setdefaultbutton).performClick();
        waitFor(() -> addresses().get(1).getIntValue("IsDefault") == 1);
        assertEquals(0, addresses().get(0).getIntValue("IsDefault"));
        // Deleting row 0 leaves the second and third addresses, so list position 1 now holds the
        // third one.
        row(list, 0).findViewById(R.id.delect).performClick();
        waitFor(() -> addresses().size() == 2 && list.getAdapter().getCount() == 2);

        // picker mode: a tap hands the address back to the caller
        shadowOf(list).performItemClick(1);
        assertTrue(a.isFinishing());
        ShadowActivity s = shadowOf(a);
        // Picker mode hands the address back with result code 20, carrying its text, receiver,
        // phone and id as extras.
        assertEquals(20, s.getResultCode());
        assertEquals("河北省石家庄市3号", s.getResultIntent().getStringExtra("address"));
        assertEquals("赵六", s.getResultIntent().getStringExtra("user"));
        assertEquals("333", s.getResultIntent().getStringExtra("phone"));
        // After the deletion, addresses().get(1) is the third address, which matches the tapped
        // row.
        assertEquals(addresses().get(1).getIntValue("Id"), s.getResultIntent().getIntExtra("addressid", -1));
    }

    @Test
    public void formNeedsEveryFieldAndTheBookTellsOfVanishedAddresses() throws Exception {
        loggedIn("alice", "secret12");
        AddTheDeliveryAddressActivity a = Robolectric.buildActivity(AddTheDeliveryAddressActivity.class).setup().get();
        // Each step types the value for the previous prompt and then expects the next prompt. Step
        // 0 types nothing, so fields[0] is never read. For example, i=1 types a name into
        // receivername and expects the phone prompt.
        String[][] steps = {{"请输入收货人姓名", null}, {"请输入联系电话", "李四"}, {"请输入邮政编码", "111"}, {"请输入详细地址", "100000"}};
        int[] fields = {0, R.id.receivername, R.id.receiverphone, R.id.postalcode};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][1] != null) {
                type(a, fields[i], steps[i][1]);
            }
            a.findViewById(R.id.addthedeilveryaddress_submit_button).performClick();
            assertEquals(steps[i][0], toast());
        }
        // No add request reached the server while a field was missing.
        assertTrue(server.log.stream().noneMatch(l -> l.contains("addorderaddress")));

        // an empty book shows its empty view; an address deleted elsewhere is reported as gone
        DeliveryAddressActivity empty = book("1");
        // Waiting for the book's list request first means the empty image is checked only after
        // that request has gone out.
        waitFor(() -> server.log.stream().anyMatch(l -> l.contains("myorderaddress")));
        waitFor(() -> empty.findViewById(R.id.id_delivery_address_empty_image).getVisibility() == View.VISIBLE);
        call("order/AddOrderAddress", "RecUser", "李四", "RecPhone", "111", "detailAddress", "北京市东城区1号", "postalcode", "100000");
        DeliveryAddressActivity b = book("1");
        ListView list = b.findViewById(R.id.id_delivery_address_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Clearing the server's table directly turns the shown row into an address that no longer
        // exists, so deleting it draws the not-found toast.
        addresses().clear();
        row(list, 0).findViewById(R.id.delect).performClick();
        waitFor(() -> "该条信息不存在".equals(toast()));
    }

    /** Every province the picker offers leads to a city list, and every city to a district list. */
    @Test
    public void everyProvinceAndCityLeadsToANonEmptyList() {
        loggedIn("alice", "secret12");
        AddTheDeliveryAddressActivity a = Robolectric.buildActivity(AddTheDeliveryAddressActivity.class).setup().get();
        Spinner province = a.findViewById(R.id.choose_a_province);
        Spinner city = a.findViewById(R.id.choose_a_city);
        Spinner district = a.findViewById(R.id.choose_a_suburb);
        // Walks every province and every city inside it. Each selection must refill the next
        // spinner before its count is checked.
        for (int p = 0; p < province.getCount(); p++) {
            select(province, p);
            assertTrue("cities of " + province.getSelectedItem(), city.getCount() > 0);
            for (int c = 0; c < city.getCount(); c++) {
                select(city, c);
                assertTrue("districts of " + city.getSelectedItem(), district.getCount() > 0);
                // The activity's city field follows the selected city.
                assertEquals(city.getSelectedItem(), a.city);
            }
        }
    }
}
