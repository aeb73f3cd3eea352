/*
 * The map view: a centre, a zoom level and the current location point. Points are placed in Web
 * Mercator pixels of 256-pixel tiles at the zoom level, relative to the centre, which sits in the
 * middle of the view. Map tiles are not drawn.
 */
package com.skt.Tmap;

import android.content.Context;
import android.view.View;

public class TMapView extends View {
	private static final int TILE_SIZE = 256;
	private int mZoomLevel = 15;
	private double mCenterLongitude = 0;
	private double mCenterLatitude = 0;
	private TMapPoint mLocationPoint = new TMapPoint(0, 0);

	public TMapView(Context context) {
		super(context);
	}

	/** May be called from any thread. */
	public void setCenterPoint(double longitude, double latitude) {
		mCenterLongitude = longitude;
		mCenterLatitude = latitude;
		postInvalidate();
	}

	public void setLocationPoint(double longitude, double latitude) {
		mLocationPoint = new TMapPoint(latitude, longitude);
	}

	public TMapPoint getLocationPoint() {
		return mLocationPoint;
	}

	public int getMapXForPoint(double longitude, double latitude) {
		return (int) Math.round(getWidth() / 2.0 + mercatorX(longitude) - mercatorX(mCenterLongitude));
	}

	public int getMapYForPoint(double longitude, double latitude) {
		return (int) Math.round(getHeight() / 2.0 + mercatorY(latitude) - mercatorY(mCenterLatitude));
	}

	private double mercatorX(double longitude) {
		return (longitude + 180) / 360 * worldSize();
	}

	private double mercatorY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
	}

	private double worldSize() {
		return TILE_SIZE * Math.pow(2, mZoomLevel);
	}
}
