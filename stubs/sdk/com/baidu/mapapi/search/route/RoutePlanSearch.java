// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers each search on the main thread, as the SDK does, with a route made of the given start
 * and end: one step straight from one to the other (there is no road network here). A search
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
		List<LatLng> points = new ArrayList<LatLng>(Arrays.asList(from.location, to.location));
		return Collections.singletonList(new RouteStep(points));
	}
}
