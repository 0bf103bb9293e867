/* Stand-in for a Baidu suggestion result (com.baidu.mapapi.search.sug.SuggestionResult). The list is empty, never null. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

	/**
	 * Baidu's SuggestionInfo also has district; this stub has only these four.
	 */
	public static class SuggestionInfo {
		public String key = "";
		public String city = "";
		public String uid = "";
		public LatLng pt;
	}

	private final List<SuggestionInfo> suggestions;

	SuggestionResult(List<SuggestionInfo> suggestions) {
		this.suggestions = suggestions;
		error = suggestions.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
