package org.cyvirix.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Blocking helpers for the ad views; call them off the main thread.
 */
public class Utils {

	/**
	 * Returns null when the url is null or the image can't be fetched or decoded.
	 */
	public static Bitmap loadBitmap(String url) {
		if (url == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			// decodeStream returns null for data that isn't an image.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					// A failure to close is ignored, because the result is already decided.
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
