// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private final List<RouteLine> routeLines;

	DrivingRouteResult(ERRORNO error, List<RouteLine> routeLines) {
		this.error = error;
		this.routeLines = routeLines;
	}

	public List<RouteLine> getRouteLines() {
		return routeLines;
	}
}
