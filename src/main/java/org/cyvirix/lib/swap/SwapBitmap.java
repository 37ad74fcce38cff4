package org.cyvirix.lib.swap;

import android.graphics.Bitmap;

/**
 * Hands a bitmap to another screen and the result back, without putting it in an intent.
 */
public class SwapBitmap {
	/**
	 * These fields are static, so each bitmap stays held until it is set to null.
	 */
	public static Bitmap swapIn;
	public static Bitmap swapOut;
}
