/* Stand-in for the Baidu map options (com.baidu.mapapi.map.BaiduMapOptions); the app sets none. */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
