/*
 * Stand-in for the Baidu place search (com.baidu.mapapi.search.poi.PoiSearch). It answers from
 * the local pharmacy list (search.core.LocalPharmacies): a nearby search gives the entries
 * matching the keyword within the radius of the point, nearest first; answers arrive on the
 * main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPharmacies;

public class PoiSearch {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		final PoiResult result = new PoiResult(
				LocalPharmacies.find(option.keyword, null, option.location, option.radius));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		// Always true here; Baidu returns false when a search cannot be sent.
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		final PoiDetailResult result = new PoiDetailResult(LocalPharmacies.byUid(option.uid));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiDetailResult(result);
				}
			}
		});
		return true;
	}

	/** Answers not yet delivered are dropped. */
	public void destroy() {
		listener = null;
		mainHandler.removeCallbacksAndMessages(null);
	}
}
