/*
 * Records the chosen answer by scanning the activity's option buttons for the checked one instead
 * of using checkedId.
 */
package com.allaria.member.home.larbor.rewardtaskquestionlist.rewardtaskdetail;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class CheckedChangeListener
  implements RadioGroup.OnCheckedChangeListener
{
  final RewardTaskDetailActivity activity;

  CheckedChangeListener(RewardTaskDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    for (int i = 0; i < this.activity.optionViews.size(); i++)
      if (((RadioButton)this.activity.optionViews.get(i)).isChecked()) {
        this.activity.selectedIndex = i;
        // Answer numbers are 1-based text, e.g. the third button, i = 2, gives "3".
        this.activity.answerId = ((i + 1) + "");
      }
  }
}
