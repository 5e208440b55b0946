/*
 * Runs the safeguard form's request cycle on the main thread. What 1 shows the loading dialog and
 * starts SubmitToWeb, and what 2 takes the reply stored under "webkey" and closes the screen on a
 * non-negative code. Cases 8 and 9 are posted by checkResponse when the reply is a no-data or
 * network marker.
 */
package com.allaria.member.home.guaranteetransaction.sellersafeguard;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;

class SafeguardHandler extends Handler {
    final SellerSafeguardActivity activity;

    SafeguardHandler(SellerSafeguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            try {
                activity.loadingDialog.show();
            } catch (Exception e) {
            }
            activity.SubmitToWeb();
            break;
        case 2:
            try {
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
            }
            String webKey = msg.getData().getString("webkey");
            // checkResponseFor returns false and posts 8 or 9 for the two marker strings, so those
            // replies skip code parsing here.
            if (HttpHelperNet.isNotEmpty(webKey)
                    && SellerSafeguardActivity.checkResponseFor(activity, webKey)) {
                int zhuangtai = JsonToObjFactory.getJsonCode(webKey);
                // Among negative codes, only -208 (canceltransation toast) and -207 (log only) get
                // a reaction; the screen stays open for every negative code.
                if (zhuangtai < 0) {
                    switch (zhuangtai) {
                    case -208:
                        Toast.makeText(activity, activity.getString(R.string.canceltransation), Toast.LENGTH_LONG).show();
                        break;
                    case -207:
                        LogCat.EChan("参数不正确");
                        break;
                    }
                } else {
                    Toast.makeText(activity, activity.appContext.getString(R.string.wqcg), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }

            break;
        case SellerSafeguardActivity.MSG_NETWORK_ERROR: //网络不通
            try {
                // Dialog errors are swallowed so the toast still shows.
                activity.loadingDialog.cancel();
            } catch (Exception e) {
            }
            activity.uiHelper.showToast(activity.getResources().getString(R.string.appconfig_networconnette));
            LogCat.EChan("网络不通");
            break;
        case SellerSafeguardActivity.MSG_NO_DATA: // 没有数据
            try {
                activity.loadingDialog.cancel();
            } catch (Exception e) {
            }
            activity.uiHelper.showToast(activity.getResources().getString(R.string.appconfig_nodata));
            LogCat.EChan("没有数据");
            break;
        }
    }

}
