/*
 * Handles each button of DirectionActivity by view id. Back finishes the activity, and the right
 * title button sends message 1 again and then calls HomeActivity.backHome. The three transport
 * buttons redraw the route in a new mode, and locate moves the camera back to the current
 * position.
 */
package com.allaria.member.home.consumercooperatives.googlemap;

import android.os.Message;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.allaria.member.R;
import com.allaria.member.home.HomeActivity;

class DirectionClickListener implements View.OnClickListener {
	final DirectionActivity activity;
	 DirectionClickListener(DirectionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			activity.finish();
			break;
		case R.id.right_btn:
		    Message msg=Message.obtain();
		    msg.what=1;
		    activity.handler.sendMessage(msg);
		    HomeActivity.backHome();
			break;
		case R.id.walking:
			// Each route button first clears the map so the old polyline and markers go away, then
			// sets the mode and sends message 1 again. Nothing happens while the map is null.
			if (activity.map == null) break;
			activity.map.clear();
			activity. highlightTransportButton(R.id.walking);
			activity.travelMode = "walking";
			activity.handler.sendEmptyMessage(1);
			break;
		case R.id.bus:
			if (activity.map == null) break;
			activity.map.clear();
			activity.highlightTransportButton(R.id.bus);
			activity.travelMode = "transit";
			activity.handler.sendEmptyMessage(1);
			break;

		case R.id.driving:
			if (activity.map == null) break;
			activity.map.clear();
			activity. highlightTransportButton(R.id.driving);
			activity.travelMode = "driving";
			activity.handler.sendEmptyMessage(1);
			break;
		case R.id.locate:
			if (activity.map == null) break;
			activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(
					DirectionActivity.currentLatLng, DirectionActivity.zoomLevel));
			break;
		}
	}
}
