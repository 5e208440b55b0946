/*
 * Handles the delivery address title bar: back closes the screen, and the right button opens
 * AddTheDeliveryAddressActivity. No result is awaited; when the user returns, the onResume reload
 * fetches the list again.
 */
package com.allaria.member.home.myprofile.deliveryaddress;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress.AddTheDeliveryAddressActivity;

class TitleBarClickListener implements View.OnClickListener {
    final DeliveryAddressActivity activity;

    TitleBarClickListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_bar_back_button:
                activity.finish();
                break;
            case R.id.id_title_bar_right_button:
                // Plain start with no extras.
                Intent intent = new Intent(activity, AddTheDeliveryAddressActivity.class);
                activity.startActivity(intent);
                break;
        }

    }
}
