/*
 * Removes the last option row when its delete button is clicked, keeping the details layout,
 * listRow, list and the add button in step.
 */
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
		activity.currentRow--;
		// The index is taken before listRow shrinks, so with three rows the child at index 3 is
		// removed.
		activity.details.removeViewAt(activity.listRow.size());
		activity.listRow.remove(activity.listRow.size() - 1);
		if (activity.listRow.size() == 0) {
            // With no rows left, list index 1 is removed and the add button is shown again.
            activity.list.remove(activity.listRow.size() + 1);
            activity.adapter.notifyDataSetChanged();
            activity.add2.setVisibility(View.VISIBLE);
        }else if (activity.listRow.size() >= activity.NumString.length) {
            activity.c.showToast(R.string.options_to_many);
        }
        else {
            // Otherwise the new last row's lin view is shown again. With two rows remaining, list
            // index 3 is removed.
            activity.listRow.get(activity.listRow.size() - 1).getLin().setVisibility(View.VISIBLE);
            activity.list.remove(activity.listRow.size() + 1);
            activity.adapter.notifyDataSetChanged();
        }
	}

}
