/*
 * Turns a tap on a category tile into a fresh page-one goods request for that category, and swaps
 * the category grid for the goods grid.
 */
package com.allaria.member.home.consumercooperatives.shophome;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

@SuppressLint("HandlerLeak")
class CategoryClickListener implements AdapterView.OnItemClickListener{
	final ShopHomeActivity activity;
	CategoryClickListener(ShopHomeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		 Message msg = new Message();
		 msg.what = 1;//重新构造请求数据
		 // This message runs after the click returns, so the name set below also goes out as
		 // searchKey.
		 msg.arg1 = Integer.parseInt(((CategoryItem)activity.classList.get(position)).getId());
		 activity.pageIndex = 1;
		 activity.handler.sendMessage(msg);
		 activity.classGrid.setVisibility(View.GONE);
		 activity.goodsGrid.setVisibility(View.VISIBLE);
		 activity.searchEdit.setText(((CategoryItem)activity.classList.get(position)).getClassName());
	}

}
