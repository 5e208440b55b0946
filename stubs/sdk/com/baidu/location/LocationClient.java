// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project; the SDK is not served by any registry.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers the device's location (Android's LocationManager: last known GPS fix when GPS is open,
 * else the last known network fix) to the registered listeners on the main thread, once after
 * start() and then every scanSpan ms until stop(). No fix is delivered as null.
 */
public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacks(scan);
		handler.post(scan);
	}

	public void stop() {
		handler.removeCallbacks(scan);
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (fix == null) {
			return null;
		}
		LatLng p = new LatLng(fix.getLatitude(), fix.getLongitude());
		if ("gcj02".equals(option.coorType)) {
			p = CoordConvert.wgs84ToGcj02(p);
		} else if ("bd09ll".equals(option.coorType)) {
			p = CoordConvert.gcj02ToBd09(CoordConvert.wgs84ToGcj02(p));
		}
		return new BDLocation(p.latitude, p.longitude, fix.getAccuracy());
	}
}
