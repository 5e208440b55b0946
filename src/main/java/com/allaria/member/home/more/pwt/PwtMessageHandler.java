/*
 * Handles messages for PWTActivity on the thread that created it, reaching straight into the
 * activity's fields. Case 1 shows the loading dialog and starts SubmitToWeb. Case 2 cancels the
 * dialog and passes the reply through handleServerMessage, which re-posts sentinel replies as
 * MSG_NO_DATA or MSG_NETWORK_ERROR; any other reply has its JSON code mapped to a toast. Codes 200
 * and 201 store the hash of the new password on the app's user object and in shared preferences,
 * then finish the screen.
 */
package com.allaria.member.home.more.pwt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.base.MD5Utils;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;

class PwtMessageHandler extends Handler{
    final PWTActivity activity;
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case PWTActivity.MSG_NO_DATA:

                // Any exception from the dialog is swallowed so that the toast below still shows.
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }

                activity.toastHelper.showToast(activity.context.getString(2131493813));
               LogCat.EChan("没有数据");

                break;
            case PWTActivity.MSG_NETWORK_ERROR:

                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }

                activity.toastHelper.showToast(activity.context.getString(2131493638));
               LogCat.EChan("网络不通");

                break;
            // Posted by PwtClickListener after validation returns "ok".
            case 1: // 提交请求
                try {

                    activity.loadingDialog.showDialog(2131493841);
                } catch (Exception e) {
                }
                activity.SubmitToWeb();
                break;

            // Value 2 equals MSG_RESULT, the code given to the request thread; the reply string is
            // read under "webkey", the same key as RESULT_KEY.
            case 2: // 服务器返回结果
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }
                Bundle b = msg.getData();
                String result = b.getString("webkey");
                // If isNotEmpty rejects the reply, the only effect is the dialog cancelled above.
                if (HttpHelperNet.isNotEmpty(result)) {

                    // A false result means a sentinel reply was re-posted as its own message, so
                    // parsing is skipped.
                    if (activity.handleServerMessage(result)) {
                        // Each negative code picks a failure string and leaves the screen open;
                        // unlisted codes are only logged.
                        int code = JsonToObjFactory.getCode(result);
                        switch (code) {
                            case -206:
                                Toast.makeText(activity, activity.context.getString(2131493428), Toast.LENGTH_LONG)
                                        .show();

                                break;
                            case -205:
                                Toast.makeText(activity, activity.context.getString(2131493350), Toast.LENGTH_LONG)
                                        .show();

                                break;
                            case -204:
                                Toast.makeText(activity, activity.context.getString(2131493348), Toast.LENGTH_LONG)
                                        .show();

                                break;
                            case -203:
                                Toast.makeText(activity, activity.context.getString(2131493251), Toast.LENGTH_LONG).show();
                                break;
                            case -202:

                                Toast.makeText(activity, activity.context.getString(2131493258), Toast.LENGTH_LONG).show();
                                break;
                            case -201:
                                Toast.makeText(activity, activity.context.getString(2131493255), Toast.LENGTH_LONG)
                                        .show();

                                break;
                            // Success replaces the stored second password in memory and on disk
                            // before finishing, so a reopened PWTActivity treats a password as set
                            // and shows the old-password row.
                            case 200:
                                // 修改二级密码成功
                                Toast.makeText(activity, activity.getString(2131493429), Toast.LENGTH_LONG).show();
                                // 保存在本地手机中
                                activity.app.getUserobj().setUserSecondPwd(
                                        MD5Utils.getMd5End(activity.newPwdInput
                                                .getText().toString()));
                                // Written through the static editor set in onCreate; commit writes
                                // the value synchronously.
                                PWTActivity.editor.putString("UserSecondPwd", MD5Utils
                                        .getMd5End(activity.newPwdInput.getText()
                                                .toString()));

                                PWTActivity.editor.commit();
                                activity.finish();
                                break;
                            // Takes the same storage and finish path as 200 but uses a different
                            // toast string.
                            case 201:
                                Toast.makeText(activity, activity.context.getString(2131493351), Toast.LENGTH_LONG).show();
                                // 保存在本地手机中
                                activity.app.getUserobj().setUserSecondPwd(
                                        MD5Utils.getMd5End(activity.newPwdInput
                                                .getText().toString()));
                                PWTActivity.editor.putString("UserSecondPwd", MD5Utils
                                        .getMd5End(activity.newPwdInput.getText()
                                                .toString()));

                                PWTActivity.editor.commit();
                                activity.finish();
                                break;

                            default:
                                LogCat.EChan("pwt设置二级密码没有相对性的code值");
                                break;

                        }
                    }
                }

                break;

        }

    }
    PwtMessageHandler(PWTActivity pwtactivity) {
        activity = pwtactivity;
    }
}
