/*
 * Handles title-bar button clicks for SellOrdersActivity: a click on the view with id btn_back
 * finishes the activity, and clicks from any other view id do nothing.
 */
package com.allaria.member.home.guaranteetransaction.sellorders;

import android.view.View;

import com.allaria.member.R;

/**
 * 后退、下一步监听
 */
class BackButtonClickListener implements View.OnClickListener {
    final SellOrdersActivity activity;

    BackButtonClickListener(SellOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:

                activity.finish();
                break;

            default:
                break;
        }
    }

}
