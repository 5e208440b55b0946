/*
 * Runs the option picked from the long-press menu of a media message: delete confirmation at 0,
 * forward at 1, download at 2. A download needs non-empty content, mounted external storage and a
 * network. The message type picks the folder, 2 for IMAGE_PATH and 3 for VOICE_PATH, and any other
 * type downloads nothing.
 */
package com.draravel.chatroom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.draravel.utils.base.DownLoadFileUtil;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.AppConfig;
import com.allaria.member.R;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * description:长按消息后点击下载等按钮的监听器
 */
class MessageDownloadListener implements DialogInterface.OnClickListener
{
	final ChatRoomActivity activity;
	final int position;
	final List items;

	MessageDownloadListener(ChatRoomActivity activity, int position, List items)
	{
		this.activity = activity;
		this.position = position;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
		case 0:
			activity.showDialogS(position);
			break;
		// Unlike MessageActionListener, forwarding here is not gated on a connection or network.
		case 1:// 转发聊天
			Intent intentfrword = new Intent();
			intentfrword.setClassName(activity, "com.allaria.login.forward.ForwardrActivity");
			intentfrword.putExtra("locacation", (Serializable) items.get(position));
			intentfrword.putExtra("friendname", activity.friendName);
			activity.startActivity(intentfrword);
			activity.overridePendingTransition(R.anim.in_from_right, 0);
			break;
		case 2:// 下载图片、音频文件
			// The message content is the download source; null or empty content shows
			// no_download_url.
			if (((ChatRoomObj) items.get(position)).getMsgcontent() != null
					&& !((ChatRoomObj) items.get(position))
							.getMsgcontent().equals(""))
			{
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					if (((ChatRoomObj) items.get(position)).getMsgtype() == 2)
					{// 下载图片
						String path = AppConfig.IMAGE_PATH;
						File filetemp = new File(path);
						// The folder and any missing parents are created before the network check,
						// so the folder exists even when the download is refused.
						if (!filetemp.exists())
						{
							filetemp.mkdirs();
						}
						if (!HttpHelperNet.isNetWorkExist(activity.context))
						{
							Toast.makeText(activity.app, activity.getString(R.string.net_nofind), Toast.LENGTH_SHORT).show();
						}
						else
						{
							// The directory is passed with a trailing slash, together with the
							// activity's handler, the message id, its list position and the value
							// 1.
							DownLoadFileUtil.DownLoadFileThread(((ChatRoomObj) items.get(position)).getMsgcontent(),
									filetemp.getAbsolutePath() + "/", activity.handler,
									((ChatRoomObj) items.get(position)).getMsgid(), position, 1);
						}
					}
					// Type 3 follows the same steps as type 2, with VOICE_PATH as the folder.
					if (((ChatRoomObj) items.get(position)).getMsgtype() == 3)
					{// 下载录音文件
						String path = AppConfig.VOICE_PATH;
						File filetemp = new File(path);
						if (!filetemp.exists())
						{
							filetemp.mkdirs();
						}
						if (!HttpHelperNet.isNetWorkExist(activity.context))
						{
							Toast.makeText(activity.app, activity.getString(R.string.net_nofind), Toast.LENGTH_SHORT).show();
						}
						else
						{
							DownLoadFileUtil.DownLoadFileThread(((ChatRoomObj) items.get(position)).getMsgcontent(),
									filetemp.getAbsolutePath() + "/", activity.handler,
									((ChatRoomObj) items.get(position)).getMsgid(), position, 1);
						}
					}
				}
				else
				{
					// Without mounted external storage, no_hassdcard is shown and no folder is
					// created.
					Toast.makeText(activity.app, activity.getString(R.string.no_hassdcard), Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(activity.context, activity.getString(R.string.no_download_url), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}
}
