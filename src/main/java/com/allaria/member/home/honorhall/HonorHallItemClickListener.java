/*
 * Handles a tap on a hall-of-fame row, using the tapped position as an index into the activity's
 * listItems. In exchange mode, the row's user name goes back to the caller as the "invitor" extra
 * with result code 1, and the activity finishes. Otherwise DetailsActivity opens with the row's
 * photo, email, name, business flag and user id.
 */
package com.allaria.member.home.honorhall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.myprofile.devote.devotedetails.details.DetailsActivity;

class HonorHallItemClickListener implements AdapterView.OnItemClickListener {
    final HonorHallActivity activity;
    
    HonorHallItemClickListener(HonorHallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The early return keeps the details screen from also opening after the activity has been
        // told to finish.
        if (activity.isExchange) {
            Intent intent = new Intent();
            intent.putExtra("invitor", ((HonorBean) activity.listItems.get(position)).getUserName());
            activity.setResult(1, intent);
            activity.finish();
            return;
        }
        // Each extra is read from the same listItems element, so that list must stay in the same
        // order as the rows on screen.
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("userphoto", ((HonorBean) activity.listItems.get(position)).getUserPhoto());
        intent.putExtra("email", ((HonorBean) activity.listItems.get(position)).getEmail());
        intent.putExtra("username", ((HonorBean) activity.listItems.get(position)).getUserName());
        intent.putExtra("isbusiness", ((HonorBean) activity.listItems.get(position)).getIsBusiness());
        intent.putExtra("UserId", ((HonorBean) activity.listItems.get(position)).getUserId());
        activity.startActivity(intent);
    }
}
