/*
 * Parses a Directions JSON reply in the background and draws the result on DirectionActivity's
 * map. doInBackground fills the activity's stepTexts and routePoints and returns the route list.
 * onPostExecute, on the main thread, draws a polyline, two endpoint markers and the step markers,
 * and writes markerTitles for onMarkerClick to use.
 */
package com.allaria.member.home.consumercooperatives.googlemap;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.allaria.member.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class DirectionRouteTask extends AsyncTask {
	final DirectionActivity activity;
	 DirectionRouteTask(DirectionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... directions) {
		// The execute argument arrives as a String[] whose first element is the JSON text.
		List routes = parseDirections((String[])directions);
		return routes;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null result means parsing threw, so nothing is drawn.
		if (result == null) {
			return;
		}
		drawRoute((List)result);
		
	}
	protected List parseDirections(String... result) {
		List routes = null;
		JSONObject jObject;
		try {
			jObject = new JSONObject(result[0]);
			DirectionsJsonParser parser = new DirectionsJsonParser();

			// Starts parsing data
			routes = parser.parse(jObject);
			// These fields are written on the worker thread; drawRoute and onMarkerClick read them
			// afterwards on the main thread.
			activity. stepTexts = parser.getJSONValue(jObject);// 获取导航信息
			activity.routePoints = parser.getEndLocation(jObject);// 获取各步骤的终点坐标
		}

		catch (Exception e) {
			e.printStackTrace();
			routes = null;
		}
	
		return routes;
	}

	protected void drawRoute(List routes ) {
		ArrayList points = null;
		PolylineOptions polyLineOptions = null;

		// traversing through routes
		for (int i = 0; i < routes.size(); i++) {
			points = new ArrayList();
			polyLineOptions = new PolylineOptions();
			List path = (List) routes.get(i);

			for (int j = 0; j < path.size(); j++) {
				HashMap point = (HashMap) path.get(j);
				// Coordinates arrive as strings and are parsed here; a non-numeric value throws on
				// the main thread.
				double lat = Double.parseDouble((String) point.get("lat"));
				double lng = Double.parseDouble((String) point.get("lng"));
				LatLng position = new LatLng(lat, lng);

				points.add(position);
			}

			polyLineOptions.addAll(points);
			polyLineOptions.geodesic(true);
			polyLineOptions.width(5);
			polyLineOptions.color(Color.BLUE);
		}

		activity.map.addMarker(new MarkerOptions()
				.position(DirectionActivity.currentLatLng)
				.title("111")
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.maps_icon_place)));// 显示当前位置
		activity.map.addMarker(new MarkerOptions()
				.position(DirectionActivity.shopLatLng)
				.title("111")
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.maps_icon_shop)));// 显示商家位置
		if (polyLineOptions != null) {
			activity.map.addPolyline(polyLineOptions);
		}

		// The array length equals the number of route points, but only indices 0 to size-2 get a
		// title and a marker. For example, 4 points yield sss0, sss1 and sss2, and the last slot
		// stays null.
		activity.markerTitles = new String[ activity.routePoints.size()];
		for (int i = 0; i < activity.routePoints.size() - 1; i++) {
			activity.markerTitles[i] = "sss" + String.valueOf(i);
			activity.map.addMarker(new MarkerOptions()
					.position((LatLng) activity.routePoints.get(i))
					.title(activity.markerTitles[i])
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.circle))
					.infoWindowAnchor(0.5f, 0.5f)
					);
		}
	
	}

}
