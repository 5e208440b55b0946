/*
 * Opens the detail screen for a tapped row by putting the element at the clicked position in the
 * activity's items list into the intent under "taskInfo", which RewardTaskDetailActivity reads
 * back.
 */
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

  ItemClickListener(RewardTaskQuestionListActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    LogCat.EChan("setOnItemClickListener");
    Intent intent = new Intent(this.activity, RewardTaskDetailActivity.class);
    // The element must be Serializable or the cast throws.
    intent.putExtra("taskInfo", (Serializable)this.activity.items.get(position));
    this.activity.startActivity(intent);
  }
}
