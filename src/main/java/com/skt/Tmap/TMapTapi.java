/*
 * Hands routes to the T map app (package com.skt.tmap.ku), another program that is not part of
 * this project, and stores the key that map requests carry.
 */
package com.skt.Tmap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class TMapTapi {
	private static final String TMAP_PACKAGE = "com.skt.tmap.ku";
	private Context mContext;

	public TMapTapi(Context context) {
		mContext = context;
	}

	public void setSKTMapAuthentication(String key) {
		MapUtils.mApiKey = key;
		MapUtils.mIsMapOp = true;
	}

	public boolean isTmapApplicationInstalled() {
		try {
			mContext.getPackageManager().getPackageInfo(TMAP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** x is the goal's longitude and y its latitude. */
	public boolean invokeRoute(String name, float x, float y) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tmap://route?goalname=" + Uri.encode(name) + "&goalx=" + x + "&goaly=" + y));
		intent.setPackage(TMAP_PACKAGE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
