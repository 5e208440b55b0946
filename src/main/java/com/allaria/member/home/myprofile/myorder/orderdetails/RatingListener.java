/*
 * Reports a rating change on one goods row. It stores the rating, truncated to an int, on the
 * adapter, then sends message 5 to the adapter's handler with the rating in arg1 and the row
 * position in arg2.
 */
package com.allaria.member.home.myprofile.myorder.orderdetails;

import android.os.Message;
import android.widget.RatingBar;

class RatingListener implements RatingBar.OnRatingBarChangeListener{
	final GoodsListAdapter adapter;
	final int position;
	
	RatingListener(GoodsListAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The float is truncated, so 3.5 stars becomes 3, and the value also lands in
		// adapter.rating, which every row shares.
		adapter.rating = (int) rating;
		Message msg = new Message();
		msg.arg1 = adapter.rating;
		msg.arg2 = position;
		// 修改评论星星
		msg.what = 5;
		adapter.handler.sendMessage(msg);
	}
	
	
}
