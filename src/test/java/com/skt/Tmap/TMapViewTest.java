/*
 * Robolectric tests of TMapView's projection, TMapPolygonLayer drawing and TrackingThread
 * recentring. Each test starts from a 100x100 view centred on longitude 127, latitude 37.5, so
 * that point lands on pixel (50, 50).
 */
package com.skt.Tmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class TMapViewTest {
	private TMapView view;

	@Before
	public void layOutView() {
		view = new TMapView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 100, 100);
		view.setCenterPoint(127, 37.5);
	}

	@Test
	public void projectsAroundTheCentre() {
		assertEquals(50, view.getMapXForPoint(127, 37.5));
		assertEquals(50, view.getMapYForPoint(127, 37.5));
		// Zoom 15: 256 * 2^15 pixels round the world.
		assertEquals(50 + 233, view.getMapXForPoint(127.01, 37.5));
		// Mercator stretches latitude by 1/cos(37.5°) ≈ 1.26, so 0.01° north is about 233 × 1.26 ≈
		// 294 pixels, and upward because y grows southward.
		assertEquals(50 - 294, view.getMapYForPoint(127, 37.51));
	}

	private static TMapPolygon square(double half, int areaColor, int lineColor) {
		TMapPolygon polygon = new TMapPolygon();
		// TMapPoint takes latitude first, so the square spans ±half degrees on both axes around
		// the view centre.
		polygon.addPolygonPoint(new TMapPoint(37.5 - half, 127 - half));
		polygon.addPolygonPoint(new TMapPoint(37.5 - half, 127 + half));
		polygon.addPolygonPoint(new TMapPoint(37.5 + half, 127 + half));
		polygon.addPolygonPoint(new TMapPoint(37.5 + half, 127 - half));
		polygon.setAreaColor(areaColor);
		polygon.setAreaAlpha(255);
		polygon.setLineColor(lineColor);
		polygon.setLineAlpha(255);
		polygon.setPolygonWidth(4);
		return polygon;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void polygonLayerFillsThenOutlinesInOrder() {
		TMapPolygonLayer layer = new TMapPolygonLayer();
		// The area colour has no alpha of its own: the fill shows only through the area alpha.
		layer.mPolygons.put("outer", square(0.001, 0x00FF0000, Color.BLUE));
		layer.mPolygons.put("inner", square(0.0002, Color.GREEN, Color.GREEN));
		layer.initLayer(view);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		layer.draw(new Canvas(bitmap), null, false);

		// Green at the centre means the inner square is drawn over the outer one.
		assertEquals(Color.GREEN, bitmap.getPixel(50, 50));
		// Pixel 35 lies 15 px west of the centre, inside the outer square (±0.001° ≈ ±23 px) but
		// outside the inner (≈ ±5 px), so it shows the outer fill at full alpha.
		assertEquals(Color.RED, bitmap.getPixel(35, 50));
		// The outer square's west edge, 126.999, maps to about x 27, where the outline is drawn.
		assertEquals(Color.BLUE, bitmap.getPixel(view.getMapXForPoint(126.999, 37.5), 50));
		// Outside both squares nothing is drawn, so the pixel stays fully transparent.
		assertEquals(0, bitmap.getPixel(5, 50));
	}

	@Test
	public void trackingRecentresOnTheLocationUntilStopped() throws InterruptedException {
		view.setLocationPoint(127.1, 37.6);
		TrackingThread tracking = new TrackingThread(view);
		tracking.startTracking();
		// Polls for up to 40 × 100 ms = 4 s, since recentring happens on the tracking thread.
		for (int n = 0; n < 40 && view.getMapXForPoint(127.1, 37.6) != 50; n++) {
			Thread.sleep(100);
		}
		assertEquals(50, view.getMapXForPoint(127.1, 37.6));
		assertEquals(50, view.getMapYForPoint(127.1, 37.6));
		tracking.stopTracking();
		assertFalse(tracking.isTracking());
	}
}
