/*
 * Stand-in for the xinmei ad SDK (no registry serves it): the SDK's one background thread.
 */
package com.xinmei.adsdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadUtils {
	private static Handler handler;

	public static synchronized Handler getHandler() {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("AdSdkBack");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		return handler;
	}
}
