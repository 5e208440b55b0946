/*
 * Handles the two title-bar buttons of the question list: the left one closes the screen and the
 * right one opens the publish screen with taskType "4"; any other view id is ignored.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.content.Intent;
import android.view.View;

import com.allaria.member.R;
import com.allaria.member.home.larbor.publishrewardtask.PublishRewardTaskActivity;

class QuestionListClickListener
  implements View.OnClickListener
{
  final RewardTaskQuestionListActivity activity;

  QuestionListClickListener(RewardTaskQuestionListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.public_title_bar_leftbutton:
      this.activity.finish();
      break;
    case R.id.public_title_bar_rightbutton:
      Intent intent = new Intent(this.activity, PublishRewardTaskActivity.class);
      // Sent as a String extra, so the receiver has to read it with a String getter.
      intent.putExtra("taskType", "4");
      this.activity.startActivity(intent);
      break;
    default:
      break;
    }
  }
}
