/*
 * Stand-in for the rest of the pluto ad SDK (no registry serves it): tells a listener, when there is one, of a failure or a close.
 */
package com.zalrara.pluto.util;

import com.xinmei.adsdk.nativeads.NativeAdListener;
import com.xinmei.adsdk.utils.AdLog;

public class AdCallbackHelper {
	public static void notifyRequestAdFailed(NativeAdListener.RequestAdListener listener, String message, int code) {
		if (listener != null) {
			listener.onFailure(message, code);
		}
	}

	public static void notifyRequestAdListFailed(NativeAdListener.RequestAdListListener listener, String message, int code) {
		if (listener != null) {
			listener.onFailure(message, code);
		}
	}

	public static void notifyInterstitialAdFailed(NativeAdListener.InterstitialAdListener listener, String message, int code) {
		if (listener != null) {
			listener.onFailure(message, code);
		}
	}

	public static void notifyPreloadFailed(NativeAdListener.PreloadAdListener listener, String message) {
		if (listener != null) {
			listener.onFailure(message);
		}
	}

	/** A click listener has no failure callback, so the failure is logged. */
	public static void notifyAdClickFailed(NativeAdListener.NativeAdClickedListener listener, String message) {
		AdLog.error(message);
	}

	public static void notifyAdClosed(NativeAdListener.InterstitialAdListener listener, String oid) {
		if (listener != null) {
			listener.onAdClosed(oid);
		}
	}
}
