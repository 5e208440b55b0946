/*
 * Runs on the looper of the thread that builds IntegralClaimActivity and drives its rate request.
 * Message 1 shows the loading dialog and starts SubmitToWeb. Message 2 carries the server reply
 * under the bundle key "webkey" to handleResult. handleResult in turn posts MSG_NETWORK_DOWN,
 * MSG_TIMEOUT, MSG_UNSTABLE or MSG_NO_DATA back here, and each of those closes the dialog, shows a
 * toast and logs. Each dialog call is wrapped, so a failure to close the dialog never stops the
 * toast that follows.
 */
package com.allaria.member.home.pubrestaurant.integralclaim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;
import com.allaria.member.R;

class ClaimHandler extends Handler
{
	final IntegralClaimActivity activity;
	ClaimHandler(IntegralClaimActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case IntegralClaimActivity.MSG_NETWORK_DOWN:
			try
			{
				activity.loadingDialog.cancelDialog();
			}
			catch (Exception e)
			{
			}
			activity.toaster.showToast(activity.getResources().getString(2131493638));
			LogCat.EChan("网络不通");
			break;
		case IntegralClaimActivity.MSG_TIMEOUT:
			try
			{
				activity.loadingDialog.dismiss();
			}
			catch (Exception e)
			{
			}
			activity.toaster.showToast(activity.getResources().getString(R.string.time_out));
			LogCat.EChan("连接超时");
			break;
		case IntegralClaimActivity.MSG_UNSTABLE:
			try
			{
				activity.loadingDialog.dismiss();
			}
			catch (Exception e1)
			{
			}
			activity.toaster.showToast(activity.getResources().getString(R.string.NetWorkNotStable));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		// The literals 1 and 2 here are the activity's private STATE_LOAD and STATE_RATE values.
		case 1: // load
			try
			{
				activity.loadingDialog.showDialog(R.string.updata_exchangesrat);
			}
			catch (Exception e1)
			{
			}
			activity.SubmitToWeb();
			break;
		case 2: // rate result
		{
			try
			{
				activity.loadingDialog.cancelDialog();
			}
			catch (Exception e)
			{
			}
			Bundle receiveData = msg.getData();
			String sourceText = receiveData.getString("webkey");
			activity.handleResult(sourceText,2);
		}
			break;
		case IntegralClaimActivity.MSG_NO_DATA:
			try
			{
				activity.loadingDialog.cancelDialog();
			}
			catch (Exception e1)
			{
			}
			activity.toaster.showToast(activity.getResources().getString(R.string.no_date));
			LogCat.EChan("没有数据");
			break;
		}
	}
}
