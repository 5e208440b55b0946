/*
 * Keeps the three tab buttons in step with the pager. When a page is selected, the matching button
 * gets the orange shape and the other two become transparent.
 */
package com.allaria.member.home.communitbank.mywallet;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.allaria.member.R;

//页面滑动委托
class WalletPageChangeListener implements ViewPager.OnPageChangeListener {
    Color mColor;
    final MyWalletActivity activity;

    WalletPageChangeListener(MyWalletActivity act) {
        activity = act;
    }

    @Override
    public void onPageSelected(int arg0) {
        // Indexes 0, 1 and 2 are summary, details and pending; any other value changes nothing.
        switch (arg0) {
            case 0:
                activity.tab0
                        .setBackgroundResource(R.drawable.shape_button_orange);
                activity.tab1.setBackgroundColor(Color.TRANSPARENT);
                activity.tab2.setBackgroundColor(Color.TRANSPARENT);

                break;
            case 1:
                activity.tab0.setBackgroundColor(Color.TRANSPARENT);
                activity.tab1
                        .setBackgroundResource(R.drawable.shape_button_orange);
                activity.tab2.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                activity.tab0.setBackgroundColor(Color.TRANSPARENT);
                activity.tab1.setBackgroundColor(Color.TRANSPARENT);
                activity.tab2
                        .setBackgroundResource(R.drawable.shape_button_orange);
                break;
            default:
                break;
        }
    }

    /**
     * Scroll progress and scroll state are not used; only page selection updates the tabs.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
