package com.allaria.member.home.larbor.rewardtaskquestionlist.rewardtaskdetail;

import android.os.Message;
import android.view.View;

class DetailClickListener
  implements View.OnClickListener
{
  final RewardTaskDetailActivity activity;

  DetailClickListener(RewardTaskDetailActivity paramRewardTaskDetailActivity)
  {
    this.activity = paramRewardTaskDetailActivity;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case 2131362604:
      if (this.activity.answerId.equals(""))
        this.activity.toast.showToast(2131492981);
      else
        this.activity.completeTask();
      break;
    case 2131362852:
      this.activity.finish();
      break;
    case 2131362855:
      Message msg = Message.obtain();
      msg.what = 1;
      this.activity.handler.sendMessage(msg);
      break;
    default:
      break;
    }
  }
}
