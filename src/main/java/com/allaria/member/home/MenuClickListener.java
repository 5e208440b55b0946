/*
 * Routes clicks from the home menu to screens by view id. Each menu entry answers to a pair of
 * ids, and a click on either id of a pair starts the same activity or shows the same maintenance
 * toast. Two further buttons open the profile and more screens. Ids not listed fall through the
 * switch and do nothing.
 */
package com.allaria.member.home;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.communitbank.CommunityBankActivity1;
import com.allaria.member.home.consumercooperatives.ConsumerCooperativesActivity;
import com.allaria.member.home.guaranteetransaction.rate.RateActivity;
import com.allaria.member.home.honorhall.HonorHallActivity;
import com.allaria.member.home.larbor.Larbor;
import com.allaria.member.home.more.MoreActivity;
import com.allaria.member.home.myprofile.MyProfileActivity;
import com.allaria.member.home.pubrestaurant.PubRestaurantActivity;

/**
 * 菜单栏点击事件处理
 */
class MenuClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The numbers are compared as literal view ids, so the menu views must be given exactly
        // these ids wherever they are built; changing a pair here without changing the views
        // leaves that entry doing nothing.
        switch (v.getId()) {
            // Entries 10/11 and 50/51 open no screen and only show the maintenance toast.
            case 10:
            case 11:
                activity.toast.showToast(R.string.maintenance);
                break;
            case 20:
            case 21:
                // Each case builds an explicit intent with the activity as context and no extras,
                // so the target screen gets nothing from the menu.
                Intent intent0 = new Intent(activity, Larbor.class);
                activity.startActivity(intent0);
                break;
            case 30:
            case 31:
                Intent intent1 = new Intent(activity, ConsumerCooperativesActivity.class);
                activity.startActivity(intent1);
                break;
            case 40:
            case 41:
                Intent intent2 = new Intent(activity, HonorHallActivity.class);
                activity.startActivity(intent2);
                break;
            case 50:
            case 51:
                activity.toast.showToast(R.string.maintenance);
                break;
            case 60:
            case 61:
                Intent intent3 = new Intent(activity, RateActivity.class);
                activity.startActivity(intent3);
                break;
            case 70:
            case 71:
                Intent intent6 = new Intent(activity, CommunityBankActivity1.class);
                activity.startActivity(intent6);
                break;
            case 80:
            case 81:
                Intent intent7 = new Intent(activity, PubRestaurantActivity.class);
                activity.startActivity(intent7);
                break;
            // This id opens the profile screen; passing zero for both animations to
            // overridePendingTransition makes the switch happen without a transition.
            case R.id.btn_logout:
                Intent intent = new Intent(activity, MyProfileActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.btn_available_list:
                Intent iso = new Intent(activity, MoreActivity.class);
                activity.startActivity(iso);
                break;
        }
    }
}
