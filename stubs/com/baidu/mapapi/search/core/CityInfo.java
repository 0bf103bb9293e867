/* Stand-in for a Baidu city suggestion (com.baidu.mapapi.search.core.CityInfo). */
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city = "";
	public int num;
}
