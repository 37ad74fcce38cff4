/*
 * Stand-in for the xinmei ad SDK (no registry serves it): its log, written while debug is on.
 */
package com.xinmei.adsdk.utils;

import android.util.Log;

import com.xinmei.adsdk.config.DebugConfig;

public class AdLog {
	private static final String TAG = "AdSdk";

	public static boolean isDebug() {
		return DebugConfig.enabled;
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
