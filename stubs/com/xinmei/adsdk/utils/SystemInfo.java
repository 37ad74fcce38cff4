/*
 * Stand-in for the xinmei ad SDK (no registry serves it): the device's ids and the SDK's version. No Google Play services are here, so there is
 * no advertising id.
 */
package com.xinmei.adsdk.utils;

import android.content.Context;
import android.provider.Settings;

public class SystemInfo {
	public static String getSdkVersion() {
		return "1.0";
	}

	public static String getAid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getGaid(Context context) {
		return "";
	}
}
