/*
 * Sends the bitmap to the Facebook app by package name, with no accompanying text, through
 * ShareToNoTagApp.
 */
package org.cyvirix.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

import org.cyvirix.lib.packages.OtherAppPackages;

public class ShareToFacebook {

	public static void shareImage(Activity activity, Bitmap bitmap) {
		ShareToNoTagApp.shareImage(activity, OtherAppPackages.facebookPackage, bitmap);
	}
}
