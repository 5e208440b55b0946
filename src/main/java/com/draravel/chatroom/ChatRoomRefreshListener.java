/*
 * On pull-down, it raises the number of pages to load, Listsizhi, by one at a time up to the
 * number of pages the database holds. It then posts message 65 so that ChatRoomHandler reloads on
 * its own thread.
 */
package com.draravel.chatroom;

import com.allaria.member.application.PullDownUpload;
import com.allaria.member.application.PullDownUploadHeaderListener;

import java.util.List;

class ChatRoomRefreshListener implements PullDownUploadHeaderListener {

    final ChatRoomActivity activity;

    ChatRoomRefreshListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullDownUpload view) {
        List<ChatRoomObj> list = activity.dbTool
                .getFriendChatInfo(activity.friendName, Integer.MAX_VALUE);
        // The page total is size / pageSize + 1, so 45 rows with a pageSize of 20 give 3 pages.
        // Below that total Listsizhi grows by one, and otherwise it is clamped to the total.
        if (activity.Listsizhi < (list.size() / ChatRoomActivity.pageSize + 1)) {
            activity.Listsizhi++;
        } else {
            activity.Listsizhi = (list.size() / ChatRoomActivity.pageSize + 1);
        }
        activity.handler.sendEmptyMessage(65);
    }
}
