/*
 * Stand-in for the Baidu location client (com.baidu.location.LocationClient). There is no
 * location service in this build: requestLocation() delivers one network-type fix (161) taken
 * from the location setting, on the main thread, to the registered listeners.
 *
 * The setting: LocationClient.setLocation(latitude, longitude, city, address). Until it is set,
 * the device "is" at DEFAULT_LATITUDE / DEFAULT_LONGITUDE (central Beijing) in DEFAULT_CITY.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	public static final double DEFAULT_LATITUDE = 39.915119;
	public static final double DEFAULT_LONGITUDE = 116.403963;
	public static final String DEFAULT_CITY = "北京市";
	public static final String DEFAULT_ADDRESS = "北京市东城区东长安街";

	/** Accuracy radius, in metres, reported with every fix. */
	static final float RADIUS = 40f;

	private static double latitude = DEFAULT_LATITUDE;
	private static double longitude = DEFAULT_LONGITUDE;
	private static String city = DEFAULT_CITY;
	private static String address = DEFAULT_ADDRESS;

	/** The location setting: where the device is; read at each requestLocation(). */
	public static synchronized void setLocation(double lat, double lng, String cityName, String addr) {
		latitude = lat;
		longitude = lng;
		city = cityName;
		address = addr;
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	/** Delivers one fix on the main thread; nothing while stopped. */
	public void requestLocation() {
		if (!started) {
			return;
		}
		final BDLocation location = currentLocation();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacksAndMessages(null);
	}

	private BDLocation currentLocation() {
		BDLocation location = new BDLocation();
		synchronized (LocationClient.class) {
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			// Only needAddress is read from the options; coorType, openGps and the mode change
			// nothing, whereas the real client honours them.
			if (option.needAddress) {
				location.setCity(city);
				location.setAddrStr(address);
			}
		}
		location.setLocType(BDLocation.TypeNetWorkLocation);
		location.setRadius(RADIUS);
		location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		return location;
	}
}
