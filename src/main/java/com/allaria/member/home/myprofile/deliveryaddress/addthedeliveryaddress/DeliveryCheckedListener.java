/*
 * Keeps the activity's isDefault flag in step with a checked-state change and sets the default
 * checkbox to that same state.
 */
package com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress;

import android.widget.CompoundButton;

class DeliveryCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    DeliveryCheckedListener(AddTheDeliveryAddressActivity addthedeliveryaddressactivity)
    {
        super();
        activity = addthedeliveryaddressactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // If this listener sits on defaultCheckBox itself, setChecked with the state it already
        // holds fires no further change, so the call does not loop.
        if (flag)
        {
            activity.defaultCheckBox.setChecked(true);
            activity.isDefault = true;
        } else
        {
            activity.defaultCheckBox.setChecked(false);
            activity.isDefault = false;
        }
    }

    final AddTheDeliveryAddressActivity activity;
}
