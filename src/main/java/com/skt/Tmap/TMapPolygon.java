/*
 * Mutable description of one polygon: an ordered vertex list plus fill and outline colours, their
 * alpha values and an outline width, all stored as given with no range checks.
 */
package com.skt.Tmap;

import java.util.ArrayList;

/**
 * TMapPolygonLayer가 그리는 다각형: 꼭짓점과 면, 선의 색, 투명도, 선 두께.
 */
public class TMapPolygon {
	private ArrayList<TMapPoint> mPolygonPoint = new ArrayList<TMapPoint>();
	private int mAreaColor;
	/**
	 * Alpha is kept apart from the colour; unset colour, alpha and width fields stay 0.
	 */
	private int mAreaAlpha;
	private int mLineColor;
	private int mLineAlpha;
	private float mPolygonWidth;

	public void addPolygonPoint(TMapPoint point) {
		mPolygonPoint.add(point);
	}

	/**
	 * Returns the field itself, so changes to the list change this polygon.
	 */
	public ArrayList<TMapPoint> getPolygonPoint() {
		return mPolygonPoint;
	}

	public int getAreaColor() {
		return mAreaColor;
	}

	public void setAreaColor(int areaColor) {
		mAreaColor = areaColor;
	}

	public int getAreaAlpha() {
		return mAreaAlpha;
	}

	public void setAreaAlpha(int areaAlpha) {
		mAreaAlpha = areaAlpha;
	}

	public int getLineColor() {
		return mLineColor;
	}

	public void setLineColor(int lineColor) {
		mLineColor = lineColor;
	}

	public int getLineAlpha() {
		return mLineAlpha;
	}

	public void setLineAlpha(int lineAlpha) {
		mLineAlpha = lineAlpha;
	}

	public float getPolygonWidth() {
		return mPolygonWidth;
	}

	public void setPolygonWidth(float polygonWidth) {
		mPolygonWidth = polygonWidth;
	}
}
