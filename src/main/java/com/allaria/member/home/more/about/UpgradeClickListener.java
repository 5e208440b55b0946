/*
 * Starts the background download of a new version when the upgrade offer is confirmed.
 * UpdateService gets the download URL from verInfo under "appurl" and the app's display name under
 * "app_name".
 */
package com.allaria.member.home.more.about;

import android.content.DialogInterface;
import android.content.Intent;

import com.draravel.utils.updateservice.UpdateService;
import com.allaria.member.R;
import com.allaria.member.login.VerInfo;

/**
 * 下载任务
 * 
 */
class UpgradeClickListener implements DialogInterface.OnClickListener {
	final VerInfo info ;
	final  AboutActivity activity ;
	
	UpgradeClickListener(AboutActivity activity,VerInfo info){
		this.info = info;
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent mIntent = new Intent(activity, UpdateService.class);
		mIntent.putExtra("appurl", info.getDownurl());
		mIntent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
		activity.startService(mIntent);
	}
}
