/*
 * Opens MyWeblActivity when the bound view is clicked, passing the trimmed text of the given
 * EditText as the "url" extra.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class RewardTaskAdOpenWebClickListener implements View.OnClickListener {
	final RewardTaskAdActivity activity;
	final EditText urlEdit;

	RewardTaskAdOpenWebClickListener(RewardTaskAdActivity activity,
			EditText urlEdit) {
		this.activity = activity;
		this.urlEdit = urlEdit;
	}

	@Override
	public void onClick(View v) {
		
		
		
		Intent launchIntent = new Intent(activity.context, MyWeblActivity.class);
		// The text is read at click time, not at construction, so the latest input is sent; empty
		// text still starts the activity with an empty url.
		launchIntent.putExtra("url", urlEdit.getText().toString().trim());
		activity.startActivity(launchIntent);
		
		
		
	}
}
