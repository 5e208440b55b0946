/*
 * Dialog button handler that opens a merchant map screen chosen from the last stored location, or
 * starts locating when no location is stored yet.
 */
package com.allaria.member.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.draravel.utils.base.Gcj02AndBd09AndWGS84;
import com.allaria.member.R;
import com.allaria.member.home.consumercooperatives.mapview.MerchantBaiduMap;
import com.allaria.member.home.consumercooperatives.mapview.MerchantGoogleMap;

class MapNavigateListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    MapNavigateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (HomeActivity.app.getmLatLng() != null) {
            // When out_china reports true for the stored coordinates the Google map screen opens,
            // otherwise the Baidu one; the dialog is dismissed only on this path.
            boolean outOfChina = Gcj02AndBd09AndWGS84.out_china(
                    HomeActivity.app.getmLatLng().latitude,
                    HomeActivity.app.getmLatLng().longitude);

            if (outOfChina) {
                Intent intent = new Intent(activity, MerchantGoogleMap.class);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, MerchantBaiduMap.class);
                activity.startActivity(intent);
            }
            dialog.dismiss();
        } else {
            // With no stored position the user gets a toast and location is started; the dialog is
            // not dismissed here.
            activity.toast.showToast(R.string.homedliuyidian);
            activity.startLocation();
        }
        // Set on both paths, once the button has been handled.
        activity.canCheckUpdate = true;
    }
}
