/*
 * Stand-in for the Baidu suggestion search (com.baidu.mapapi.search.sug.SuggestionSearch). It
 * suggests the names of the local pharmacies (search.core.LocalPharmacies) matching the keyword
 * in the given city, nearest to the given point first; answers arrive on the main thread.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPharmacies;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (PoiInfo poi : LocalPharmacies.find(option.keyword, option.city, option.location, 0)) {
			SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
			info.key = poi.name;
			info.city = poi.city;
			info.uid = poi.uid;
			info.pt = poi.location;
			suggestions.add(info);
		}
		final SuggestionResult result = new SuggestionResult(suggestions);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		// Always true here; Baidu returns false when the request cannot be sent.
		return true;
	}

	/** Answers not yet delivered are dropped. */
	public void destroy() {
		listener = null;
		mainHandler.removeCallbacksAndMessages(null);
	}
}
