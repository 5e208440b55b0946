/*
 * Finishes the browser when the bottom bar's left button is clicked; clicks from any other view
 * id, such as the hidden right button, do nothing.
 */
package com.allaria.member.home.more.browser;

import android.view.View;

import com.allaria.member.R;

class CloseClickListener implements View.OnClickListener {
	final  BrowserActivity activity ;
	CloseClickListener(BrowserActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_botton:
			activity.finish();
			break;
		}
	}
}
