/*
 * Stand-in for the Baidu map controller (com.baidu.mapapi.map.BaiduMap): keeps the map type,
 * the "my location" data, the map status and the markers put on it.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private MapStatus mapStatus = new MapStatus.Builder().build();
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** Ignored while "my location" is not enabled, as in the real SDK. */
	public void setMyLocationData(MyLocationData data) {
		if (myLocationEnabled) {
			myLocationData = data;
		}
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	/** No animation is drawn: the new status is taken at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	/** Removes every marker. */
	public void clear() {
		markers.clear();
	}

	/**
	 * Only stored: nothing here ever calls it, whereas the real map calls it when a marker is
	 * tapped.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** The stand-in's form of addOverlay(MarkerOptions): a marker at position carrying extraInfo. */
	public Marker addMarker(LatLng position, Bundle extraInfo) {
		Marker marker = new Marker(position, extraInfo);
		markers.add(marker);
		return marker;
	}
}
