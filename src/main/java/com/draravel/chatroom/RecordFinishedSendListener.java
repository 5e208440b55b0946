package com.draravel.chatroom;

import android.widget.Toast;

import com.draravel.openfiretest.OnFinishedRecordListener;
import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.UploadFileUtil;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.AppConfig;
import com.allaria.member.R;

import java.io.File;

/**
 * description:录制结束后发送录音文件的监听
 */
class RecordFinishedSendListener implements OnFinishedRecordListener
{
	final ChatRoomActivity activity;

	RecordFinishedSendListener(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFinishedRecord(String audioPath, int recordTime)
	{
		// Nothing happens while shouldSendRecord is false; a null path shows send_failed.
		if (activity.shouldSendRecord)
		{
			if (audioPath != null)
			{
				try
				{
					// A recording whose file is missing is neither saved nor sent.
					if (!new File(audioPath).exists())
					{
						Toast.makeText(activity.context, activity.getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
						return;
					}
					// Both branches save the message through saveLocalMessage and refresh the
					// list; only this branch uploads the file, the other shows send_failed.
					if (HttpHelperNet.isNetWorkExist(activity.context) && activity.xmppConnection != null)
					{
						// The pendingMediaId returned here is passed as the id of the upload below.
						activity.pendingMediaId = activity.saveLocalMessage(3, audioPath, recordTime);
						LogCat.lyb("mediaId========" + activity.pendingMediaId);
						// Reload from the database, capped at pageSize, then scroll to the last
						// row.
						activity.chatList.clear();
						activity.chatList.addAll(activity.dbTool
								.getFriendChatInfo(activity.friendName, ChatRoomActivity.pageSize));
						activity.messageAdapter.setValues(activity.chatList);
						activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
						activity.messageAdapter.notifyDataSetChanged();
						File temp = new File(audioPath);
						// Same suffix stripping as RecordFinishedUploadListener; a name without
						// AppConfig.FILE_SUFFIX makes substring throw, caught below.
						int number = temp.getName().lastIndexOf(AppConfig.FILE_SUFFIX);
						String domainName = temp.getName().substring(0, number);
						LogCat.EChan("audioPath============" + audioPath);
						// The next save path is set before the upload starts, so the following
						// recording gets its own file.
						String path = AppConfig.recordDir
								+ activity.app.getUserobj().getUserName() + System.currentTimeMillis() + ".amr"
								+ AppConfig.FILE_SUFFIX;
						LogCat.EChan("path============" + path);
						activity.recordButton.setSavePath(path);
						// xmppConnection was already checked above, so the else runs only if it
						// becomes null in between.
						if (activity.xmppConnection != null)
						{
							UploadFileUtil.UploadLoadFileThread(
									temp,
									AppConfig.BASE_URL
											+ "Helper/UploadImg?source=147258369&dir=media&filename="
											+ domainName, activity.handler, activity.pendingMediaId);
						}
						else
						{
							Toast.makeText(activity.app, activity.getString(R.string.openfire_servcie_failed), Toast.LENGTH_SHORT)
									.show();
							activity.startConnectThread();
						}

					}
					else
					{
						// Offline: the message is still saved and shown, but no file is uploaded.
						activity.pendingMediaId = activity.saveLocalMessage(3, audioPath, recordTime);
						LogCat.lyb("mediaId========" + activity.pendingMediaId);
						activity.chatList.clear();
						activity.chatList.addAll(activity.dbTool
								.getFriendChatInfo(activity.friendName, ChatRoomActivity.pageSize));
						activity.messageAdapter.setValues(activity.chatList);
						activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
						activity.messageAdapter.notifyDataSetChanged();
						File temp = new File(audioPath);
						int number = temp.getName().lastIndexOf(AppConfig.FILE_SUFFIX);
						String domainName = temp.getName().substring(0, number);
						LogCat.EChan("audioPath============" + audioPath);
						String path = AppConfig.recordDir
								+ activity.app.getUserobj().getUserName() + System.currentTimeMillis() + ".amr"
								+ AppConfig.FILE_SUFFIX;
						LogCat.EChan("path============" + path);
						activity.recordButton.setSavePath(path);
						Toast.makeText(activity.context, activity.getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				Toast.makeText(activity.context, activity.getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
