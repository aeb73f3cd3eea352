/*
 * Settings shared by the map requests. TMapTapi.setSKTMapAuthentication stores the key and sets
 * mIsMapOp; HttpConnect reads the flags to decide how the key goes out and closes its streams here.
 */
package com.skt.Tmap;

import java.io.Closeable;
import java.io.IOException;

public class MapUtils {
	public static boolean mIsMapOp = false;
	public static boolean mIsMapPickat = false;
	public static String mApiKey = null;

	public static void closeStream(Closeable stream) {
		try {
			stream.close();
		} catch (IOException e) {
		}
	}
}
