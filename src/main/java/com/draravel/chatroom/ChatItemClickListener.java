/*
 * Turns a tap on one chat row's child view into a Message on the adapter's messageHandler. The
 * what value is chosen by the tapped view's id, and arg1 carries the row position fixed at
 * construction. The listener does no work itself; the handler decides what each what value means.
 * Taps on any other view id post nothing.
 */
package com.draravel.chatroom;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class ChatItemClickListener implements View.OnClickListener
{
    ChatItemViewHolder holder;
    /**
     * Row index captured when the listener is created. It is sent as arg1 unchanged, so it no
     * longer matches the row if the list shifts before the tap.
     */
    int position;
   final  ChatMessageAdapter adapter;


    public ChatItemClickListener(ChatMessageAdapter chatMessageAdapter,ChatItemViewHolder chatItemViewHolder, int position)
    {
        super();
        this.adapter = chatMessageAdapter;
        this.position = position;
        this.holder = chatItemViewHolder;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_voice:// 点击播放语音
                // Message.obtain reuses a pooled message. The branches that use new Message behave
                // the same once the message is sent.
                Message msgg = Message.obtain();
                msgg.what = ChatMessageAdapter.MSG_PLAY_START;
                msgg.arg1 = position;
                adapter.messageHandler.sendMessage(msgg);
                break;
            case R.id.tv_message:// 点击文字放大
                Message msgs = Message.obtain();
                msgs.arg1 = position;
                msgs.what = ChatMessageAdapter.MSG_PLAY_STOP;
                adapter.messageHandler.sendMessage(msgs);
                break;
            case R.id.iv_sending:// 点击重发
                Message msgDown = new Message();
                msgDown.what = ChatMessageAdapter.MSG_DOWNLOAD_DONE;
                msgDown.arg1 = position;
                adapter.messageHandler.sendMessage(msgDown);
                break;

            case R.id.iv_picture:// 点击查看大图
                Message msgInfo = new Message();
                msgInfo.what = ChatMessageAdapter.MSG_UPLOAD_PROGRESS;
                msgInfo.arg1 = position;
                adapter.messageHandler.sendMessage(msgInfo);
                break;
            case R.id.bubbleLayout:// 点击转账消息
                Message msgBig = new Message();
                msgBig.what = ChatMessageAdapter.MSG_IMAGE_LOADED;
                msgBig.arg1 = position;
                adapter.messageHandler.sendMessage(msgBig);

                break;

            case R.id.iv_avatar:// 点击头像
                // The cast expects chatMessages to hold ChatRoomObj items, and the position
                // captured at bind time must still index that list when the tap arrives.
                ChatRoomObj tempMessage= (ChatRoomObj) adapter.chatMessages.get(position);
                // The avatar of a message from the friend (bywho 1) is posted as what 99; the
                // user's own avatar as what 140.
                if(tempMessage.getBywho() == 1){
                    Message msgChatRoom = Message.obtain();
                    msgChatRoom.arg1 = position;
                    msgChatRoom.what = 99;
                    adapter.messageHandler.sendMessage(msgChatRoom);
                }else{
                    Message msgChatRoom = Message.obtain();
                    msgChatRoom.arg1 = position;
                    msgChatRoom.what = 140;
                    adapter.messageHandler.sendMessage(msgChatRoom);
                }
                break;
            default:
                break;
        }

    }
}
