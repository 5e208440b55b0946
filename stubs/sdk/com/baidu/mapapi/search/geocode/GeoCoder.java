// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordConvert;

import java.io.IOException;
import java.util.List;

/**
 * Reverse geocoding through the app's Android Geocoder (the one SDKInitializer made): the BD-09
 * point is converted to WGS-84 and looked up; the answer goes to the listener on the main thread.
 */
public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Frees the search: results still under way reach no listener. */
	public void destroy() {
		listener = null;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng point = option.location;
		handler.post(() -> {
			ReverseGeoCodeResult result = new ReverseGeoCodeResult(lookUp(point));
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
	}

	private static Address lookUp(LatLng bd09) {
		Geocoder geocoder = SDKInitializer.getGeocoder();
		if (bd09 == null || geocoder == null || !Geocoder.isPresent()) {
			return null;
		}
		LatLng wgs = CoordConvert.gcj02ToWgs84(CoordConvert.bd09ToGcj02(bd09));
		try {
			List<Address> found = geocoder.getFromLocation(wgs.latitude, wgs.longitude, 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (IOException e) {
			return null;
		}
	}
}
