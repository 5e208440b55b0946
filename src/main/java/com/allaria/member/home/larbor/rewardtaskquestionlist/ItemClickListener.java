package com.allaria.member.home.larbor.rewardtaskquestionlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draravel.utils.base.LogCat;
import com.allaria.member.home.larbor.rewardtaskquestionlist.rewardtaskdetail.RewardTaskDetailActivity;

import java.io.Serializable;

class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RewardTaskQuestionListActivity activity;

  ItemClickListener(RewardTaskQuestionListActivity paramRewardTaskQuestionListActivity)
  {
    this.activity = paramRewardTaskQuestionListActivity;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    LogCat.EChan("setOnItemClickListener");
    Intent localIntent = new Intent(this.activity, RewardTaskDetailActivity.class);
    localIntent.putExtra("taskInfo", (Serializable)this.activity.items.get(paramInt));
    this.activity.startActivity(localIntent);
  }
}
