/*
 * Immutable record of one HTTP request: the constructor sets all five string fields once and the
 * getters only return them, so a record never changes after it is stored.
 */
package com.allaria.common.debug.activity;

/**
 * One HTTP request as HttpHelperPost records it for the debug viewer.
 */
public class RequestRecord {
	private final String time;
	private final String url;
	private final String request;
	private final String response;
	private final String netSize;

	public RequestRecord(String time, String url, String request, String response, String netSize) {
		this.time = time;
		this.url = url;
		this.request = request;
		this.response = response;
		this.netSize = netSize;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public String getRequest() {
		return request;
	}

	public String getResponse() {
		return response;
	}

	public String getNetSize() {
		return netSize;
	}
}
