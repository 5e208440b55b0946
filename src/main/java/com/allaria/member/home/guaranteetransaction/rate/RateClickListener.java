/*
 * One listener, shared by the title bar and the link button. The back button finishes the
 * activity, and the link button opens a fixed web address through ACTION_VIEW. Any other view,
 * including the hidden title button, does nothing.
 */
package com.allaria.member.home.guaranteetransaction.rate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.allaria.member.R;

/**
 * 点击事件监听
 */
class RateClickListener implements OnClickListener {
	final RateActivity activity;
	RateClickListener(RateActivity rateActivity) {
		activity = rateActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn: /* 返回功能 */
			activity.finish();
			break;
		case R.id.rate_link_button:
			Uri uri = Uri.parse("http://www.rate-portal.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
