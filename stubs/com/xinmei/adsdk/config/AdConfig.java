/*
 * Stand-in for the xinmei ad SDK (no registry serves it): the order of ad sources an interstitial is asked from; here only the SDK's own.
 */
package com.xinmei.adsdk.config;

public class AdConfig {
	public static String getInterstitialPriority() {
		return "XM";
	}
}
