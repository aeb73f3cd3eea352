/*
 * Keeps the map centred on the current location while tracking is on. startTracking first stops
 * any running loop, then starts a thread whose run method wakes every second. Once at least two
 * whole seconds have passed since the last recentre, it moves the view's centre to the location
 * point. stopTracking and finishThread raise the volatile stopped flag and join the loop thread
 * until it exits; any exception also ends the loop.
 */
package com.skt.Tmap;

import java.util.Date;

public class TrackingThread  implements Runnable  {
	private TMapView view = null;
	private volatile boolean stopped = true;
	private volatile Thread currentThread = null;
	private Date lastCheckTime = new Date();
	public TrackingThread(TMapView view){
		this.view = view;
	}
	
	public void run() {
		currentThread = Thread.currentThread();
        try {
            while (! stopped) {
                Thread.sleep(1000);

			  	Date d = new Date();
				long delay =  (d.getTime()-lastCheckTime.getTime() ) / 1000;
				if(delay >= 2){
					view.setCenterPoint(view.getLocationPoint().getLongitude(),view.getLocationPoint().getLatitude());
					lastCheckTime = new Date();
				}
            }
        } catch (Exception e) { stopped = true; }
        currentThread = null;
	}
	
	public void startTracking() {
		finishThread();
		this.stopped = false;
		if(currentThread == null){
			Thread t = new Thread(this);
			currentThread = t;
			t.start();
		}
	}
	public void stopTracking() {
		finishThread();
	}
	
	public boolean isTracking(){
		return !stopped;
	}
	
	public void finishThread() { 
		this.stopped = true;
        Thread t;
        while ((t = currentThread) != null) {
            try {
            	t.join();
            } catch (InterruptedException e) {
            }
        }
        currentThread = null;
	}
}
