// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.map;

/** A point of interest on the map. The stand-in draws no POIs, so none is ever clicked; the type is only the listener's parameter. */
public class MapPoi {
}
