package com.evredex.drugshop.util;

/**
 * Holds the enums only. getNetworkKind returns a NetworkType.
 */
public class NetworkTypes {

	/**
	 * 网络枚举
	 *
	 */
	public static enum NetworkType {
		/** WIFI **/
		WIFI,
		/** GPRS **/
		GPRS,
		/** 未知网络 **/
		UNKNOWNET,
	}

	/**
	 * 接入点枚举
	 *
	 */
	public static enum ApnType {
		/** CMWAP **/
		CMWAP,
		/** CMNET **/
		CMNET,
		/**
		 * These four constants have no comments of their own.
		 */
		U3GWAP,
		U3GNET,
		UNIWAP,
		UNINET,
		/** 未知网络 **/
		UNKNOW,
	}

}
