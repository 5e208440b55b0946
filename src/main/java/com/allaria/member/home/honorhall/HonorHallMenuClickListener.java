/*
 * Dispatches clicks by view id from the search button, the two tab buttons, the sort and filter
 * headers, the back button and the title-right button. Each click sets shared fields on
 * HonorHallActivity and then posts messages to its handler. Message 1 starts a page load and
 * message 3 fetches the count, so currentTab and the page counters that message 1 reads are set
 * before posting. The title-right button uses autoRefresh as a toggle for sliding the search bar
 * in or out.
 */
package com.allaria.member.home.honorhall;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.allaria.member.R;

class HonorHallMenuClickListener implements View.OnClickListener {
    final HonorHallActivity activity;
    
    HonorHallMenuClickListener(HonorHallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.button_honor_search:
    		activity.handler.sendEmptyMessage(1);
    		break;
    	case R.id.button_first_tab:
    		// currentTab is set before switchTab and before the messages are posted, because the
    		// handler picks the URL and page counter from it.
    		activity.currentTab = 1;
    		activity.switchTab();
    		activity.searchType = 1;
        	activity.titleLabel.setVisibility(View.GONE);
        	activity.firstTabLabel.setVisibility(View.GONE);
    		activity.firstTitleView.setCompoundDrawables(null, null, null, null);
    		activity.firstArrowView.setCompoundDrawables(null, null, activity.arrowDrawable, null);
    		activity.firstFilterView.setCompoundDrawables(null, null, null, null);
        	activity.firstHeaderLayout.setVisibility(View.VISIBLE);
        	activity.secondHeaderLayout.setVisibility(View.GONE);
        	// Empties the shared row list before the new tab's requests are queued.
        	activity.listItems.clear();
        	activity.handler.sendEmptyMessage(1);
        	// Both messages are queued and run in order on the handler's thread: first the page
        	// load, then the count request.
        	activity.handler.sendEmptyMessage(3);
    		break;
    	case R.id.button_second_tab:
    		activity.currentTab = 2;
    		activity.switchTab();
        	activity.titleLabel.setVisibility(View.GONE);
        	activity.firstTabLabel.setVisibility(View.GONE);
        	activity.searchType = 11;
    		activity.secondTitleView.setCompoundDrawables(null, null, null, null);
    		activity.secondArrowView.setCompoundDrawables(null, null, activity.arrowDrawable, null);
    		activity.secondSortView.setCompoundDrawables(null, null, null, null);
    		activity.secondFilterView.setCompoundDrawables(null, null, null, null);
        	activity.firstHeaderLayout.setVisibility(View.GONE);
        	activity.secondHeaderLayout.setVisibility(View.VISIBLE);
        	activity.listItems.clear();
        	activity.handler.sendEmptyMessage(1);
        	activity.handler.sendEmptyMessage(3);
    		break;
    	// Each header selects a searchType (1 and 2 on the first tab; 11, 12 and 13 on the
    	// second). It moves the arrow drawable onto the tapped view, clears it from the others,
    	// sets firstPage to 1 and posts message 1.
    	case R.id.text_first_arrow:
    		activity.searchType = 1;
    		activity.firstPage = 1;
        	activity.firstTitleView.setCompoundDrawables(null, null, null, null);
        	activity.firstArrowView.setCompoundDrawables(null, null, activity.arrowDrawable, null);
        	activity.firstFilterView.setCompoundDrawables(null, null, null, null);
        	activity.handler.sendEmptyMessage(1);
    		break;
    	case R.id.text_first_filter:
         	activity.firstFilterView.setCompoundDrawables(null, null, activity.arrowDrawable, null);
        	activity.firstTitleView.setCompoundDrawables(null, null, null, null);
        	activity.firstArrowView.setCompoundDrawables(null, null, null, null);
    		activity.searchType = 2;
    		activity.firstPage = 1;
        	activity.handler.sendEmptyMessage(1);
        	break;
    	case R.id.text_second_arrow:
    		activity.secondTitleView.setCompoundDrawables(null, null, null, null);
    		activity.secondSortView.setCompoundDrawables(null, null, null, null);
    		activity.secondFilterView.setCompoundDrawables(null, null, null, null);
    		activity.secondArrowView.setCompoundDrawables(null, null, activity.arrowDrawable, null);
        	
        	activity.searchType = 11;
        	activity.firstPage = 1;
        	activity.handler.sendEmptyMessage(1);
    		break;
    	case R.id.text_second_filter:
    		activity.secondTitleView.setCompoundDrawables(null, null, null, null);
         	activity.secondArrowView.setCompoundDrawables(null, null, null, null);
         	activity.secondSortView.setCompoundDrawables(null, null, null, null);
         	activity.secondFilterView.setCompoundDrawables(null, null, activity.arrowDrawable, null);
         	activity.firstPage = 1;
        	activity.searchType = 12;
        	activity.handler.sendEmptyMessage(1);
     		break;
    	case R.id.text_second_sort:
    		activity.secondTitleView.setCompoundDrawables(null, null, null, null);
         	activity.secondArrowView.setCompoundDrawables(null, null, null, null);
         	activity.secondFilterView.setCompoundDrawables(null, null, null, null);
         	activity.secondSortView.setCompoundDrawables(null, null, activity.arrowDrawable, null);
    		activity.firstPage = 1;
        	activity.searchType = 13;
        	activity.handler.sendEmptyMessage(1);
    		break;
    	case R.id.button_title_back:
    		activity.finish();
    		break;
    	case R.id.button_title_right:
    		// Slide the bar in from the left, or slide it out to the right and hide it afterwards
    		if (activity.autoRefresh) {
        		activity.searchBar.setVisibility(View.VISIBLE);
        		activity.searchBar.getHeight();
        		// The slide distance is the bar's current width, so the bar slides in from one
        		// full width to the left.
        		int width = activity.searchBar.getWidth();
        		TranslateAnimation translate = new TranslateAnimation(-width, 0, 0, 0);
        		translate.setDuration(400);
        		activity.searchBar.startAnimation(translate);
        		// Each tap flips autoRefresh, so the next tap runs the other branch.
        		activity.autoRefresh = false;
        	} else {
        		activity.searchBar.getHeight();
        		int width = activity.searchBar.getWidth();
        		// The slide-out ends one bar width to the right of where the bar sits.
        		TranslateAnimation translate = new TranslateAnimation(0, width, 0, 0);
        		translate.setDuration(400);
        		activity.searchBar.startAnimation(translate);
        		// Only the slide-out animation gets an end listener; the slide-in needs no action
        		// when it finishes.
        		translate.setAnimationListener(new HonorHallSlideOutListener(this));
        		activity.autoRefresh = true;
        	}
    		break;
    	}
    }
}
