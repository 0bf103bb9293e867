/*
 * Part of the Baidu search stand-ins (no Baidu class of this name): the small local list of
 * pharmacies that PoiSearch and SuggestionSearch answer from, in place of Baidu's place
 * database. All entries are sample data around the default location of the LocationClient
 * stand-in (central Beijing, bd09ll coordinates); one has no phone number.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalPharmacies {

	/** The category every entry belongs to; a search for it matches them all. */
	static final String CATEGORY = "药店";

	private static final Object[][] ENTRIES = {
		// uid, name, address, city, phone, post code, latitude, longitude
		{ "sample-pharmacy-01", "示例大药房(王府井店)", "北京市东城区王府井大街1号", "北京市", "010-65550101", "100006", 39.920119, 116.409963 },
		{ "sample-pharmacy-02", "示例医药连锁(东单店)", "北京市东城区东单北大街2号", "北京市", "010-65550102", "100005", 39.913119, 116.415963 },
		{ "sample-pharmacy-03", "示例平价药店(前门店)", "北京市东城区前门大街3号", "北京市", "", "100051", 39.904119, 116.402963 },
		{ "sample-pharmacy-04", "示例仁心药房(西单店)", "北京市西城区西单北大街4号", "北京市", "010-65550104", "100032", 39.917119, 116.374963 },
		{ "sample-pharmacy-05", "示例康民药店(崇文门店)", "北京市东城区崇文门外大街5号", "北京市", "010-65550105", "100062", 39.907119, 116.419963 },
		{ "sample-pharmacy-06", "示例健康药房(南锣鼓巷店)", "北京市东城区南锣鼓巷6号", "北京市", "010-65550106", "100009", 39.941119, 116.404963 },
	};

	/**
	 * Entries matching keyword (the category, or part of a name), in city unless city is empty,
	 * within radius metres of centre unless radius <= 0, nearest to centre first.
	 */
	public static List<PoiInfo> find(String keyword, String city, final LatLng centre, int radius) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (Object[] e : ENTRIES) {
			PoiInfo info = toPoi(e);
			boolean matches = keyword == null || keyword.length() == 0 || CATEGORY.equals(keyword)
					|| info.name.contains(keyword);
			boolean inCity = city == null || city.length() == 0 || city.equals(info.city);
			boolean near = radius <= 0 || centre == null || distance(centre, info.location) <= radius;
			if (matches && inCity && near) {
				found.add(info);
			}
		}
		if (centre != null) {
			Collections.sort(found, new Comparator<PoiInfo>() {
				@Override
				public int compare(PoiInfo a, PoiInfo b) {
					return Double.compare(distance(centre, a.location), distance(centre, b.location));
				}
			});
		}
		return found;
	}

	/** The entry with this uid, or null. */
	public static PoiInfo byUid(String uid) {
		for (Object[] e : ENTRIES) {
			if (e[0].equals(uid)) {
				return toPoi(e);
			}
		}
		return null;
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static PoiInfo toPoi(Object[] e) {
		PoiInfo info = new PoiInfo();
		info.uid = (String) e[0];
		info.name = (String) e[1];
		info.address = (String) e[2];
		info.city = (String) e[3];
		info.phoneNum = (String) e[4];
		info.postCode = (String) e[5];
		info.location = new LatLng((Double) e[6], (Double) e[7]);
		return info;
	}
}
