/*
 * Stand-in for the third-party Baidu location SDK, written from this app's callers: one location
 * fix, as LocationClient builds it from Android's last known location.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * The stand-in does no geocoding, so there is never an address.
	 */
	public String getAddrStr() {
		return null;
	}
}
