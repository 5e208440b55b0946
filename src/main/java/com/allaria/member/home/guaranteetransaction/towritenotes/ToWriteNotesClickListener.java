/*
 * Handles clicks on the back and submit buttons: back closes the screen, and submit asks the
 * handler to send only when the trimmed note is non-empty.
 */
package com.allaria.member.home.guaranteetransaction.towritenotes;

import android.view.View;
import android.widget.Toast;

import com.allaria.member.R;

/**
 * 标题栏返回键和提交按钮的点击监听
 */

class ToWriteNotesClickListener implements View.OnClickListener {

	final ToWriteNotesActivity activity;

	ToWriteNotesClickListener(ToWriteNotesActivity i) {
		activity = i;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.side_menu_profile:
			activity.finish();
			break;
		case R.id.towritenotes_submit:
			// A blank or whitespace-only note shows a toast instead.
			if (!activity.noteInput.getText().toString().trim().equals("")) {
				activity.handler.sendEmptyMessage(1);

			} else {
				Toast.makeText(activity.getBaseContext(),
						ToWriteNotesActivity.appContext.getString(R.string.notnull_loanEdit),
						Toast.LENGTH_SHORT).show();

			}
			break;
		default:
			break;
		}
	}
}
