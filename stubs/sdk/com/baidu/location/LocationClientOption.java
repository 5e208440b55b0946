// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project; the SDK is not served by any registry.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	/** "gcj02" (the SDK's default) or "bd09ll"; anything else leaves the device's WGS-84. */
	String coorType = "gcj02";
	/** Repeat interval in ms; under 1000 the client locates once per start. */
	int scanSpan;
	int priority;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
