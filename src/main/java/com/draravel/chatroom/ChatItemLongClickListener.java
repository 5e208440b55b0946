package com.draravel.chatroom;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class ChatItemLongClickListener implements View.OnLongClickListener
{
    /**
     * position is fixed at construction, just as in ChatItemClickListener.
     */
    int position;
    final ChatMessageAdapter adapter;


    public ChatItemLongClickListener(ChatMessageAdapter chatMessageAdapter,int position)
    {
        adapter = chatMessageAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v)
    {
        // arg2 tells the handler which row was long-pressed: 2 for voice, 3 for upload or
        // download, 4 for picture.
        switch (v.getId())
        {
            case R.id.chart_stop_row:// 长按语音

                Message msgs = new Message();
                msgs.what = ChatMessageAdapter.MSG_ITEM_CLICK;
                msgs.arg1 = position;
                msgs.arg2 = 2;
                adapter.messageHandler.sendMessage(msgs);
                break;
            case R.id.chart_upload_row:

                Message msgInfo = new Message();
                msgInfo.what = ChatMessageAdapter.MSG_ITEM_CLICK;
                msgInfo.arg1 = position;
                msgInfo.arg2 = 3;
                adapter.messageHandler.sendMessage(msgInfo);
                break;
            case R.id.chart_download_row:
                Message msg = new Message();
                msg.what = ChatMessageAdapter.MSG_ITEM_CLICK;
                msg.arg1 = position;
                msg.arg2 = 3;
                adapter.messageHandler.sendMessage(msg);
                break;
            case R.id.chart_pic_row:// 长按图片

                Message msgBig = new Message();
                msgBig.what = ChatMessageAdapter.MSG_ITEM_CLICK;
                msgBig.arg1 = position;
                msgBig.arg2 = 4;
                adapter.messageHandler.sendMessage(msgBig);

                break;
            default:
                break;
        }
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // can still fire on release.
        return false;
    }
}
