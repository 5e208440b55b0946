/*
 * Reacts to a tap on an ad slot by its isUse value: "1" opens the activity's edit dialog for that
 * position, "0" shows a toast only when the tapped slot is the first one, and any other value does
 * nothing.
 */
package com.allaria.member.home.larbor.rewardtaskad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.allaria.member.R;

class RewardTaskAdItemClickListener implements AdapterView.OnItemClickListener {
	final RewardTaskAdActivity activity;

	RewardTaskAdItemClickListener(RewardTaskAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A slot whose isUse is null throws NullPointerException here.
			if(activity.adList.get(position).getIsUse().equals("1")){
				
				activity.showEditDialog(0,position);
				
			} else if (activity.adList.get(position).getIsUse().equals("0")) 
				
				{
				if (position == 0) {
					Toast.makeText(activity, activity.getString(R.string.no_deit), Toast.LENGTH_SHORT).show();
				}
			}

		
	}
}
