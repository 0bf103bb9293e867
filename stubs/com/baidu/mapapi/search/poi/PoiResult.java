/* Stand-in for a Baidu place search result (com.baidu.mapapi.search.poi.PoiResult). Lists are empty, never null. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

	private final List<PoiInfo> pois;
	private final List<CityInfo> suggestCities = new ArrayList<CityInfo>();

	PoiResult(List<PoiInfo> pois) {
		this.pois = pois;
		error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	/**
	 * Always empty in this stub. The real SDK fills this list for ambiguous keywords.
	 */
	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}
}
