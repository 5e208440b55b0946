/*
 * Copies the district spinner's current selection into the add-address activity's district field
 * each time an item is picked; clearing the selection changes nothing.
 */
package com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress;

import android.view.View;
import android.widget.AdapterView;

class AddressSpinnerListener implements AdapterView.OnItemSelectedListener
{

    AddressSpinnerListener(CitySelectedListener listener)
    {
        super();
        provinceListener = listener;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        String s = provinceListener.provinceListener.activity.districtSpinner.getSelectedItem().toString();
        // The district is read from the spinner's current selection, not from the position
        // argument, and the activity is reached through the city listener's own province listener.
        provinceListener.provinceListener.activity.district = provinceListener.provinceListener.activity.districtSpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }

    final CitySelectedListener provinceListener;
}
