/*
 * Renders each stored polygon onto the map canvas. initLayer must run first to bind the TMapView
 * and create the fill and stroke paints. draw then converts every polygon's longitude/latitude
 * points to map pixels through the view and paints them. Callers fill the public mPolygons map,
 * and its insertion order decides paint order, so later polygons cover earlier ones. Touch and
 * long-press events are never consumed.
 */
package com.skt.Tmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TMapPolygonLayer implements TMapLayer {

	public Map<String, TMapPolygon> mPolygons = new LinkedHashMap<String, TMapPolygon>();

	private TMapView view = null;
	private DisplayMetrics dm = null;
	private Paint paintPolygon_FILL = null;
	private Paint paintPolygon_STROKE = null;


	public void initLayer(TMapView view){
		this.view = view;
		dm = new DisplayMetrics();
		WindowManager wmgr = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE); 
		wmgr.getDefaultDisplay().getMetrics(dm);

		paintPolygon_FILL = new Paint();
		paintPolygon_FILL.setStyle(Paint.Style.FILL);

		paintPolygon_STROKE = new Paint();
		paintPolygon_STROKE.setStyle(Paint.Style.STROKE);

	}

	public void draw(Canvas canvas, RectF latlonRect, boolean nightMode){

		// Keys are copied into a list so the loop indexes a fixed snapshot; each polygon is still
		// looked up in the map by its key.
		ArrayList<String> list = new ArrayList<String>(mPolygons.keySet());
		
		for(int i=0; i<list.size(); i++){
			paintPolygon_FILL.setColor(mPolygons.get(list.get(i)).getAreaColor());
			// setColor also replaces the paint's alpha with the color's own alpha, so setAlpha has
			// to follow it for the separate area alpha to take effect; the same order holds for
			// the stroke paint.
			paintPolygon_FILL.setAlpha(mPolygons.get(list.get(i)).getAreaAlpha());
			paintPolygon_STROKE.setColor(mPolygons.get(list.get(i)).getLineColor());
			paintPolygon_STROKE.setAlpha(mPolygons.get(list.get(i)).getLineAlpha());
			paintPolygon_STROKE.setStrokeWidth(mPolygons.get(list.get(i)).getPolygonWidth());
			
			int j;
			Path path = new Path();
			for(j=0; j<mPolygons.get(list.get(i)).getPolygonPoint().size(); j++){
				
				if(j == 0)
					path.moveTo(view.getMapXForPoint(mPolygons.get(list.get(i)).getPolygonPoint().get(j).getLongitude(), mPolygons.get(list.get(i)).getPolygonPoint().get(j).getLatitude()), view.getMapYForPoint(mPolygons.get(list.get(i)).getPolygonPoint().get(j).getLongitude(), mPolygons.get(list.get(i)).getPolygonPoint().get(j).getLatitude()));
				else
					path.lineTo(view.getMapXForPoint(mPolygons.get(list.get(i)).getPolygonPoint().get(j).getLongitude(), mPolygons.get(list.get(i)).getPolygonPoint().get(j).getLatitude()), view.getMapYForPoint(mPolygons.get(list.get(i)).getPolygonPoint().get(j).getLongitude(), mPolygons.get(list.get(i)).getPolygonPoint().get(j).getLatitude()));
			}
			// Every polygon needs at least one point, because index 0 is read here to draw the
			// closing edge back to the start.
			path.lineTo(view.getMapXForPoint(mPolygons.get(list.get(i)).getPolygonPoint().get(0).getLongitude(), mPolygons.get(list.get(i)).getPolygonPoint().get(0).getLatitude()), view.getMapYForPoint(mPolygons.get(list.get(i)).getPolygonPoint().get(0).getLongitude(), mPolygons.get(list.get(i)).getPolygonPoint().get(0).getLatitude()));
			// Fill is drawn before stroke so the outline stays visible on top of the filled area.
			canvas.drawPath(path, paintPolygon_FILL);
			canvas.drawPath(path, paintPolygon_STROKE);
		}
	}

	public boolean drawInScreenPixels(){
		return false;
	}
	
	public void destroyTMapLayer()
	{
		
	}
	
	public boolean onTouchEvent(PointF point)
	{
		return false;
	}
	
	public boolean onLongPressEvent(PointF point)
	{
		return false;
	}
}
