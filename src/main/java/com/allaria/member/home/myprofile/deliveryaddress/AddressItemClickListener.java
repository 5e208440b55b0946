package com.allaria.member.home.myprofile.deliveryaddress;

import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped address to the caller and closes this screen. The caller's onActivityResult
 * receives result code 20 with the extras address, phone, user and addressid.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final DeliveryAddressActivity activity;

    AddressItemClickListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes activity.items directly, so that list must hold the rows in the
        // same order the ListView shows them.
        this.activity.intent.putExtra("address", ((DeliveryAddressBean) this.activity.items.get(position)).getDetailAddress());
        this.activity.intent.putExtra("phone", ((DeliveryAddressBean) this.activity.items.get(position)).getRecPhone());
        this.activity.intent.putExtra("user", ((DeliveryAddressBean) this.activity.items.get(position)).getRecUser());
        this.activity.intent.putExtra("addressid", ((DeliveryAddressBean) this.activity.items.get(position)).getId());
        // The extras are put on intent before setResult, so they travel with it; finish()
        // then delivers the result.
        this.activity.setResult(20, this.activity.intent);
        this.activity.finish();
    }
}
