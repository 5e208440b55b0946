/*
 * Runs every step of the reset screen on the thread that created it. The request cases, 1 and
 * MSG_RESET_SUBMIT, show the loading dialog and call SubmitToWeb or SubmitToWeb1. The reply cases,
 * 2 and MSG_RESET_RESULT, cancel the dialog, filter sentinel replies through handleServerMessage
 * and map the JSON code to a toast. The countdown cases relabel the send button with the remaining
 * seconds and re-enable it at the end.
 */
package com.allaria.member.home.more.pwt.resetpassword;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.draravel.utils.jsontoobj.JsonToObjFactory;
import com.draravel.utils.net.HttpHelperNet;

class ResetPasswordMessageHandler extends Handler{
    final ResetPasswordActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case ResetPasswordActivity.MSG_NO_DATA:
                // Any exception from the dialog is swallowed so that the toast below still shows.
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }

                activity.toastHelper.showToast(activity.context.getString(2131493813));
                LogCat.EChan("没有数据");

                break;
            case ResetPasswordActivity.MSG_NETWORK_ERROR:

                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }

                activity.toastHelper.showToast(activity.context.getString(2131493638));
                LogCat.EChan("网络不通");

                break;
            case 1: // 请求发送验证码
                try
                {
                    // Dialog failures are ignored, so the request below is still sent.
                    activity.loadingDialog.showDialog(2131493424);

                }
                catch (Exception e) {
                }
                // Sends the raw intent extra, not the text displayed in emailInput.
                activity.SubmitToWeb(activity.intent.getStringExtra("resetpw"));

                break;
            case 2: // 发送验证码的返回结果
                try {
                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }

                Bundle b = msg.getData();
                String result = b.getString("webkey");
                // If isNotEmpty rejects the reply, nothing happens beyond cancelling the dialog.
                if (HttpHelperNet.isNotEmpty(result)) {

                    if (activity.handleServerMessage(result)) {
                        int code = JsonToObjFactory.getCode(result);
                        // Codes -207 to -201 each map to a string, except -205, which this switch
                        // lacks; -205 and any other unlisted code are only logged.
                        switch (code) {

                            case -207:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493426));
                                break;
                            case -206:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493267));
                                break;

                            case -204:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493250));
                                break;

                            case -203:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493251));
                                break;
                            case -202:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493258));
                                break;
                            case -201:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493255));
                                break;

                            case 200:
                                // 发送验证码成功

                                activity.sendCodeButton.setEnabled(false);
                                // Runs on a new Thread. When onCreate has since replaced the
                                // runnable, a thread still running an older one stops at its next
                                // check of current.
                                new Thread(ResetPasswordActivity.countdownRunnable).start();

                                activity.toastHelper.showToast(activity.context.getString(2131493425));
                                break;

                            default:
                                LogCat.EChan("reserpassword发送邮件验证码没有相对性的code值");

                                break;

                        }
                    }

                }
                break;
            case ResetPasswordActivity.MSG_RESET_SUBMIT:

                try {

                    activity.loadingDialog.showDialog(2131493841);
                } catch (Exception e) {
                }
                // The password is trimmed again to match the value that was validated, and the
                // email comes from the intent extra.
                activity.SubmitToWeb1(activity.codeInput.getText().toString(), activity.intent
                                .getStringExtra("resetpw"),

                        activity.passwordInput.getText().toString().trim());

                break;
            case ResetPasswordActivity.MSG_RESET_RESULT:

                try {

                    activity.loadingDialog.cancelDialog();
                } catch (Exception e) {
                }

                Bundle re = msg.getData();
                String resetpassword = re.getString("webkey");
                if (HttpHelperNet.isNotEmpty(resetpassword)) {

                    if (activity.handleServerMessage(resetpassword)) {
                        int codePWT = JsonToObjFactory.getCode(resetpassword);


                        // Unlike the send-code reply, this switch has a -205 case; failure codes
                        // only toast and keep the entered values for correction.
                        switch (codePWT) {
                            case -207:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493419));
                                break;
                            case -206:
                                activity.toastHelper.showToast(activity.getResources()
                                        .getString(2131493418));

                                break;

                            case -205:
                                activity.toastHelper.showToast(activity.getResources()
                                        .getString(2131493421));

                                break;
                            case -204:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493267));
                                break;

                            case -203:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493251));
                                break;
                            case -202:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493258));
                                break;
                            case -201:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493255));
                                break;

                            // Success clears the fields and closes the screen.
                            case 200:
                                activity.toastHelper.showToast(activity.getResources().getString(2131493422));
                                activity.qingkong_edit();
                                activity.finish();
                                break;

                            default:
                                LogCat.EChan("reserpassword重置密碼时没有相对性的code值");

                                break;

                        }
                    }

                }

                break;
            case ResetPasswordActivity.MSG_COUNTDOWN_TICK:
                // The label is the base string with the seconds appended, for example 120, then
                // 119, down to 1.
                activity.sendCodeButton.setText(activity.context.getString(2131493905) + msg.arg1);
                break;
            case ResetPasswordActivity.MSG_COUNTDOWN_DONE:
                // Re-enables the button and restores the label without a number, ready for another
                // send.
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton.setText(activity.context.getString(2131493905));
                break;
            default:
                break;
        }

    }

    ResetPasswordMessageHandler(ResetPasswordActivity resetpasswordactivity) {
        activity = resetpasswordactivity;
    }
}
