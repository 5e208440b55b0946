package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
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
    case R.id.public_title_bar_leftbutton:
      this.activity.finish();
      break;
    case R.id.public_title_bar_rightbutton:
      Intent localIntent = new Intent(this.activity, PublishRewardTaskActivity.class);
      localIntent.putExtra("taskType", "4");
      this.activity.startActivity(localIntent);
      break;
    default:
      break;
    }
  }
}
