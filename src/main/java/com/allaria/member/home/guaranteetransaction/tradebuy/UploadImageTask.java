/*
 * Background job that uploads one image file and stores the returned URL in the activity's
 * pendingText. It then signals the activity's handler with 6 when the URL is non-empty, or 7 when
 * it is null or empty.
 */
package com.allaria.member.home.guaranteetransaction.tradebuy;

import com.draravel.utils.base.UploadUtil;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.allaria.member.AppConfig;

import java.io.File;

// 后台上传图片
class UploadImageTask implements Runnable {

    final TradeBuy1Activity activity;

    final File file;

    UploadImageTask(TradeBuy1Activity act, File f) {
        activity = act;
        file = f;
    }

    @Override
    public void run() {
        String result = UploadUtil.uploadFile(file, AppConfig.BASE_URL + "Helper/UploadImg?source=147258369&dir=image&filename=");
        activity.pendingText = JsonToObjFactory.getUploadImgURL(result);
        // pendingText is assigned before the message is sent, so whatever handles message 6
        // already sees the new URL.
        if (activity.pendingText != null && !activity.pendingText.equals("")) {
            activity.handler.sendEmptyMessage(6);
        } else {
            activity.handler.sendEmptyMessage(7);
        }
    }
}
