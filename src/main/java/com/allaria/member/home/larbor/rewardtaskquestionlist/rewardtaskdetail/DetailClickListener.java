/*
 * Routes clicks on the detail screen: submit, back, and the add button, which posts message 1 to
 * the activity's handler.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist.rewardtaskdetail;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class DetailClickListener
  implements View.OnClickListener
{
  final RewardTaskDetailActivity activity;

  DetailClickListener(RewardTaskDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.submit_button_id:
      // answerId stays "" until an option is checked, so an unanswered task gets a toast instead
      // of a request.
      if (this.activity.answerId.equals(""))
        this.activity.toast.showToast(2131492981);
      else
        this.activity.completeTask();
      break;
    case R.id.backbtn_id:
      this.activity.finish();
      break;
    case R.id.addbtn_id:
      Message msg = Message.obtain();
      msg.what = 1;
      this.activity.handler.sendMessage(msg);
      break;
    default:
      break;
    }
  }
}
