/*
 * Stand-in for Baidu's place overlay (com.baidu.mapapi.overlayutil.PoiOverlay, shipped by Baidu
 * as demo source beside the SDK): puts one marker per place of a search result on the map, and
 * turns a marker click into onPoiClick(index).
 */
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

	private static final String INDEX = "index";

	private final BaiduMap baiduMap;
	private PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(PoiResult result) {
		poiResult = result;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	/** One marker per place that has a location, carrying the place's index. */
	public void addToMap() {
		if (poiResult == null) {
			return;
		}
		List<PoiInfo> pois = poiResult.getAllPoi();
		for (int i = 0; i < pois.size(); i++) {
			if (pois.get(i).location != null) {
				Bundle extra = new Bundle();
				extra.putInt(INDEX, i);
				baiduMap.addMarker(pois.get(i).location, extra);
			}
		}
	}

	/** Centres the map on the middle of the places' bounds. */
	public void zoomToSpan() {
		if (poiResult == null || poiResult.getAllPoi().isEmpty()) {
			return;
		}
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (PoiInfo poi : poiResult.getAllPoi()) {
			if (poi.location != null) {
				minLat = Math.min(minLat, poi.location.latitude);
				maxLat = Math.max(maxLat, poi.location.latitude);
				minLng = Math.min(minLng, poi.location.longitude);
				maxLng = Math.max(maxLng, poi.location.longitude);
			}
		}
		if (minLat <= maxLat) {
			// Zoom stays as it was; the real overlay's zoomToSpan also zooms to fit all places.
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(
					new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
		}
	}

	/** Override to act on a click on the marker of place index. */
	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle extra = marker.getExtraInfo();
		if (extra == null || !extra.containsKey(INDEX)) {
			return false;
		}
		return onPoiClick(extra.getInt(INDEX));
	}
}
