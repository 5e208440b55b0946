package com.allaria.member.home.consumercooperatives.googlemap;

import android.text.Html;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a Directions reply (routes[].legs[].steps[]). Every method walks the steps in the same
 * order, so index i of the step texts and of the end points belongs to the same step.
 */
class DirectionsJsonParser {

	/**
	 * One list per route; each holds the decoded polyline points of its steps as maps with the
	 * keys "lat" and "lng" (decimal strings).
	 */
	List parse(JSONObject jObject) {
		List routes = new ArrayList();
		try {
			JSONArray jRoutes = jObject.getJSONArray("routes");
			for (int i = 0; i < jRoutes.length(); i++) {
				List path = new ArrayList();
				JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
				for (int j = 0; j < jLegs.length(); j++) {
					JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
					for (int k = 0; k < jSteps.length(); k++) {
						String polyline = jSteps.getJSONObject(k)
								.getJSONObject("polyline").getString("points");
						List points = decodePoly(polyline);
						for (int l = 0; l < points.size(); l++) {
							LatLng point = (LatLng) points.get(l);
							HashMap hm = new HashMap();
							hm.put("lat", Double.toString(point.latitude));
							hm.put("lng", Double.toString(point.longitude));
							path.add(hm);
						}
					}
				}
				routes.add(path);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return routes;
	}

	/**
	 * The instruction of every step, as plain text (html_instructions without its markup).
	 */
	List getJSONValue(JSONObject jObject) {
		List texts = new ArrayList();
		for (JSONObject step : steps(jObject)) {
			texts.add(Html.fromHtml(step.optString("html_instructions")).toString().trim());
		}
		return texts;
	}

	/**
	 * The end point of every step, as LatLng.
	 */
	List getEndLocation(JSONObject jObject) {
		List ends = new ArrayList();
		try {
			for (JSONObject step : steps(jObject)) {
				JSONObject end = step.getJSONObject("end_location");
				ends.add(new LatLng(end.getDouble("lat"), end.getDouble("lng")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ends;
	}

	/**
	 * Every step of every leg of every route, in order.
	 */
	private List<JSONObject> steps(JSONObject jObject) {
		List<JSONObject> steps = new ArrayList<JSONObject>();
		try {
			JSONArray jRoutes = jObject.getJSONArray("routes");
			for (int i = 0; i < jRoutes.length(); i++) {
				JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
				for (int j = 0; j < jLegs.length(); j++) {
					JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
					for (int k = 0; k < jSteps.length(); k++) {
						steps.add(jSteps.getJSONObject(k));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return steps;
	}

	/**
	 * Decodes an encoded polyline: per point, latitude then longitude deltas in 1e-5 degrees,
	 * each a zig-zag signed value in 5-bit chunks (ASCII offset 63, 0x20 = more chunks follow).
	 */
	private List decodePoly(String encoded) {
		List poly = new ArrayList();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;
		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
