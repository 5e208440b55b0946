/*
 * Runs the detail screen's request steps and result messages on the handler's thread. Message 1
 * shows the loading dialog and calls SubmitToWeb with two empty strings; 2 closes it and passes
 * the "webkey" bundle text to handleResult. handleResult posts 8, 9, 10 or 15 back onto this
 * handler when the reply is a status marker, and those cases close the dialog, log and show a
 * fixed toast.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist.rewardtaskdetail;

import android.os.Handler;
import android.os.Message;

import com.draravel.utils.base.LogCat;

class DetailMessageHandler extends Handler
{
    final RewardTaskDetailActivity activity;

    DetailMessageHandler(RewardTaskDetailActivity activity)
    {
      this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
      case 1:
        // The dialog is shown before SubmitToWeb starts its thread, so it is up while the post
        // runs.
        this.activity.progressDialog.showDialog(2131493809);
        this.activity.SubmitToWeb("", "");
        break;
      case 2:
        this.activity.progressDialog.cancelDialog();
        String response = msg.getData().getString("webkey");
        // A null reply is passed on; handleResult shows a toast for null or empty text.
        this.activity.handleResult(response, 2);
        break;
      case 8:
        try
        {
          this.activity.progressDialog.cancelDialog(); } catch (Exception e) {
          e.printStackTrace();
        }
        this.activity.toast.showToast(this.activity.getResources().getString(2131493813));
        LogCat.EChan("没有数据");
        break;
      case 9:
        try
        {
          this.activity.progressDialog.cancelDialog(); } catch (Exception e) {
          e.printStackTrace();
        }
        this.activity.toast.showToast(this.activity.getResources().getString(2131493638));
        LogCat.EChan("网络不通");
        break;
      case 10:
        try
        {
          this.activity.progressDialog.dismiss(); } catch (Exception e) {
          e.printStackTrace();
        }
        this.activity.toast.showToast(this.activity.getResources().getString(2131493266));
        LogCat.EChan("连接超时");
        break;
      case 15:
        try
        {
          this.activity.progressDialog.dismiss(); } catch (Exception e) {
          e.printStackTrace();
        }
        this.activity.toast.showToast(this.activity.getResources().getString(2131493814));
        LogCat.EChan("网络环境不稳定，请稍后再试");
        break;
      default:
        break;
      }
    }
  }
