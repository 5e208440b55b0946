/*
 * Turns message codes into UI steps on the owning activity, on the thread this handler runs on.
 * Codes 1 and 3 show a loading dialog and then start the task-list fetch or SUBMITTOINFO; codes 2
 * and 4 close the dialog and pass the "webkey" string from the message data to handleResponse with
 * that same code as the action. Codes 8, 9, 10 and 15 close the dialog and show a string-resource
 * toast; other codes do nothing.
 */
package com.allaria.member.home.larbor.rewardtasklist;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;

class RewardTaskListHandler extends Handler
{
	final RewardTaskListlActivity activity;

	RewardTaskListHandler(RewardTaskListlActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 1:
			// The dialog call has its own try, so a failure there still lets the fetch below
			// start.
			try
			{
				this.activity.dialogHelper.showDialog(2131493809);
			}
			catch (Exception e)
			{
			}
			this.activity.initRewardTaskList(this.activity.taskType);
			break;
		case 2:
			try
			{
				// Everything sits in one try, so an exception from the dialog also skips
				// handleResponse.
				this.activity.dialogHelper.cancelDialog();
				String webResult = message.getData().getString("webkey");
				this.activity.handleResponse(webResult, 2);
			}
			catch (Exception e)
			{
			}
			break;
		case 3:
			try
			{
				this.activity.dialogHelper.showDialog(2131493841, false);
			}
			catch (Exception e)
			{
			}
			this.activity.SUBMITTOINFO();
			break;
		case 4:
			try
			{
				this.activity.dialogHelper.cancelDialog();
				String webResult = message.getData().getString("webkey");
				this.activity.handleResponse(webResult, 4);
			}
			catch (Exception e)
			{
			}
			break;
		case 8:
			try
			{
				this.activity.dialogHelper.cancelDialog();
			}
			catch (Exception e)
			{
			}
			this.activity.toastHelper.showToast(this.activity.getResources().getString(2131493813));
			LogCat.EChan("没有数据");
			break;
		case 9:
			try
			{
				this.activity.dialogHelper.cancelDialog();
			}
			catch (Exception e)
			{
			}
			this.activity.toastHelper.showToast(this.activity.getResources().getString(2131493638));
			LogCat.EChan("网络不通");
			break;
		case 10:
			try
			{
				this.activity.dialogHelper.dismiss();
			}
			catch (Exception e)
			{
			}
			this.activity.toastHelper.showToast(this.activity.getResources().getString(2131493266));
			LogCat.EChan("连接超时");
			break;
		case 15:
			try
			{
				this.activity.dialogHelper.dismiss();
			}
			catch (Exception e)
			{
			}
			this.activity.toastHelper.showToast(this.activity.getResources().getString(2131493814));
			LogCat.EChan("网络环境不稳定，请稍后再试");
			break;
		default:
			break;
		}
	}
}
