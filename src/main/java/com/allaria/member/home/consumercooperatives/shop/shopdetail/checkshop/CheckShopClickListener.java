/*
 * Handles clicks on both the title bar back button and the search button, telling them apart by
 * view id. A search resets to page 1 and sends a fresh request with the current text of the box.
 * The results then replace the list through showList.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop;

import android.view.View;
import android.view.View.OnClickListener;

import com.allaria.member.R;

/**
 * 返回与搜索事件
 * 
 */
class CheckShopClickListener implements OnClickListener {
	final CheckShopActivity activity;

	CheckShopClickListener(CheckShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.topbar_leftbutton:// 返回事件
			activity.finish();
			break;
		case R.id.search_button:// 搜索事件
			activity.gridView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			// The refresh area stays hidden until the reply arrives. showList shows it again, or
			// an empty first page shows emptyView instead.
			activity.refreshView.setVisibility(View.GONE);
			activity.searchKeyword = CheckShopActivity.searchInput.getText().toString().trim();
			// Must be reset before SearchToFind, which sends pageIndex as CurrentPage. showList
			// also clears the list only when pageIndex is 1.
			activity.pageIndex = 1;
			activity.SearchToFind(activity.searchKeyword);
			break;
			
		

		}
	}
}
