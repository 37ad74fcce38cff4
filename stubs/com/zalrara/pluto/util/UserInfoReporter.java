/*
 * Stand-in for the rest of the pluto ad SDK (no registry serves it): no report server is here, so a report is only logged.
 */
package com.zalrara.pluto.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UserInfoReporter {
	public static void report(Context context, String category, String label, String version, String action,
			Map<String, String> info) {
		Log.i("UserInfoReporter", category + "/" + action + " " + info);
	}
}
