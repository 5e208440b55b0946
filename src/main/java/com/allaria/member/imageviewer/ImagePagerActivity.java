/*
 * Shows the images in a swipeable pager. One ScaleGestureView is created per page on demand, its
 * URL is queued with LoadImage, and the view is removed again when the pager drops the page. The
 * pager opens at the requested index.
 */
package com.allaria.member.imageviewer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.allaria.member.R;
import com.draravel.utils.loadimage.LoadImage;

/**
 * 图片浏览：extra "images" 为图片地址数组，"image_index" 为首先显示的位置。
 * 左右滑动翻页，每张图可拖动、双指缩放。
 */
public class ImagePagerActivity extends Activity {

	private String[] imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrls = getIntent().getStringArrayExtra("images");
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		setContentView(pager);
		pager.setAdapter(new ImagePagerAdapter());
		// The index defaults to 0 when the extra is missing.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are never reused. Each time the pager instantiates a position, a new view is
			// built and its image is queued again.
			ScaleGestureView imageView = new ScaleGestureView(ImagePagerActivity.this);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// LoadImage loads the URL held in the view's tag.
			imageView.setTag(imageUrls[position]);
			LoadImage.addTask(ImagePagerActivity.this, imageUrls[position], imageView, 0, 0, R.drawable.pic_broken);
			LoadImage.doTask();
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removed view is the same object returned by instantiateItem, which
			// isViewFromObject relies on.
			container.removeView((View) object);
		}
	}
}
