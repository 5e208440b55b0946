package com.allaria.member.home.honorhall;

import android.view.View;
import android.view.animation.Animation;

/**
 * Attached to the slide-out animation of the search bar: once the bar has moved out it is hidden.
 */
class HonorHallSlideOutListener implements Animation.AnimationListener {
    final HonorHallMenuClickListener listener;

    HonorHallSlideOutListener(HonorHallMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.activity.searchBar.setVisibility(View.GONE);
        listener.activity.autoRefresh = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
