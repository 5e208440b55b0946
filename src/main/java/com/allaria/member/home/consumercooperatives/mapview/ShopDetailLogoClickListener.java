/*
 * Handles a tap on the logo in a shop popup the same way the body handler does: it starts
 * ShopsDetailActivity with the shop under shopDetail and its user id under BusinessId, removes the
 * popup from the map and finishes the map activity.
 */
package com.allaria.member.home.consumercooperatives.mapview;

import android.content.Intent;
import android.view.View;

import com.allaria.member.home.consumercooperatives.shop.ShopsBean;
import com.allaria.member.home.consumercooperatives.shop.shopdetail.ShopsDetailActivity;

/**
 * Opens the shop detail when the shop logo in the popup is clicked.
 */
class ShopDetailLogoClickListener implements View.OnClickListener {

    final MarkerClickListener markerListener;

    final ShopsBean shop;

    ShopDetailLogoClickListener(MarkerClickListener markerClickListener,
                              ShopsBean shop) {

        this.markerListener = markerClickListener;

        this.shop = shop;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(markerListener.activity, ShopsDetailActivity.class);

        intent.putExtra("shopDetail", shop);
        intent.putExtra("BusinessId", shop.getUserId());

        // The detail screen is started first, then the popup is removed and the map activity
        // finished, so going back from the detail screen does not return to this map.
        markerListener.activity.startActivity(intent);

        markerListener.activity.mapView
                .removeView(markerListener.activity.contentView);

        markerListener.activity.finish();
    }

}
