/*
 * Handles connectivity broadcasts for ChatRoomActivity. It writes the current network info into
 * the activity's fields and starts reconnecting when a network is available.
 */
package com.draravel.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class NetworkChangeReceiver extends BroadcastReceiver
{
    final ChatRoomActivity activity;

    NetworkChangeReceiver(ChatRoomActivity chatRoomActivity)
    {
        super();
        this.activity = chatRoomActivity;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            activity.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            activity.networkInfo = activity.connectivityManager.getActiveNetworkInfo();
            if (null != activity.networkInfo && activity.networkInfo.isAvailable())
            {
                // Only a network that is present and available starts the connect thread and posts
                // handler messages 65 and 31. A lost network goes straight to the state update.
                activity.startConnectThread();
                activity.handler.sendEmptyMessage(65);
                activity.handler.sendEmptyMessage(31);


            }
            activity.updateNetworkState(context);
        }
    }
}
