/*
 * Runs on the main thread and turns messages from MoreActivity, MenuClickListener and the request
 * threads into actions. what 3 starts the version check, 4 updates the version icon from the
 * reply, and 5 shows a dialog and starts sign-out. 8, 9, 10 and 15 show network toasts. Each case
 * reads and writes fields of the one MoreActivity it holds.
 */
package com.allaria.member.home.more;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;
import com.allaria.member.R;
import com.allaria.member.login.VerInfo;

/**
 * @ClassName: MoreHandler
 * @Description: 接收其他线程响应
 * 
 */
class MoreHandler extends Handler {

    final MoreActivity activity;

    MoreHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String result;
        switch (msg.what) {
        // 检查版本
        case 3: {
            try {
                // Any exception here is caught and dropped, leaving the icon as laid out.
                activity.SubmitVerWeb(activity.phoneType + "");
            } catch (Exception e) {
            }
            break;
        }
        // 版本检查结果
        case 4: {
            // 获取到版本信息数据
            result = msg.getData().getString("webkey");
            // A null or empty reply ends the case with no toast. checkResponse then handles the
            // sentinel strings by posting 8, 9, 10 or 15 back to this handler.
            if (!HttpHelperNet.isNotEmpty(result))
                break;
            if (activity.checkResponse(result)) {
                activity.verInfo = new VerInfo();
                activity.verInfo = JsonToObjFactory.getVerObj(result);
                // A null result from getVerObj and a false isResult both show version_none and
                // clear updateAvailable.
                if (activity.verInfo != null) {
                    if (activity.verInfo.isResult()) {
                        activity.versionIcon.setImageResource(R.drawable.version_refresh);
                        activity.updateAvailable = true;
                    } else {
                        activity.versionIcon.setImageResource(R.drawable.version_none);
                        activity.updateAvailable = false;
                    }
                } else {
                    activity.versionIcon.setImageResource(R.drawable.version_none);
                    activity.updateAvailable = false;
                }
            }
            break;
        }
        // 退出登录
        case 5: {
            // 退出登录时候提示
            try {
                activity.loadingDialog.showDialog(R.string.app_signout, false);
            } catch (Exception e) {
            }
            // 请求退出登录
            activity.signout();
            // signout only starts a background thread, so the dialog is cancelled right after,
            // without waiting for reply message 6.
            try {
                activity.loadingDialog.cancelDialog();
            } catch (Exception e) {
            }
            break;
        }
        // 没有数据
        case MoreActivity.MSG_NO_DATA: {
            // Uses activity.context, the base context saved in onCreate, to look up the string.
            activity.toaster.showToast(activity.context
                    .getString(R.string.app_no_data));
            LogCat.EChan("没有数据");
            break;
        }
        // 网络不通
        case MoreActivity.MSG_NETWORK_DOWN: {
            activity.toaster.showToast(activity.context
                    .getString(R.string.app_network_down));
            LogCat.EChan("网络不通");
            break;
        }
        // 连接超时
        case MoreActivity.MSG_TIMEOUT: {
            activity.toaster.showToast(activity.context
                    .getString(R.string.app_connect_timeout));
            LogCat.EChan("连接超时");
            break;
        }
        // 网络环境不稳定
        case MoreActivity.MSG_UNSTABLE_NETWORK: {
            activity.toaster.showToast(activity.context
                    .getString(R.string.app_unstable_network_env));
            LogCat.EChan("网络环境不稳定，请稍后再试");
            break;
        }
        default:
            break;
        }
    }
}
