package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.content.Intent;
import android.view.View;

import com.allaria.member.home.larbor.publishrewardtask.PublishRewardTaskActivity;

class QuestionListClickListener
  implements View.OnClickListener
{
  final RewardTaskQuestionListActivity activity;

  QuestionListClickListener(RewardTaskQuestionListActivity paramRewardTaskQuestionListActivity)
  {
    this.activity = paramRewardTaskQuestionListActivity;
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131362852:
      this.activity.finish();
      break;
    case 2131362855:
      Intent localIntent = new Intent(this.activity, PublishRewardTaskActivity.class);
      localIntent.putExtra("taskType", "4");
      this.activity.startActivity(localIntent);
      break;
    default:
      break;
    }
  }
}
