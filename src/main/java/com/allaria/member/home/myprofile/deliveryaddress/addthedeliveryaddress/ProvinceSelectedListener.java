/*
 * Handles a province choice on the add-address screen: it stores the province position and text on
 * the activity, fills the city spinner from cityArrayIds at that position, and attaches a fresh
 * CitySelectedListener, which carries the chain on to the district spinner.
 */
package com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.allaria.member.R;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddTheDeliveryAddressActivity activity;

    ProvinceSelectedListener(AddTheDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Must be set before CitySelectedListener runs, since that listener unboxes provinceIndex
        // to choose a district table.
        this.activity.provinceIndex = Integer.valueOf(this.activity.provinceSpinner.getSelectedItemPosition());
        String provinceName = this.activity.provinceSpinner.getSelectedItem().toString();
        this.activity.citySpinner = (Spinner) this.activity.findViewById(R.id.choose_a_city);
        Log.v("test", "province: " + this.activity.provinceSpinner.getSelectedItem().toString() + this.activity.provinceIndex.toString());
        this.activity.province = this.activity.provinceSpinner.getSelectedItem().toString();
        this.activity.districtSpinner = (Spinner) this.activity.findViewById(R.id.choose_a_suburb);
        this.activity.citySpinner = (Spinner) this.activity.findViewById(R.id.choose_a_city);
        this.activity.citySpinner.setPrompt("请选择城市");
        // cityArrayIds has 34 entries, so positions 0 to 33 are valid; for example, position 3
        // fills the city spinner from cityArrayIds[3].
        this.activity.populateSpinner(this.activity.citySpinner, this.activity.cityAdapter, this.activity.cityArrayIds[this.activity.provinceIndex.intValue()]);
        this.activity.citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
