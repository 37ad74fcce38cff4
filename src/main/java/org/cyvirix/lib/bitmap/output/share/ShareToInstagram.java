package org.cyvirix.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

import org.cyvirix.lib.packages.OtherAppPackages;

public class ShareToInstagram {

	/**
	 * With withTag the app's name goes along as a hashtag, "Font over" as "#fontover".
	 */
	public static void shareImage(Activity activity, Bitmap bitmap, boolean withTag) {
		String tag = null;
		if (withTag) {
			String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
			// Spaces are removed and the name lower-cased so the tag stays one word.
			tag = "#" + appName.replace(" ", "").toLowerCase();
		}
		// Without withTag the tag is null and no text is sent.
		ShareToNoTagApp.shareImage(activity, OtherAppPackages.instagramPackage, bitmap, tag);
	}
}
