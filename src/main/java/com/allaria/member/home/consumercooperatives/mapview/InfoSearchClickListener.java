/*
 * Handles the search button in a shop popup by passing its shop and the clicked view to the map
 * activity's SearchButtonProcess, then removing the popup from the map, reaching the activity
 * through the owning marker listener.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.view.View;

import com.allaria.member.home.consumercooperatives.shop.ShopsBean;

class InfoSearchClickListener implements View.OnClickListener {

    final MarkerClickListener markerListener;

    final ShopsBean shop;

    InfoSearchClickListener(MarkerClickListener markerClickListener,
                                   ShopsBean shop) {

        this.markerListener = markerClickListener;

        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        markerListener.activity.SearchButtonProcess(shop, v);
        markerListener.activity.mapView
                .removeView(markerListener.activity.contentView);
    }

}
