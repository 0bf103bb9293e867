/*
 * Shows pharmacies near the device on a map. onCreate initializes the map SDK before inflating the
 * layout, then initMap configures the map, starts a location client and creates the POI and
 * suggestion searches with this activity as their listener. Every location fix reaching
 * MapLocationListener recenters the map on the device and starts a nearby POI search;
 * onGetPoiResult turns the hits into poiData maps, draws them as markers through
 * PharmacyPoiOverlay and makes the "more" row clickable. onResume, onPause and onDestroy forward
 * the lifecycle to the map view and release the location client and searches.
 */
package com.evredex.drugshop;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HPDSPharmacyMapActivity extends Activity implements
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener,Serializable {
	private RelativeLayout backLayout;

	private RelativeLayout moreLayout;

	MapView mapView = null;

	private PoiSearch poiSearch = null;

	private SuggestionSearch suggestionSearch = null;

	private BaiduMap baiduMap = null;

	private BaiduMapOptions mapOptions;

	// 定位相关
	public LocationClient locationClient = null;

	public BDLocationListener locationListener = new MapLocationListener();

	private List<PoiInfo> poiInfos;

	/**
	 * True until the first fix has animated the map to the device position.
	 */
	boolean firstLocate = true;

	// 接收数据
	List<Map<String, Object>> poiData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialized before setContentView, because the layout inflates the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_hpdspharmacy_map);
		initMap();
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		mapOptions = new BaiduMapOptions();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setMyLocationEnabled(true);

		// 设置定位初始化
		locationClient = new LocationClient(this.getApplicationContext());
		// The listener is registered before start so the first fix is delivered to it.
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		// Results come in bd09ll coordinates, the system the map draws in, so they can be used as
		// map positions directly.
		option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setNeedDeviceDirect(true);// 启用设备方向传感器
		option.setOpenGps(true);// 可选，默认false,设置是否使用gps
		locationClient.setLocOption(option);
		// 定位启动
		locationClient.start();
		// Asks for a fix right away when the client reports it is running; otherwise only a log
		// line is written.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		} else {
			Log.d("LocSDK4", "locClient is null or not started");
		}
		// poi搜索
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		// 搜索建议
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);

		backLayout = (RelativeLayout) this.findViewById(R.id.rel_back);
		backLayout.setOnClickListener(clickListener);
		moreLayout = (RelativeLayout) this.findViewById(R.id.rel_more);
		moreLayout.setOnClickListener(clickListener);
		// Stays non-clickable until the first POI result arrives in onGetPoiResult.
		moreLayout.setClickable(false);
	}

	private View.OnClickListener clickListener = new PharmacyMapClickListener(this);

	/**
	 * Handles each fix: recenters the map, updates the location marker, and starts both a
	 * suggestion request and a nearby pharmacy search around that point.
	 */
	public class MapLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}
			LatLng currentLocation=new LatLng(location.getLatitude(),location.getLongitude());
			// The suggestion request is scoped to the city reported in this fix.
			suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword("药店").location(currentLocation).city(location.getCity()));
			
			if (location == null || mapView == null)
				return;
			// 设置定位数据
			float radius = location.getRadius();
			// Accuracy draws the uncertainty circle from the fix radius.
			MyLocationData myLoc = new MyLocationData.Builder()
					.accuracy(radius).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(myLoc);
			// 更新地图
			 mapView.refreshDrawableState();
			 
			 // Every fix sets a tilted view (overlook -20) at zoom 16 on the current position, so
			 // the map follows the device; the first fix is also animated below.
			 MapStatus status=new MapStatus.Builder().overlook(-20).target(currentLocation).zoom(16).build();
			 
		    MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(status);
		    baiduMap.setMapStatus(update);
			// 直接到中心
			if (firstLocate) {
				// 一次定位直接到中心点
				firstLocate = false;
				MapStatusUpdate update1 = MapStatusUpdateFactory
						.newLatLng(new LatLng(location.getLatitude(),
								location.getLongitude()));
				baiduMap.animateMapStatus(update1);
			}
			// Searches within 1500 m of this fix, so each new fix brings a new result and a redraw
			// in onGetPoiResult.
			poiSearch.searchNearby(new PoiNearbySearchOption().keyword("药店").radius(1500).location(currentLocation));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		locationClient.stop();
		poiSearch.destroy();
		suggestionSearch.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		if (result == null || result.getAllSuggestions() == null) {
			return;
		}
		for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
			@SuppressWarnings("unused")
			String name = info.key;
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		@SuppressWarnings("unused")
		SearchResult.ERRORNO error = result.error;
	}

	@Override
	public void onGetPoiResult(PoiResult result) {

		// A null result or "not found" only shows a toast and returns, so the previous markers and
		// poiData stay.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "未找到结果" + result,
					Toast.LENGTH_LONG).show();
			return;
		} else {
			moreLayout.setClickable(true);
			poiInfos = result.getAllPoi();
			poiData = new ArrayList<Map<String, Object>>();
			// A null POI list is treated as empty, so poiData is never null after this branch.
			for (PoiInfo info : poiInfos != null ? poiInfos : new ArrayList<PoiInfo>()) {
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("address", info.address);
				data.put("city", info.city);
				data.put("name", info.name);
				data.put("phoneNum", info.phoneNum);
				data.put("uid", info.uid);
				data.put("postCode", info.postCode);
				poiData.add(data);
			}
			// Only an error-free result redraws: old markers are cleared, the overlay becomes the
			// marker listener so taps reach onPoiClick, and zoomToSpan fits all markers in view.
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				baiduMap.clear();
				PharmacyPoiOverlay overlay = new PharmacyPoiOverlay(baiduMap);
				baiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result);
				overlay.addToMap();
				overlay.zoomToSpan();
				return;
			}
			// The toast lists the suggested cities, each followed by a comma; for cities A and B
			// it reads "在A,B,找到结果".
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
				String strInfo = "在";
				for (CityInfo cityInfo : result.getSuggestCityList()) {
					strInfo += cityInfo.city;
					strInfo += ",";
				}
				strInfo += "找到结果";
				Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Marker layer that also handles taps on the drawn POIs.
	 */
	private class PharmacyPoiOverlay extends PoiOverlay {

		public PharmacyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// The index is the marker's position in the getAllPoi list of the result given to
			// setData.
			PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
			// The detail search answers through onGetPoiDetailResult.
			poiSearch.searchPoiDetail((new PoiDetailSearchOption())
					.poiUid(poiInfo.uid));

			Toast.makeText(
					HPDSPharmacyMapActivity.this,
					poiInfo.address + "\r\n" + poiInfo.name, Toast.LENGTH_LONG)
					.show();
			// Returning true marks the tap as handled.
			return true;
		}
	}
}
