/*
 * Drives the UI of the route request for DirectionActivity. It is created as a field while the
 * activity is constructed, so the default constructor binds it to the main thread's looper.
 * Message 1 shows the loading dialog and starts the request, and message 2 carries the HTTP reply
 * to handleResult. Messages 8, 9, 10 and 15 close the dialog and show a matching toast.
 */
package com.allaria.member.home.consumercooperatives.googlemap;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class  DirectionHandler extends Handler {
	 final DirectionActivity activity;
	DirectionHandler(DirectionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                	// Errors from the dialog are swallowed, so a failing dialog does not stop the
                	// request from being sent.
                	try
                    {
                		activity.dialogHelper.showDialog(R.string.loading);
                    }
                    catch(Exception e)
                    {}
                    // Requires DirectionActivity.shopLatLng to be set; onCreate sets it before
                    // sending its first message 1.
                    activity.SubmitToWeb(DirectionActivity.shopLatLng.latitude, DirectionActivity.shopLatLng.longitude);
                    break;
                case 2:
                	try
                    {
                		activity.dialogHelper.cancelDialog();
                    }
                    catch(Exception e)
                    {}
                	// The key must match directionKey given to HttpHelperPostThread; a missing
                	// entry gives null, which handleResult answers with the service-busy toast.
                	String result = msg.getData().getString("direction");
                	LogCat.d("test", "result="+result);
                	activity.handleResult(result, 2);
                	break;
                case DirectionActivity.noDataWhat:
                	try
                    {
                		activity.dialogHelper.cancelDialog();
                    }
                    catch(Exception e)
                    {}
                    // Each error case closes the dialog first so the loading spinner does not stay
                    // over the toast.
                    activity.toastHelper.showToast(activity.getResources().getString(R.string.no_data));
                    LogCat.EChan("没有数据");
                    break;
                case DirectionActivity.networkErrorWhat:
                	try
                    {
                		activity.dialogHelper.cancelDialog();
                    }
                    catch(Exception e)
                    {}
                    activity.toastHelper.showToast(activity.getResources().getString(R.string.networkcannotuse));
                    LogCat.EChan("网络不通");
                    break;
                case DirectionActivity.timeoutWhat:
                	try
                    {
                		activity.dialogHelper.dismiss();
                    }
                    catch(Exception e)
                    {}
                    activity.toastHelper.showToast(activity.getResources().getString(R.string.connectiontimeout));
                    LogCat.EChan("连接超时");
                    break;
                case 15:
                	try
                    {
                		activity.dialogHelper.dismiss();
                    }
                    catch(Exception e)
                    {}
                    activity.toastHelper.showToast(activity.getResources().getString(R.string.unstable_network));
                    LogCat.EChan("网络环境不稳定，请稍后再试");
                    break;
            

            }
        }
}
