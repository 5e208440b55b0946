/*
 * Handles clicks on the shop list screen by changing ShopsListActivity's package-visible fields
 * directly: the search field switches to the grid, the search button switches back to the list and
 * starts a first-page search, and the back button closes the screen.
 */
package com.allaria.member.home.consumercooperatives.shop;

import android.view.View;

import com.allaria.member.R;

class ShopClickListener implements View.OnClickListener{
	
	final ShopsListActivity activity;

	ShopClickListener(ShopsListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.et_search_shop:
			activity.gridView.setVisibility(View.VISIBLE);
			if (activity.animationPlayed) {
				activity.animationPlayed = false;
				//加载动画
				activity.gridView.setLayoutAnimation(activity.createListAnimation());
			}
			
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshView.setVisibility(View.GONE);
			activity.searchButton.setVisibility(View.VISIBLE);
			break;
		case R.id.search_button:
			String temp = activity.searchInput.getText().toString();
			 // A non-empty entry whose trimmed text equals the last submitted key only shows a
			 // toast, so the same search is not sent twice; an empty entry always goes on to a
			 // request.
			 if (!temp.equals("") && activity.searchInput.getText().toString().trim().equals(activity.searchKey)) {
				 activity.toastHelper.showToast(activity.appContext.getString(R.string.charge_info_search));
				break;
			 }
			activity.gridView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			
				activity.searchKey = temp;
				activity.page = 1;
				activity.SubmitToWeb(temp);
			
			break;
		case R.id.buttonBack:
			activity.finish();
			break;
		default:
			break;
		}
	}
	
}
