package com.allaria.member.home.pubrestaurant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * On every connectivity change the no-network button and the list are refreshed through message 4
 * (huoqudata), which reads the current network state.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final PubRestaurantActivity activity;

	ConnectivityReceiver(PubRestaurantActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			activity.connectivityManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			activity.networkInfo = activity.connectivityManager.getActiveNetworkInfo();
			activity.handler.sendEmptyMessage(4);
		}
	}
}
