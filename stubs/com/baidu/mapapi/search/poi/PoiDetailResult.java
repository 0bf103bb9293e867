/* Stand-in for a Baidu place detail result (com.baidu.mapapi.search.poi.PoiDetailResult): found or not. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	PoiDetailResult(PoiInfo poi) {
		error = poi == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}
}
