// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project; the SDK is not served by any registry.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
