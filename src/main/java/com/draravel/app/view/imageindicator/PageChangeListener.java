/*
 * Keeps the indicator view's currentIndex in step with the ViewPager and asks for a redraw on each
 * page selection; scroll events are ignored.
 */
package com.draravel.app.view.imageindicator;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{

    final ImageIndicatorView indicator;
    PageChangeListener(ImageIndicatorView imageIndicatorView)
    {
        super();
        this.indicator = imageIndicatorView;
    }

    /**
     * 滑动事件监听
     * @param arg0
     * @param arg1
     * @param arg2
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        indicator.currentIndex = position;
        // The position goes only into what, which the refresh handler ignores. The redraw runs
        // later from the queue, after currentIndex is already set.
        indicator.refreshHandler.sendEmptyMessage(position);
    }

}
