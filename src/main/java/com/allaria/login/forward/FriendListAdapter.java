/*
 * Shows each stored conversation in friends as a forward_item row with avatar, friend name, a
 * preview of the last message, and its time formatted by TimeSet.getStandardDate. Rows are
 * recycled through a ViewHolder kept in the view's tag, so a row's child views are looked up only
 * when it is inflated. The list object is shared with ForwardrActivity, which refills it and calls
 * notifyDataSetChanged.
 */
package com.allaria.login.forward;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.openfiretest.ExpressionUtil;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.db.bean.XmppUsers;
import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter{
	
 Context  context;
	ArrayList friends;
	/**
	 * Keeps the caller's list object itself, so changes made to it by the activity show up after a
	 * notify.
	 */
	public FriendListAdapter(Context applicationContext,ArrayList friendList) {
		context =applicationContext;
		friends=friendList;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself; getView reads its rows from friends directly.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Replaces the shown list without notifying; the caller needs notifyDataSetChanged for the
	 * list to redraw.
	 */
	public void setValues(ArrayList friends) {
		this.friends = friends;
	}
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder vHolder;
		// A recycled row carries its ViewHolder as its tag; a new row is inflated and its children
		// are looked up once, then stored in the tag.
		if (arg1!=null) {
			vHolder=  (ViewHolder) arg1.getTag();
		}else {
			vHolder =  new ViewHolder();
			arg1 = LayoutInflater.from(context).inflate(R.layout.forward_item, null);
			vHolder.avatarView = (ImageView)arg1.findViewById(R.id.HeadImg1);
			vHolder.iconView = (ImageView)arg1.findViewById(R.id.openfire_img);
			vHolder.nameView = (TextView)arg1.findViewById(R.id.contact_name);
			vHolder.subtitleView = (TextView)arg1.findViewById(2131362144);
			vHolder.contentView =  (TextView)arg1.findViewById(R.id.contact_chatlog);
			vHolder.timeView =  (TextView)arg1.findViewById(R.id.contact_Info);
			
			arg1.setTag(vHolder);
		}
		
		
		//设置头像开始
		if (((XmppUsers)friends.get(arg0)).getLogo()!=null&&!(((XmppUsers)friends.get(arg0)).getLogo()).equals("")) {
			
			// A non-empty logo URL is set as the image view's tag and queued with LoadImage, with
			// default_icon given as its fallback image.
			vHolder.avatarView.setTag(((XmppUsers)friends.get(arg0)).getLogo());
			LoadImage.addTask(context, ((XmppUsers)friends.get(arg0)).getLogo(), vHolder.avatarView, 0, 0, R.drawable.default_icon);
			LoadImage.doTask();
			
			
		}else {
			// A null or empty logo sets default_icon directly, so a recycled row does not keep an
			// earlier avatar.
			vHolder.avatarView.setImageResource(R.drawable.default_icon);
		}
		//设置头像结束
		vHolder.nameView.setText(((XmppUsers)friends.get(arg0)).getFriendname());
		
		
		//设置会话内容开始
		switch (((XmppUsers)friends.get(arg0)).getMsgtype()) {
			// Type 1 is text, with the regex picking out expression codes f000 to f099 and f100 to
			// f107 for ExpressionUtil. Types 4, 2 and 3 show bracketed image, location and voice
			// labels, and any other type shows nothing.
			case 1:
				if (((XmppUsers)friends.get(arg0)).getMsgcontent()==null||((XmppUsers)friends.get(arg0)).getMsgcontent().equals("")) {
					vHolder.contentView.setText("");
				}else {
					SpannableString s = ExpressionUtil.getExpressionString(context, ((XmppUsers)friends.get(arg0)).getMsgcontent(), "f0[0-9]{2}|f10[0-7]");
					vHolder.contentView.setText(s);
				}
				break;
			case 4:
				vHolder.contentView.setText("["+context.getResources().getString(R.string.image_market)+"]");
				break;
			case 2:
				vHolder.contentView.setText("["+context.getResources().getString(R.string.location_market)+"]");
				break;
			case 3:
				vHolder.contentView.setText("["+context.getResources().getString(R.string.voice_market)+"]");
				break;

			default:
				vHolder.contentView.setText("");
				break;
			}
		//设置会话内容结束
		
		
		//设置最后的会话时间开始
		vHolder.timeView.setText(TimeSet.getStandardDate(""+((XmppUsers)friends.get(arg0)).getTime()));
		//设置最后的会话时间结束
		return arg1;
	}

}
