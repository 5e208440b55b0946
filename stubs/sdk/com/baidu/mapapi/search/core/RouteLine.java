// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.search.core;

import java.util.List;

/** A route: its steps in order. */
public class RouteLine {
	private final List<RouteStep> steps;

	public RouteLine(List<RouteStep> steps) {
		this.steps = steps;
	}

	public List<RouteStep> getAllStep() {
		return steps;
	}
}
