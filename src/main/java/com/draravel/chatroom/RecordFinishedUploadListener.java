/*
 * Uploads a finished voice recording when the activity allows sending, then points the record
 * button at a fresh file path for the next recording. Without an XMPP connection it shows an error
 * and starts a reconnect instead of uploading.
 */
package com.draravel.chatroom;

import android.widget.Toast;

import com.draravel.openfiretest.OnFinishedRecordListener;
import com.draravel.utils.base.UploadFileUtil;
import com.allaria.member.AppConfig;
import com.allaria.member.R;

import java.io.File;

/**
 * description:录制结束后上传录音文件的监听
 */
class RecordFinishedUploadListener implements OnFinishedRecordListener
{
	final ChatRoomActivity activity;

	RecordFinishedUploadListener(ChatRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFinishedRecord(String audioPath, int recordTime)
	{
		// shouldSendRecord is read once, so a change during this call has no effect on it.
		boolean canSend = activity.shouldSendRecord;
		try
		{
			if (canSend && audioPath != null)
			{
				File temp = new File(audioPath);
				int number = temp.getName().lastIndexOf(AppConfig.FILE_SUFFIX);
				// The file name up to the last FILE_SUFFIX becomes the upload's filename
				// parameter; a name without the suffix gives -1, and the resulting exception is
				// caught below.
				String domainName = temp.getName().substring(0, number);
				if (activity.xmppConnection != null)
				{
					UploadFileUtil.UploadLoadFileThread(
							temp,
							AppConfig.BASE_URL
									+ "Helper/UploadImg?source=147258369&dir=media&filename="
									+ domainName, activity.handler, "msgid");
				}
				else
				{
					Toast.makeText(activity.app, activity.getString(R.string.openfire_servcie_failed), Toast.LENGTH_SHORT)
							.show();
					activity.startConnectThread();
				}
				// The next path joins recordDir, the user name, the current milliseconds, ".amr"
				// and FILE_SUFFIX, and is set whether or not the upload started.
				String path = AppConfig.recordDir
						+ activity.app.getUserobj().getUserName() + System.currentTimeMillis() + ".amr"
						+ AppConfig.FILE_SUFFIX;
				activity.recordButton.setSavePath(path);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
