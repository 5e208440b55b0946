/*
 * Runs the option picked from a message's long-press menu for the entry at position in items. The
 * options are copying the text with expression codes turned into spans, forwarding the message to
 * ForwardrActivity, or asking for delete confirmation through showDialogS.
 */
package com.draravel.chatroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.Toast;

import com.draravel.openfiretest.ExpressionUtil;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

import java.io.Serializable;
import java.util.List;

/**
 * description:长按消息后点击转发、复制等按钮的监听器
 */
class MessageActionListener implements DialogInterface.OnClickListener
{
	final ChatRoomActivity activity;
	final int position;
	final List items;

	MessageActionListener(ChatRoomActivity activity, int position, List items)
	{
		this.activity = activity;
		this.position = position;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is the chosen option's index in the menu ChatRoomHandler builds (copy, forward,
		// delete): 0 copies, 1 forwards, 2 opens the delete dialog.
		switch (which)
		{
		case 2:
			activity.showDialogS(position);
			break;
		case 0:// 复制消息内容
			// The pattern matches expression codes f000 to f107, such as f012 or f105, in the
			// message content.
			SpannableString ss = ExpressionUtil.getExpressionString(activity.context,
					((ChatRoomObj) items.get(position))
							.getMsgcontent(),
					"f0[0-9]{2}|f10[0-7]");
			Toast.makeText(activity.context, activity.getString(R.string.alert_copy_success), Toast.LENGTH_SHORT)
					.show();
			if (activity.clipboardManager != null)
			{
				activity.clipboardManager.setText(ss);
			}
			else
			{
				Toast.makeText(activity.context, activity.getString(R.string.alert_copy_failed), Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:// 转发聊天

			// Forwarding needs either a live XMPP connection or an available network; with
			// neither, the tap does nothing.
			if (activity.xmppConnection != null || HttpHelperNet.isNetWorkExist(activity.context))
			{
				Intent intentfrword = new Intent();
				intentfrword.setClassName(activity, "com.allaria.login.forward.ForwardrActivity");
				// The whole ChatRoomObj goes under the key "locacation", so the cast needs it to
				// be Serializable.
				intentfrword.putExtra("locacation", (Serializable) items.get(position));
				intentfrword.putExtra("friendname", activity.friendName);
				activity.startActivity(intentfrword);
				activity.overridePendingTransition(R.anim.in_from_right, 0);
			}
			break;
		}
	}
}
