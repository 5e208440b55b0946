/*
 * Routes taps on the shop screen by view id, switching between the goods view and the category
 * grid and starting fetches through the activity's handler or InitFenleiData. An id with no case,
 * such as the title bar's right button, does nothing.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.view.View;

import com.allaria.member.R;

/**
 * @description: [点击事件的处理]
 * **/
class ShopClickListener implements View.OnClickListener {
	final ShopHomeActivity activity;

	ShopClickListener(ShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btnBack:
			activity.finish();
			break;
		case R.id.shophome_search: // 进入分类界面
			activity.searchButton.setVisibility(View.GONE);
			activity.cancelButton.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshView.setVisibility(View.GONE);
			activity.classGrid.setVisibility(View.VISIBLE);
			activity.InitFenleiData();
			break;
		case R.id.shophome_cancel_button: // 回主页界面
			activity.searchButton.setVisibility(View.VISIBLE);
			activity.cancelButton.setVisibility(View.GONE);
			activity.refreshView.setVisibility(View.VISIBLE);
			activity.classGrid.setVisibility(View.GONE);
			// Cleared before message 1 runs because SubmitToWeb reads the search box, so this
			// reload goes out with no searchKey.
			activity.searchEdit.setText(""); // 清空
			if (activity.goodsList.size() > 0) { // 说明有数据
				activity.emptyView.setVisibility(View.GONE);
			}
			// back to every product, from page 1, so a later page is not added to a search's list
			activity.pageIndex = 1;
			activity.handler.sendEmptyMessage(1);
			break;
		case R.id.shophome_search_cancel: // 搜索
			// Sends whatever is typed in the search box as searchKey, starting again from page 1.
			activity.pageIndex = 1;
			activity.handler.sendEmptyMessage(1);
			break;
		}
	}

}
