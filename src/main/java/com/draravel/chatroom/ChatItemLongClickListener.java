/*
 * Turns a long press on a chat row's text, picture, resend icon or bubble into a MSG_ITEM_CLICK
 * message on the adapter's handler, with arg1 set to the row position. Other view ids post
 * nothing.
 */
package com.draravel.chatroom;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class ChatItemLongClickListener implements View.OnLongClickListener
{
    /**
     * Row index fixed at construction and sent as arg1.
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
        // arg2 tells the handler which row was long-pressed: 2 for text, 3 for a picture or
        // the resend icon, 4 for a transfer.
        switch (v.getId())
        {
            case R.id.tv_message:// 长按文字

                Message msgs = new Message();
                msgs.what = ChatMessageAdapter.MSG_ITEM_CLICK;
                msgs.arg1 = position;
                msgs.arg2 = 2;
                adapter.messageHandler.sendMessage(msgs);
                break;
            case R.id.iv_picture:

                Message msgInfo = new Message();
                msgInfo.what = ChatMessageAdapter.MSG_ITEM_CLICK;
                msgInfo.arg1 = position;
                msgInfo.arg2 = 3;
                adapter.messageHandler.sendMessage(msgInfo);
                break;
            case R.id.iv_sending:
                Message msg = new Message();
                msg.what = ChatMessageAdapter.MSG_ITEM_CLICK;
                msg.arg1 = position;
                // The resend icon shares arg2 value 3 with the picture, so the handler cannot tell
                // those two apart.
                msg.arg2 = 3;
                adapter.messageHandler.sendMessage(msg);
                break;
            case R.id.bubbleLayout:// 长按转账消息

                Message msgBig = new Message();
                msgBig.what = ChatMessageAdapter.MSG_ITEM_CLICK;
                msgBig.arg1 = position;
                msgBig.arg2 = 4;
                adapter.messageHandler.sendMessage(msgBig);

                break;
            default:
                break;
        }
        // Returning false leaves the long press unconsumed, so Android can still deliver the
        // view's normal click when the finger lifts.
        return false;
    }
}
