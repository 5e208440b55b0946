/*
 * Dispatches messages posted to the home screen by their what code, turning each into a call on
 * the owning activity. Code 3 passes the current version as text to SubmitVerWeb, code 4 hands a
 * response to handleVersionResponse, code 5 calls SubmitCodeWebMember, code 16 stops the location
 * client, code 18 stores a ratio parsed from a response, and code 1 refreshes the new-message
 * badge. Codes not listed are ignored.
 */
package com.allaria.member.home;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;

/**
 * @说明:主页面Handler
 */
class HomeHandler extends Handler {
    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 3:
                activity.SubmitVerWeb(HomeActivity.currentVersion + "");
                break;

            case 4:
                // Responses arrive in the message bundle under the key webkey; empty ones are
                // dropped rather than handled.
                String webResult = msg.getData().getString("webkey");
                if (HttpHelperNet.isNotEmpty(webResult))
                    activity.handleVersionResponse(webResult);
                break;

            case 5:
                activity.SubmitCodeWebMember();
                break;

            // LocationListener posts 16 right after it stores a fix, so location updates stop once
            // one position is known; the null check covers a client that was never created.
            case 16:
                if (activity.mLocationClient != null)
                    activity.mLocationClient.stop();
                break;

            case 18:
                String bitmapurl = msg.getData().getString("webkey");
                if (HttpHelperNet.isNotEmpty(bitmapurl))
                    HomeActivity.app.setRatio(JsonToObjFactory.getjsonratio(bitmapurl));
                break;

            case 1:
                // Re-reads the unread count from the database before the badge is redrawn, so the
                // badge shows the stored count rather than a cached one.
                activity.newMsgCount = activity.db.getNewMsgCount();
                activity.updateBadge();
                break;
        }
    }
}
