/* Stand-in for a Baidu place of interest (com.baidu.mapapi.search.core.PoiInfo). Text fields are "" when unknown, never null. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name = "";
	public String uid = "";
	public String address = "";
	public String city = "";
	public String phoneNum = "";
	public String postCode = "";
	public LatLng location;
}
