// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.map;

/** Options from which BaiduMap.addOverlay builds an overlay. */
public abstract class OverlayOptions {
	abstract Overlay createOverlay();
}
