package com.allaria.member.home.pubrestaurant;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravel.utils.base.IsPhoneAndIsEmail;
import com.draravel.utils.base.TimeSet;
import com.draravel.utils.db.bean.XmppUsers;
import com.draravel.utils.loadimage.LoadImage;
import com.allaria.member.R;

import java.util.ArrayList;

/**
 * Wraps the activity's chatList by reference, so the activity's clear and addAll show up after
 * notifyDataSetChanged.
 */
public class ChatListAdapter extends BaseAdapter {
	ArrayList chatList;
 
	Context context;

	public ChatListAdapter(Context context, ArrayList chatList) {
		this.context = context;
		this.chatList = chatList;
	}

	@Override
	public int getCount() {
		return chatList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the row. Callers read rows from chatList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setValues(ArrayList chatList) {
		this.chatList = chatList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 复用 避免逻辑卡死，界面抖动
		ViewHolder viewHolder;
		// Recycled rows keep their ViewHolder in the tag, so findViewById runs only for newly
		// inflated rows.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.friend_item, null);
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatarView);
			viewHolder.unreadIcon = (ImageView) convertView
					.findViewById(R.id.unreadIcon);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.nameView);
			viewHolder.unreadView = (TextView) convertView
					.findViewById(R.id.unreadView);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.contentView);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.timeView);
			convertView.setTag(viewHolder);
		}

		// A null or empty logo shows pubimg directly. Otherwise the URL is stored in the view's
		// tag before the async load is queued.
		if (((XmppUsers) chatList.get(position)).getLogo() != null
				&& !((XmppUsers) chatList.get(position)).getLogo().equals("")) {
			viewHolder.avatarView.setTag(((XmppUsers) chatList.get(position))
					.getLogo());
			LoadImage.addTask(context,
					((XmppUsers) chatList.get(position)).getLogo(),
					viewHolder.avatarView, 0, 0, R.drawable.pubimg);
			LoadImage.doTask();

		} else {
			viewHolder.avatarView.setImageResource(R.drawable.pubimg);
		}

		String nickname = ((XmppUsers) chatList.get(position)).getFriendname();
		if (!TextUtils.isEmpty(nickname)) {
			// One fixed nickname is shown exactly as given. Every other non-empty name goes
			// through getFakeInfo. An empty name leaves the recycled view's old text.
			if (!"网民公社团队".equals(nickname)) {
				viewHolder.nameView.setText(IsPhoneAndIsEmail
						.getFakeInfo(nickname));
			} else {
				viewHolder.nameView.setText(nickname);
			}
		}

		// 1 is text, 2 is image, 3 is voice and 4 is location. Other types show empty content so a
		// recycled row drops its old text.
		switch (((XmppUsers) chatList.get(position)).getMsgtype()) {
		case 1:
			String txt = ((XmppUsers) chatList.get(position)).getMsgcontent();
			if (!TextUtils.isEmpty(txt)) {
				// Codes f000 to f099 and f100 to f107 are each replaced by the biaoqing string.
				// For example, "hi f012" becomes "hi " followed by that string.
				String txt1 = txt
						.replaceAll(
								"f0[0-9]{2}|f10[0-7]",
								context.getResources().getString(
										R.string.biaoqing));
				viewHolder.contentView.setText(txt1);
			} else
				viewHolder.contentView.setText("");
			break;
		case 2:
			viewHolder.contentView.setText("["
					+ context.getResources().getString(R.string.tupian) + "]");
			break;
		case 3:
			viewHolder.contentView.setText("["
					+ context.getResources().getString(R.string.yuyin) + "]");
			break;
		case 4:
			viewHolder.contentView
					.setText("["
							+ context.getResources()
									.getString(R.string.dingwei) + "]");
			break;
		default:
			viewHolder.contentView.setText("");
			break;

		}

		// 当聊天列表中未读消息数量大于99时，未读标示中只显示 99+
		if (((XmppUsers) chatList.get(position)).getNewnum() > 99) {
			viewHolder.unreadIcon.setVisibility(View.VISIBLE);
			viewHolder.unreadIcon.setImageResource(R.drawable.home_chat_more);
		} else if (((XmppUsers) chatList.get(position)).getNewnum() == 0)
			viewHolder.unreadIcon.setVisibility(View.INVISIBLE);
		else {
			viewHolder.unreadIcon.setVisibility(View.VISIBLE);
			viewHolder.unreadIcon.setImageResource(R.drawable.home_chat_not);
		}

		if (((XmppUsers) chatList.get(position)).getNewnum() == 0)
			viewHolder.unreadView.setVisibility(View.INVISIBLE);
		else {
			viewHolder.unreadView.setVisibility(View.VISIBLE);
			viewHolder.unreadView.setText(""
					+ ((XmppUsers) chatList.get(position)).getNewnum());
		}

		// The time is turned into a string before formatting, so a numeric time becomes its
		// decimal digits.
		viewHolder.timeView.setText(TimeSet
				.getStandardDate(""
						+ ((XmppUsers) chatList.get(position)).getTime()));
		return convertView;
	}

}
