/*
 * Turns message codes into the steps of the add-address submission on the thread the handler was
 * created on. Code 1 shows the loading dialog and calls SubmitToWeb with arg1. Code 2 closes the
 * dialog and passes the string stored under "webkey" to handleResponse with type 2. Codes 8, 9, 10
 * and 15 close the dialog, show a toast from a matching string resource and write a log line.
 */
package com.allaria.member.home.myprofile.deliveryaddress.addthedeliveryaddress;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;

class DeliveryHandler extends Handler
{

    DeliveryHandler(AddTheDeliveryAddressActivity addthedeliveryaddressactivity)
    {
        super();
        activity = addthedeliveryaddressactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
            // Each dialog call has its own try, so an exception there still lets the submission or
            // the toast after it run.
            try
            {
                activity.loader.showDialog(2131493726);
            }
            catch (Exception exception) { }
            activity.SubmitToWeb(message.arg1);
            break;

        case 2:
        {
            try
            {
                activity.loader.cancelDialog();
            }
            catch (Exception exception1) { }
            // The key must match the one used by whoever posts message 2; with no such entry, s is
            // null.
            String s = message.getData().getString("webkey");
            activity.handleResponse(s, 2);
            break;
        }

        case 8:
            try
            {
                activity.loader.cancelDialog();
            }
            catch (Exception exception5) { }
            activity.toast.showToast(activity.appContext.getString(2131493813));
            LogCat.EChan("\u6CA1\u6709\u6570\u636E");
            break;

        case 9:
            try
            {
                activity.loader.cancelDialog();
            }
            catch (Exception exception4) { }
            activity.toast.showToast(activity.appContext.getString(2131493638));
            LogCat.EChan("\u7F51\u7EDC\u4E0D\u901A");
            break;

        // Codes 10 and 15 call dismiss, while 2, 8 and 9 call cancelDialog.
        case 10:
            try
            {
                activity.loader.dismiss();
            }
            catch (Exception exception3) { }
            activity.toast.showToast(activity.appContext.getString(2131493266));
            LogCat.EChan("\u8FDE\u63A5\u8D85\u65F6");
            break;

        case 15:
            try
            {
                activity.loader.dismiss();
            }
            catch (Exception exception2) { }
            activity.toast.showToast(activity.appContext.getString(2131493814));
            LogCat.EChan("\u7F51\u7EDC\u73AF\u5883\u4E0D\u7A33\u5B9A\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
            break;

        // Any other code does nothing.
        default:
            break;
        }
    }

    final AddTheDeliveryAddressActivity activity;
}
