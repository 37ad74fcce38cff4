/*
 * Stand-in for Umeng analytics (no registry serves it): no analytics service is here, so a
 * screen's resume and pause are not reported anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
