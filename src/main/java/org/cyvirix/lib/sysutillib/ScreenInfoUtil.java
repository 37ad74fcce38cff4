/*
 * Reads the display metrics of the context's resources and converts between pixels and dp,
 * rounding by adding 0.5 before truncating.
 */
package org.cyvirix.lib.sysutillib;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels and dp, and the dp to pixel conversion.
 */
public class ScreenInfoUtil {

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int screenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int screenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static int screenWidthDp(Context context) {
		return (int) (screenWidth(context) / metrics(context).density + 0.5f);
	}

	public static int screenHeightDp(Context context) {
		return (int) (screenHeight(context) / metrics(context).density + 0.5f);
	}

	/**
	 * E.g. 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * metrics(context).density + 0.5f);
	}
}
