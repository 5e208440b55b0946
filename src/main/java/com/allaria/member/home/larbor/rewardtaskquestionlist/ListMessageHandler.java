package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;

class ListMessageHandler extends Handler
{
  final RewardTaskListActivity activity;

  ListMessageHandler(RewardTaskListActivity paramRewardTaskListActivity)
  {
    this.activity = paramRewardTaskListActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 1:
      try
      {
        this.activity.loadingDialog.showDialog(2131493809);
      }
      catch (Exception localException7)
      {
      }
      this.activity.initRewardTaskList(this.activity.taskType);
      break;
    case 2:
      try
      {
        this.activity.loadingDialog.cancelDialog();
      }
      catch (Exception localException6)
      {
      }
      String str7 = paramMessage.getData().getString("webkey");
      this.activity.handleResponse(str7, 2);
      break;
    case 8:
      try
      {
        this.activity.loadingDialog.cancelDialog();
      }
      catch (Exception localException5)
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
      catch (Exception localException4)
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
      catch (Exception localException3)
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
      catch (Exception localException2)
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
