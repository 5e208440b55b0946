/*
 * When an animation it listens to ends, hides the activity's search bar and sets autoRefresh to
 * true, the state in which the title-right button slides the bar in again.
 */
package com.allaria.member.home.honorhall;

import android.view.View;
import android.view.animation.Animation;

class HonorHallSlideAnimationListener implements Animation.AnimationListener {
    final HonorHallActivity activity;
    
    private HonorHallSlideAnimationListener(HonorHallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding only at the end lets the slide-out finish before the bar is set to GONE and gives
        // up its space.
        activity.searchBar.setVisibility(View.GONE);
        activity.autoRefresh = true;
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
