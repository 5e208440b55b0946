package com.allaria.member.home.larbor.publishrewardtask;

import android.view.View;

import com.allaria.member.R;

class RemoveRowListener implements View.OnClickListener {

	final PublishRewardTaskActivity activity;
	
	RemoveRowListener(PublishRewardTaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.rowCount--;
		activity.answerListLayout.removeViewAt(activity.answerRows.size());
		activity.answerRows.remove(activity.answerRows.size() - 1);
		if (activity.answerRows.size() == 0) {
            activity.answerLetters.remove(activity.answerRows.size() + 1);
            activity.addAnswerButton.setVisibility(View.VISIBLE);
        }else if (activity.answerRows.size() >= activity.answerLabels.length) {
            activity.toaster.showToast(R.string.options_to_many);
        }
        else {
            activity.answerRows.get(activity.answerRows.size() - 1).getLin().setVisibility(View.VISIBLE);
            activity.answerLetters.remove(activity.answerRows.size() + 1);
            activity.spinnerAdapter.notifyDataSetChanged();
        }
	}

}
