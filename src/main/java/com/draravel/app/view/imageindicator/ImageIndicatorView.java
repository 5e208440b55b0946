/*
 * Runs an image carousel that stacks a ViewPager with a bottom row of dots. A setupLayout method
 * fills pageViews, and show then builds one dot per page, hands a copy of the pages to the adapter
 * and goes to page 0. Page changes reach currentIndex through PageChangeListener and
 * refreshHandler. refreshView then recolors the dots, reports the change to the listener and
 * stamps refreshTime for auto-play.
 */
package com.draravel.app.view.imageindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draravel.utils.loadimage.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播控件：ViewPager 显示图片（网络地址或本地资源），底部一排圆点指示当前页。
 * AutoPlayController 通过 getViewPager/getCurrentIndex/getTotalCount/getRefreshTime 自动翻页。
 */
public class ImageIndicatorView extends RelativeLayout
{
    /**图片切换控件*/
    private final ViewPager viewPager;

    /**圆点指示器容器*/
    private final LinearLayout indicateLayout;

    /**每页的图片视图*/
    private final List<View> pageViews = new ArrayList<View>();

    /**圆点视图*/
    private final List<View> dotViews = new ArrayList<View>();

    /**条目点击回调（ItemClickListener 读取）*/
    ItemClickCallback onItemClickCallback;

    /**页面切换监听*/
    private PositionListener onItemChangeListener;

    /**当前索引（PageChangeListener 写入）*/
    int currentIndex = 0;

    /**上次刷新时的索引*/
    private int lastIndex = 0;

    /**最后一次刷新时间*/
    private long refreshTime = 0;

    /**刷新圆点的消息句柄（PageChangeListener 发送）*/
    final Handler refreshHandler = new IndicatorRefreshHandler(this);

    public ImageIndicatorView(Context context)
    {
        this(context, null);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicateLayout = new LinearLayout(context);
        indicateLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicateLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The gap below the dots equals one dot size, 8 dp.
        params.bottomMargin = dotSize();
        addView(indicateLayout, params);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 以网络图片地址构建页面，图片由 LoadImage 异步加载
     * @param urls 图片地址
     */
    public void setupLayoutByUrl(String[] urls)
    {
        // Only pages are cleared here. Dots and the adapter keep their old state until show is
        // called.
        pageViews.clear();
        for (int i = 0; i < urls.length; i++)
        {
            ImageView imageView = addPage(i);
            // LoadImage loads the URL held in the view's tag.
            imageView.setTag(urls[i]);
            // Passing -1 sets no fallback drawable for a failed load.
            LoadImage.addTask(getContext(), urls[i], imageView, 0, 0, -1);
        }
        // One doTask call starts loading for all the tasks queued in the loop.
        LoadImage.doTask();
    }

    /**
     * 以本地图片资源构建页面
     * @param ids drawable 资源id
     */
    public void setupLayoutByDrawable(Integer[] ids)
    {
        pageViews.clear();
        for (int i = 0; i < ids.length; i++)
        {
            addPage(i).setImageResource(ids[i]);
        }
    }

    private ImageView addPage(int index)
    {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each listener keeps its page's index, so the click callback learns which image was
        // tapped.
        imageView.setOnClickListener(new ItemClickListener(this, index));
        pageViews.add(imageView);
        return imageView;
    }

    /**
     * 显示：生成圆点，装载页面并回到第一页
     */
    public void show()
    {
        indicateLayout.removeAllViews();
        dotViews.clear();
        int size = dotSize();
        for (int i = 0; i < pageViews.size(); i++)
        {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side. At density 2, each 16 px dot gets 8 px per side,
            // so dot centers are 32 px apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            indicateLayout.addView(dot, params);
            dotViews.add(dot);
        }
        // The adapter gets a copy, so a later setup clearing pageViews does not change the pages
        // on screen until show runs again.
        viewPager.setAdapter(new IndicatorPagerAdapter(new ArrayList<View>(pageViews)));
        currentIndex = 0;
        lastIndex = 0;
        // Passing false jumps to the first page without animation.
        viewPager.setCurrentItem(0, false);
        refreshView();
    }

    /**
     * 刷新圆点状态，通知页面切换并记录刷新时间
     */
    public void refreshView()
    {
        for (int i = 0; i < dotViews.size(); i++)
        {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each dot gets a new oval drawable, white for currentIndex and gray otherwise.
            dot.setColor(i == currentIndex ? Color.WHITE : Color.GRAY);
            dotViews.get(i).setBackgroundDrawable(dot);
        }
        if (null != onItemChangeListener)
        {
            // The listener receives the previous and new index. On show both are 0.
            onItemChangeListener.onPosition(lastIndex, currentIndex);
        }
        lastIndex = currentIndex;
        refreshTime = System.currentTimeMillis();
    }

    private int dotSize()
    {
        // 8 dp converted to pixels, for example 12 px at density 1.5.
        return (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemChangeListener(PositionListener listener)
    {
        this.onItemChangeListener = listener;
    }

    public void setOnItemClickListener(ItemClickCallback callback)
    {
        this.onItemClickCallback = callback;
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    public int getCurrentIndex()
    {
        return currentIndex;
    }

    public int getTotalCount()
    {
        // Counts pageViews. After a setup without show, this can differ from the number of pages
        // the pager displays.
        return pageViews.size();
    }

    public long getRefreshTime()
    {
        return refreshTime;
    }

    /**
     * 每页一个固定的视图
     */
    private static class IndicatorPagerAdapter extends PagerAdapter
    {
        private final List<View> pages;

        IndicatorPagerAdapter(List<View> pages)
        {
            this.pages = pages;
        }

        @Override
        public int getCount()
        {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View page = pages.get(position);
            // The same view instance is added for its position each time. destroyItem removes it,
            // so it has no parent when it is added again.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
    }
}
