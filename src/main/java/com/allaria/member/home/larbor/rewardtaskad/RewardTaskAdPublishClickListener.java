/*
 * Checks the three ad inputs and submits them. When title, content and reward are all non-empty
 * after trimming, it calls publishAndEditAD with the trimmed texts, the activity's selectedIndex
 * and the msgid of the ad at that index; otherwise it shows a toast.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allaria.member.R;

class RewardTaskAdPublishClickListener implements View.OnClickListener {
	final RewardTaskAdActivity activity;
	final EditText contentEdit;
	final EditText titleEdit;
	final EditText rewardEdit;

	RewardTaskAdPublishClickListener(RewardTaskAdActivity activity,
			EditText titleEdit, EditText contentEdit, EditText rewardEdit) {
		this.activity = activity;
		this.titleEdit = titleEdit;
		this.contentEdit = contentEdit;
		this.rewardEdit = rewardEdit;
	}

	@Override
	public void onClick(View v) {

		// Each text is trimmed before the check, so input made only of whitespace counts as empty.
		if (!TextUtils.isEmpty(titleEdit.getText().toString().trim()) && !TextUtils.isEmpty(contentEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(rewardEdit.getText().toString().trim())) {

			
				// selectedIndex must be a valid index into adList when the button is pressed, or
				// get throws IndexOutOfBoundsException.
				activity.publishAndEditAD(titleEdit.getText().toString().trim(),
								contentEdit.getText().toString().trim(),
								rewardEdit.getText().toString().trim(),
								activity.selectedIndex,activity.adList.get
								(activity.selectedIndex).getMsgid());
		
		} else {
			Toast.makeText(activity.context, activity.getString(R.string.is_empty), Toast.LENGTH_SHORT).show();
		}

	}
}
