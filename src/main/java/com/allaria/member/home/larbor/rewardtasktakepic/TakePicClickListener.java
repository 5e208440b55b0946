/*
 * Dispatches clicks from the activity's buttons by view id. The photo button opens the camera,
 * back finishes the activity, and finish posts a message and sends the completion request.
 */
package com.allaria.member.home.larbor.rewardtasktakepic;

import android.os.Message;
import android.view.View;

import com.allaria.member.R;

class TakePicClickListener implements View.OnClickListener {

	TakePicClickListener(RewardTaskTakepiclActivity activity) {
		this.activity = activity;
	}

	final RewardTaskTakepiclActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_zhaopian:
			activity.launchCamera();
			break;
		case R.id.backButton:
			activity.finish();//直接finish
			break;
		case R.id.ibt_finish:
			Message msgso = Message.obtain();
			// 1 is MSG_SUBMIT; the handler answers it with a progress dialog and SubmitToWeb("",
			// "").
			msgso.what = 1;
			activity.handler.sendMessage(msgso);
			activity.CompleteTask();
			break;
		default:
			break;
		}

	}

}
