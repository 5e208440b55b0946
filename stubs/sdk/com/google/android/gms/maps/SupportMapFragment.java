// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project; Play services are not served by any registry here.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A fragment holding one GoogleMap; its view passes taps and long presses to the map. */
public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MapSurface surface = new MapSurface(inflater.getContext(), map);
		map.attach(surface);
		return surface;
	}

	public GoogleMap getMap() {
		return map;
	}

	private static class MapSurface extends FrameLayout {
		private final GoogleMap map;

		MapSurface(Context context, GoogleMap map) {
			super(context);
			this.map = map;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				boolean longPress = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
				map.onTap(event.getX(), event.getY(), longPress);
			}
			return true;
		}
	}
}
