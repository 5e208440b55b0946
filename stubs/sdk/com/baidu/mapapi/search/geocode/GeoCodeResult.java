// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Result of an address-to-point search; the code only receives the type (it never searches by address). */
public class GeoCodeResult extends SearchResult {
}
