/*
 * Stand-in for the rest of the pluto ad SDK (no registry serves it): the Facebook ads that FbNativeInterActivity shows, by oid, and the listener each oid's
 * close is told to.
 */
package com.zalrara.pluto.ad;

import com.facebook.ads.NativeAd;
import com.xinmei.adsdk.nativeads.NativeAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativeAdRegistry {
	public static final Map<String, NativeAd> nativeAds = new HashMap<String, NativeAd>();
	public static final Map<String, NativeAdListener.InterstitialAdListener> oidListenerMap =
			new HashMap<String, NativeAdListener.InterstitialAdListener>();
}
