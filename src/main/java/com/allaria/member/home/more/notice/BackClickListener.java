/*
 * Finishes NoticeActivity when the clicked view has the back_button id; clicks on any other view
 * are ignored.
 */
package com.allaria.member.home.more.notice;

import android.view.View;

import com.allaria.member.R;

class BackClickListener implements View.OnClickListener {
		
		final NoticeActivity activity;
		BackClickListener(NoticeActivity activity){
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
