/*
 * Draws one plain TextView row for each string in NoticeActivity.noticeList, reading the
 * activity's list and context directly.
 */
package com.allaria.member.home.more.notice;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draravel.utils.base.PhoneUitls;

class NoticeAdapter extends BaseAdapter {

	final NoticeActivity activity;
	
	NoticeAdapter(NoticeActivity activity){
		this.activity = activity;
	}
	@Override
	public int getCount() {
		// Reads the list live, so rows appended by the handler count after notifyDataSetChanged.
		return activity.noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is not reused.
		TextView textView = new TextView(activity.context);

		/***
		 * 元素赋值
		 */
		textView.setText((CharSequence) activity.noticeList.get(position));
		textView.setTextSize(18);
		textView.setTextColor(Color.BLACK);
		// Left padding is 30dp and top and bottom are 5dp each, converted to pixels for the
		// device.
		textView.setPadding(PhoneUitls.dip2px(activity.context, 30),
				PhoneUitls.dip2px(activity.context, 5), 0,
				PhoneUitls.dip2px(activity.context, 5));
		return textView;
	}

}
