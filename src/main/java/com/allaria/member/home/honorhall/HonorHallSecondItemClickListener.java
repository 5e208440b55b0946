/*
 * Does the same as the first list's click handler, for taps on the second list, indexing
 * activity.listItems by the tapped position. In exchange mode, the row's user name goes back as
 * "invitor" with result code 1 and the activity closes. Otherwise DetailsActivity starts with the
 * row's photo, email, name, business flag and user id.
 */
package com.allaria.member.home.honorhall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.allaria.member.home.myprofile.devote.devotedetails.details.DetailsActivity;

class HonorHallSecondItemClickListener implements AdapterView.OnItemClickListener {
    final HonorHallActivity activity;
    
    HonorHallSecondItemClickListener(HonorHallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Returning right after finish keeps the details screen from opening as well.
        if (activity.isExchange) {
            Intent intent = new Intent();
            intent.putExtra("invitor", ((HonorBean) activity.listItems.get(position)).getUserName());
            activity.setResult(1, intent);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("userphoto", ((HonorBean) activity.listItems.get(position)).getUserPhoto());
        intent.putExtra("email", ((HonorBean) activity.listItems.get(position)).getEmail());
        intent.putExtra("username", ((HonorBean) activity.listItems.get(position)).getUserName());
        intent.putExtra("isbusiness", ((HonorBean) activity.listItems.get(position)).getIsBusiness());
        intent.putExtra("UserId", ((HonorBean) activity.listItems.get(position)).getUserId());
        activity.startActivity(intent);
    }
}
