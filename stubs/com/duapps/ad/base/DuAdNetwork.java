/*
 * Stand-in for the DU ad network's SDK (no registry serves it). There is no ad network to hand
 * the placement config to, so init only takes it.
 */
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
	public static void init(Context context, String configJson) {
	}
}
