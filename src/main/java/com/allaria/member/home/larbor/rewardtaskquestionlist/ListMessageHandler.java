/*
 * Drives the reward-task list screen from numbered messages on the handler's thread. Message 1
 * shows a loading dialog and requests the list for the activity's taskType, 2 closes the dialog
 * and passes the "webkey" bundle text to handleResponse, and 8, 9, 10 and 15 close the dialog and
 * show a fixed error toast.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;

class ListMessageHandler extends Handler
{
  final RewardTaskListActivity activity;

  ListMessageHandler(RewardTaskListActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      try
      {
        this.activity.loadingDialog.showDialog(2131493809);
      }
      catch (Exception e)
      {
      }
      // taskType is read when the message is handled, not when it was sent.
      this.activity.initRewardTaskList(this.activity.taskType);
      break;
    case 2:
      try
      {
        this.activity.loadingDialog.cancelDialog();
      }
      catch (Exception e)
      {
      }
      String response = msg.getData().getString("webkey");
      // A null or empty reply is passed on as is, so handleResponse receives it, unlike in
      // ActivityMessageHandler.
      this.activity.handleResponse(response, 2);
      break;
    case 8:
      try
      {
        this.activity.loadingDialog.cancelDialog();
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
        this.activity.loadingDialog.cancelDialog();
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
        this.activity.loadingDialog.dismiss();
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
        this.activity.loadingDialog.dismiss();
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
