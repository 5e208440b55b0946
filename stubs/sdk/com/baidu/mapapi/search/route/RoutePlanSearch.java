// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers each search on the main thread, as the SDK does, with a route made of the given start
 * and end (there is no road network here): along the meridian of the start to the latitude of the
 * end, then along that parallel to the end, one step for every stretch of at most 500 m. A search
 * without both nodes finds nothing.
 */
public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** Frees the search: results still under way reach no listener. */
	public void destroy() {
		listener = null;
	}

	public void walkingSearch(WalkingRoutePlanOption option) {
		List<RouteStep> steps = steps(option.from, option.to);
		final WalkingRouteResult result = steps == null
				? new WalkingRouteResult(ERRORNO.RESULT_NOT_FOUND, null)
				: new WalkingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(new WalkingRouteLine(steps)));
		handler.post(() -> {
			if (listener != null) {
				listener.onGetWalkingRouteResult(result);
			}
		});
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		List<RouteStep> steps = steps(option.from, option.to);
		final DrivingRouteResult result = steps == null
				? new DrivingRouteResult(ERRORNO.RESULT_NOT_FOUND, null)
				: new DrivingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(new RouteLine(steps)));
		handler.post(() -> {
			if (listener != null) {
				listener.onGetDrivingRouteResult(result);
			}
		});
	}

	public void transitSearch(TransitRoutePlanOption option) {
		List<RouteStep> steps = steps(option.from, option.to);
		final TransitRouteResult result = steps == null
				? new TransitRouteResult(ERRORNO.RESULT_NOT_FOUND, null)
				: new TransitRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(new RouteLine(steps)));
		handler.post(() -> {
			if (listener != null) {
				listener.onGetTransitRouteResult(result);
			}
		});
	}

	private static List<RouteStep> steps(PlanNode from, PlanNode to) {
		if (from == null || to == null || from.location == null || to.location == null) {
			return null;
		}
		LatLng corner = new LatLng(to.location.latitude, from.location.longitude);
		List<RouteStep> steps = new ArrayList<RouteStep>();
		addLeg(steps, from.location, corner);
		addLeg(steps, corner, to.location);
		if (steps.isEmpty()) {
			steps.add(new RouteStep(new ArrayList<LatLng>(Arrays.asList(from.location, to.location))));
		}
		return steps;
	}

	/** One leg cut into equal steps of at most STEP metres; a leg of no length adds none. */
	private static void addLeg(List<RouteStep> steps, LatLng a, LatLng b) {
		int n = (int) Math.ceil(DistanceUtil.getDistance(a, b) / STEP);
		for (int i = 0; i < n; i++) {
			LatLng p = new LatLng(a.latitude + (b.latitude - a.latitude) * i / n, a.longitude + (b.longitude - a.longitude) * i / n);
			LatLng q = new LatLng(a.latitude + (b.latitude - a.latitude) * (i + 1) / n,
					a.longitude + (b.longitude - a.longitude) * (i + 1) / n);
			steps.add(new RouteStep(new ArrayList<LatLng>(Arrays.asList(p, q))));
		}
	}

	private static final double STEP = 500;
}
