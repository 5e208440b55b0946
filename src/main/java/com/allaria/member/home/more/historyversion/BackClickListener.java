/*
 * Finishes the history version screen when the clicked view has the back_button id; any other
 * view, including the right button, is ignored.
 */
package com.allaria.member.home.more.historyversion;

import android.view.View;

import com.allaria.member.R;

class BackClickListener implements View.OnClickListener {
		
		final HistoryVersionActivity activity;
		BackClickListener(HistoryVersionActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back_button:
				activity.finish();
				break;

			default:
				break;
			}
		}
		
	}
