/*
 * Stand-in for the xinmei ad SDK (no registry serves it): the SDK's settings; debug turns its logging on.
 */
package com.xinmei.adsdk.nativeads;

import com.xinmei.adsdk.config.DebugConfig;

public class NativeAdSettings {
	public static void setDebug(boolean enable) {
		DebugConfig.enabled = enable;
	}
}
