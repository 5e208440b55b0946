/*
 * Reacts to taps in the plus-menu grid by looking up the tapped item's name and opening the
 * matching action: the card panel, the gallery, the camera, or the points transfer screen.
 */
package com.draravel.chatroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draravel.openfiretest.NamedBitmap;
import com.allaria.member.home.pubrestaurant.integralclaim.IntegralClaimActivity;
import com.allaria.member.R;

/**
 * description:点击加号按钮后弹出的窗体其中的条目按钮的监听器
 */
class PlusMenuItemClickListener implements AdapterView.OnItemClickListener
{
	final ChatRoomActivity activity;

	PlusMenuItemClickListener(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Items are matched by display name against string resources, so plusMenuAdapter labels
		// must use these same strings; an unmatched name does nothing.
		if (((NamedBitmap) activity.plusMenuAdapter.items.get(position)).getName()
				.equals(activity.getString(R.string.send_card)))
		{
			// The card panel replaces the plus grid in place; no new screen opens.
			activity.plusMenuGrid.setVisibility(View.GONE);
			activity.cardLayout.setVisibility(View.VISIBLE);
		}
		else if (((NamedBitmap) activity.plusMenuAdapter.items.get(position)).getName()
				.equals(activity.getString(R.string.send_picture)))
		{
			// Picking from the gallery and taking a photo are left to the activity's own methods.
			activity.takeFromGallery();
		}
		else if (((NamedBitmap) activity.plusMenuAdapter.items.get(position)).getName()
				.equals(activity.getString(R.string.integral_send)))
		{
			// 转向送积分转账界面
			Intent is = new Intent(activity, IntegralClaimActivity.class);
			is.putExtra("friendbaseinfo",
					activity.frindInfo);
			is.putExtra("friendname", activity.friendName);
			// Request code 20 lets the activity's onActivityResult tell this transfer result
			// apart; the friend info and name travel as extras.
			activity.startActivityForResult(is, 20);
		}
		else if (((NamedBitmap) activity.plusMenuAdapter.items.get(position)).getName()
				.equals(activity.getString(R.string.open_camera)))
		{
			activity.takePhoto();
		}
	}
}
