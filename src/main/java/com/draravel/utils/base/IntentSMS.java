/*
 * Opens the device's messaging app with the recipient and body prefilled, leaving the actual
 * sending to the user.
 */
package com.draravel.utils.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentSMS {

    /**
     * 打开本地发短信息
     *
     * @param context
     * @param phone   短信接受方手机号
     * @param msg     短信息
     */
    public static void sendSMS(Context context, String phone, String msg) {
        Uri smsToUri = Uri.parse("smsto:" + "  " + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // Starting an activity from a context that is not an Activity throws without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }
}
