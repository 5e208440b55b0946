package com.draravel.chatroom;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.UploadFileUtil;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.AppConfig;
import com.allaria.member.R;

import java.io.File;

/**
 * On confirm, sends either a file (uploadKey not empty) or a message of type 1 or 4. It then
 * reloads the whole chat list from dbTool.
 */
class SendConfirmListener implements DialogInterface.OnClickListener
{
    final ChatRoomActivity activity;
    final String uploadKey;
    final String messageContent;
    final String targetId;
    final int messageType;


    /**
     * uploadKey is the upload key, messageContent the content or file path, targetId the target id, and i the message
     * type.
     */
    SendConfirmListener(ChatRoomActivity chatRoomActivity, String uploadKey, String messageContent, String targetId, int i)
    {
        super();
        this.activity = chatRoomActivity;
        this.uploadKey = uploadKey;
        this.messageContent = messageContent;
        this.targetId = targetId;
        this.messageType = i;

    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        dialog.dismiss();

        // 判断网络状态
        boolean status = HttpHelperNet.isNetWorkExist(activity.getApplicationContext());
        if (status)
        {
            if (!uploadKey.equals(""))
            {
                LogCat.lyb("messcontent===========" + messageContent);
                File fileObj = new File(messageContent);
                // Without a connection the file is not uploaded. startConnectThread() is called,
                // but this send is not repeated.
                if (activity.xmppConnection == null)
                {
                    // 未连接时提示并重新连接
                    Toast.makeText(activity.context, activity.getString(R.string.toast_reconnlog), Toast.LENGTH_SHORT)
                            .show();
                    activity.startConnectThread();
                }
                else
                {
                    // 文件名称，去掉末尾6个字符
                    String fileName = fileObj.getName().substring(0, fileObj.getName().length() - 6);
                    UploadFileUtil.UploadLoadFileThread(fileObj, AppConfig.BASE_URL + uploadKey
                            + fileName, activity.handler, targetId);
                }
            }
            else
            {
                // Types other than 1 and 4 send nothing, but the list below is still reloaded.
                if (messageType == 1)
                {
                    LogCat.lyb("messcontent===========" + messageContent);
                    activity.sendMessageWithText(targetId, 1, messageContent, 0);
                }
                else if (messageType == 4)
                {
                    LogCat.lyb("messcontent===========" + messageContent);
                    activity.sendMessageWithText(targetId, 4, messageContent, 0);
                }
            }
            // The list is replaced with stored rows for friendName rather than appended to, so
            // anything not yet stored by dbTool disappears from view.
            activity.chatList.clear();
            activity.chatList.addAll(activity.dbTool.getFriendChatInfo(activity.friendName,
                    ChatRoomActivity.pageSize));
            activity.listView.setSelection(activity.messageAdapter.getCount() - 1);

            activity.lastVisiblePosition = activity.listView.getFirstVisiblePosition();
            if (null != activity.chatList)
            {
                View v = activity.listView.getChildAt(0);
                // With no visible child, for example on an empty list, the top offset is 0.
                activity.lastVisibleTop = (v == null) ? 0 : v.getTop();
            }
            activity.messageAdapter.setValues(activity.chatList);
            activity.listView.setAdapter(activity.messageAdapter);
            activity.listView.requestLayout();
            activity.messageAdapter.notifyDataSetChanged();
        }
        else
        {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity.context, activity.getString(R.string.text_myfragment_tips6), Toast.LENGTH_SHORT).show();
        }

    }
}
