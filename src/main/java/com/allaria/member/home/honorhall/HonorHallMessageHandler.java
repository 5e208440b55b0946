/*
 * Runs the honor hall's network flow on the handler thread, keyed by message code. Code 1 shows a
 * loading dialog, picks the current tab's URL and page, and calls SubmitToWeb. Code 2 handles that
 * reply, and code 3 requests the tab's count, whose reply arrives as code 4. Codes 8 and 9 report
 * no data or a network error. Replies fill the list or the empty label for the tab in currentTab.
 * When a load brings nothing back, the page counter is stepped back so the same page can be
 * retried.
 */
package com.allaria.member.home.honorhall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.AppConfig;
import com.allaria.member.R;
import com.allaria.member.application.DateUtil;

import java.util.ArrayList;

class HonorHallMessageHandler extends Handler {
    final HonorHallActivity activity;
    
    HonorHallMessageHandler(HonorHallActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                	// Any exception from the dialog helper is dropped so the request is still
                	// sent.
                	activity.dialogHelper.showDialog(R.string.loading_msg, false);
                	activity.dialogHelper.setCanceledOnTouchOutside(false);
                } catch (Exception e) {
                }
                // sendEmptyMessage(1) leaves arg1 at 0, so loadMode is 0 for button-driven loads
                // and equals the tab number for pull refreshes.
                activity.loadMode = msg.arg1;
                String url;
                if (activity.currentTab == 1) {
                	url = AppConfig.BASE_URL + "HallOfFame/MembersHallOfFame";
                	// The current tab's page is copied into the static instanceCount, which every
                	// HonorHallActivity instance shares, and passed to SubmitToWeb.
                	HonorHallActivity.instanceCount = activity.firstPage;
                } else {
                	url = AppConfig.BASE_URL + "HallOfFame/BusinessHallOfFame";
                	HonorHallActivity.instanceCount = activity.secondPage;
                }
    			activity.SubmitToWeb(url, HonorHallActivity.instanceCount);
                break;
            case 2:
                try {
                	activity.dialogHelper.cancelDialog();
                } catch (Exception e) {
                }
                Bundle b = msg.getData();
                // The response string is read from the "webkey" entry. A null or empty value, or a
                // code other than 200, closes the dialog and finishes the failed pull.
                String jsonstr = b.getString("webkey");
                if (jsonstr != null && !"".equals(jsonstr)) {
                    int code =  JsonToObjFactory.getJsonCode(jsonstr);
                    // Only code 200 updates the screen.
                    switch (code) {
                        case 200:
                        	ArrayList lists = new ArrayList();
                            jsonstr=JsonToObjFactory.getJsonInfo(jsonstr);
                            // If the info part is empty, no label, list or page counter changes.
                            if(jsonstr!=null && !jsonstr.equals("")){
                                // The parse gets currentTab, the same value that chose the URL in
                                // code 1.
                                lists = JsonToObjFactory.getHonorHallBean(jsonstr, activity.currentTab);
                                if(lists!=null && lists.size()>0){
                                	activity.titleLabel.setVisibility(View.GONE);
                                	activity.firstTabLabel.setVisibility(View.GONE);
         	                    	activity.firstPullView.setVisibility(View.VISIBLE);
        	                    	activity.secondPullView.setVisibility(View.VISIBLE);
                                	// The visibility of both pull views is set first, then the one
                                	// for the other tab is hidden.
                                	if (activity.currentTab == 1) {
        	                    		activity.firstPullView.setVisibility(View.VISIBLE);
        	                    		activity.secondPullView.setVisibility(View.GONE);
                                	} else {
                                		activity.firstPullView.setVisibility(View.GONE);
        	                    		activity.secondPullView.setVisibility(View.VISIBLE);
                                	}
                                	activity.updateList(lists);
                                }else{
                                	// An empty first page shows that tab's empty label (titleLabel
                                	// for tab 1, firstTabLabel for tab 2) and hides its list. An
                                	// empty later page steps the counter back. Example: firstPage
                                	// 3 returns no rows, becomes 2, and the next footer pull asks
                                	// for 3 again.
                                	if (activity.currentTab == 1) {
                                		if (activity.firstPage == 1) {
                                    		activity.titleLabel.setVisibility(View.VISIBLE);
                                    		activity.firstTabLabel.setVisibility(View.GONE);
                                        	activity.firstPullView.setVisibility(View.GONE);
                                		} else {
                                			--activity.firstPage;
                                			activity.toastHelper.showToast(activity.getResources().getString(R.string.message_no_more_data));
                                			activity.firstPullView.onHeaderRefreshComplete(DateUtil.getDate());
                	                    	activity.firstPullView.onFooterRefreshComplete();
                                		}
                                	} else if (activity.currentTab == 2) {
                                		if (activity.secondPage == 1) {
                                    		activity.firstTabLabel.setVisibility(View.VISIBLE);
                                    		activity.titleLabel.setVisibility(View.GONE);
                                        	activity.secondPullView.setVisibility(View.GONE);
                                		} else {
                                			--activity.secondPage;
                                			activity.toastHelper.showToast(activity.getResources().getString(R.string.message_no_more_data));
                                			activity.secondPullView.onHeaderRefreshComplete(DateUtil.getDate());
                	                    	activity.secondPullView.onFooterRefreshComplete();
                                		}
                                	}
                                }
                            }
                            break;
                        default:
                            finishFailedPull();
                            break;
                    }
                } else {
                    finishFailedPull();
                }
                break;
            case 3:
            	String countUrl;
                // Picks the members or business count endpoint by currentTab; the reply comes back
                // as code 4.
                if (activity.currentTab == 1) {
                	countUrl = AppConfig.BASE_URL + "HallOfFame/GetMembersHallOfFameCount?source=147258369";
                } else {
                	countUrl = AppConfig.BASE_URL + "HallOfFame/GetBusinessHallOfFameCount?source=147258369";
                }
    			activity.Submit(countUrl);
                break;
            case 4:
                Bundle o = msg.getData();
                String json = o.getString("webkey");
                ArrayList listsss = new ArrayList();
                if(json!=null && !json.equals("")){
                    int code=JsonToObjFactory.getJsonCode(json);
                    String jsonss=JsonToObjFactory.getJsonInfo(json);
                    // Any positive code is accepted here, not only 200 as in code 2.
                    if (code > 0) {
                        listsss = JsonToObjFactory.gethonorhallbeen(jsonss);
                        if (listsss != null && listsss.size() > 0) {
                            activity.initdatatoview(listsss);
                        }
                    }
                }
                break;
            case 8:
                try {
                	activity.dialogHelper.cancelDialog();
                } catch (Exception e) {
                }
                // Codes 8 and 9 close the dialog and show a toast; they leave the page counters
                // and pull views unchanged.
                activity.toastHelper.showToast(activity.appContext.getString(R.string.message_no_data));
                LogCat.EChan("没有数据");
                break;
            case 9:
                try {
                	activity.dialogHelper.cancelDialog();
                } catch (Exception e) {
                }
                activity.toastHelper.showToast(activity.appContext.getString(R.string.network_exception_hint_text));
                LogCat.EChan("网络不通");
                break;
        }
    }

    /**
     * Steps the current tab's page back by one, never below 1, and ends both refresh animations
     * stamped with DateUtil.getDate(). Example: secondPage 4 after a failed footer pull becomes 3,
     * while page 1 stays 1.
     */
    private void finishFailedPull() {
        if (activity.currentTab == 1) {
            if (activity.firstPage > 1) {
                --activity.firstPage;
            }
            activity.firstPullView.onHeaderRefreshComplete(DateUtil.getDate());
            activity.firstPullView.onFooterRefreshComplete();
        } else {
            if (activity.secondPage > 1) {
                --activity.secondPage;
            }
            activity.secondPullView.onHeaderRefreshComplete(DateUtil.getDate());
            activity.secondPullView.onFooterRefreshComplete();
        }
    }
}
