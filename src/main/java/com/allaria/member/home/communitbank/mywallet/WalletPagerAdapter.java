package com.allaria.member.home.communitbank.mywallet;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager whose page objects are the views themselves, so list order is page order and
 * isViewFromObject compares by identity.
 */
public class WalletPagerAdapter extends PagerAdapter {
	public List views;
	final MyWalletActivity activity;

	/**
	 * WalletPagerAdapter
	 * @param activity
	 * @param views
	 */
	public WalletPagerAdapter(MyWalletActivity activity, List views) {
		this.activity = activity;
		this.views = views;
	}

	/**
	 * destroyItem
	 * @param container
	 * @param position
	 * @param object
	 */
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.views.get(position));
	}

	/**
	 * getCount
	 * @return 页面数量
	 */
	public int getCount() {
		return this.views.size();
	}

	/**
	 * instantiateItem
	 * @param container
	 * @param position
	 * @return currentview
	 */
	public Object instantiateItem(View container, int position) {
		try {
			// Adding a view that still has a parent throws, so a view still attached elsewhere is
			// detached first.
			if (((View) this.views.get(position)).getParent() == null) {
				((ViewPager) container).addView((View) this.views.get(position), 0);
			} else {
				((ViewGroup) ((View) this.views.get(position)).getParent()).removeView((View) this.views.get(position));
				((ViewPager) container).addView((View) this.views.get(position), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The view itself is the page key, which is what the identity check in isViewFromObject
		// expects.
		return this.views.get(position);
	}

	/**
	 * isViewFromObject
	 * @param view
	 * @param object
	 */
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * restoreState
	 * @param state Parcelable
	 * @param loader ClassLoader
	 */
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * 返回当前状态
	 * @return null
	 */
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read.
		return null;
	}

	/**
	 * 开始切换
	 * @param container
	 */
	public void startUpdate(View container) {
		// post a runnable to reset the scroll
		activity.scrollView.post(new ResetScrollRunnable(this));
	}

}
