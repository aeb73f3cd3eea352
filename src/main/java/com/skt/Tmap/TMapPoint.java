/*
 * Immutable latitude/longitude pair whose constructor takes latitude first, while TMapView's
 * setters take longitude first.
 */
package com.skt.Tmap;

/**
 * 위도와 경도로 이루어진 지도 위의 점.
 */
public class TMapPoint {
	private double mLatitude;
	private double mLongitude;

	public TMapPoint(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
