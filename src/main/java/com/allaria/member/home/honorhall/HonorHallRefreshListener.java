/*
 * Turns pull gestures on the two PullToRefreshView lists into load requests. A footer pull
 * advances that list's page by one, and a header pull resets it to 1. Either one sets currentTab
 * to that list's tab and posts message 1 with arg1 equal to the tab. currentTab is set first
 * because the handler chooses the URL and page counter from it. Example: with firstPage at 2, a
 * footer pull loads page 3, and if that page is empty the handler sets firstPage back to 2.
 */
package com.allaria.member.home.honorhall;

import android.os.Message;

import com.allaria.member.R;
import com.allaria.member.application.PullToRefreshView;
import com.allaria.member.application.PullToRefreshFooterListener;
import com.allaria.member.application.PullToRefreshHeaderListener;

class HonorHallRefreshListener implements PullToRefreshFooterListener, PullToRefreshHeaderListener {
    final HonorHallActivity activity;
    
    HonorHallRefreshListener(HonorHallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pulls from views with any other id do nothing.
        switch (view.getId()) {
            case R.id.honor_first_refresh:
            	activity.currentTab = 1;
            	activity.firstPage++;
            	Message reMessage = new Message();
            	reMessage.arg1 = activity.currentTab;
            	reMessage.what = 1;
            	activity.handler.sendMessage(reMessage);
                break;
            case R.id.honor_second_refresh:
            	activity.currentTab = 2;
            	activity.secondPage++;
            	Message message = new Message();
            	message.arg1 = activity.currentTab;
            	message.what = 1;
            	activity.handler.sendMessage(message);
                break;
        }
    }
    
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        switch (view.getId()) {
            case R.id.honor_first_refresh:
            	activity.currentTab = 1;
            	activity.firstPage = 1;
            	Message reMessage = new Message();
            	reMessage.arg1 = activity.currentTab;
            	reMessage.what = 1;
            	activity.handler.sendMessage(reMessage);
                break;
            case R.id.honor_second_refresh:
            	activity.currentTab = 2;
            	activity.secondPage = 1;
            	Message message = new Message();
            	message.arg1 = activity.currentTab;
            	message.what = 1;
            	activity.handler.sendMessage(message);
                break;
        }
    }
}
