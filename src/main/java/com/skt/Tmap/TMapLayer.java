/*
 * Contract for an overlay on a TMapView: it is handed the view, draws onto a canvas for a
 * latitude/longitude area, answers taps and long presses, and is destroyed.
 */
package com.skt.Tmap;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * TMapView 위에 그려지는 레이어.
 */
public interface TMapLayer {
	void initLayer(TMapView view);

	void draw(Canvas canvas, RectF latlonRect, boolean nightMode);

	boolean drawInScreenPixels();

	void destroyTMapLayer();

	boolean onTouchEvent(PointF point);

	boolean onLongPressEvent(PointF point);
}
