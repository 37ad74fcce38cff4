/*
 * Checks that the target package is installed, writes the bitmap through ShareOtherApp to get a
 * URI, and fires an ACTION_SEND image intent restricted to that package. The four-argument form is
 * package-private, so only classes in this package can add text.
 */
package org.cyvirix.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import org.cyvirix.lib.share.ShareOtherApp;

/**
 * Sends an image to one app by its package, with no text; a toast when that app is missing.
 */
public class ShareToNoTagApp {

	public static void shareImage(Activity activity, String packageName, Bitmap bitmap) {
		shareImage(activity, packageName, bitmap, null);
	}

	static void shareImage(Activity activity, String packageName, Bitmap bitmap, String text) {
		if (!ShareOtherApp.isAppInstall(activity, packageName)) {
			Toast.makeText(activity, "The app to share to is not installed", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			Uri uri = ShareOtherApp.writeShareImage(activity, bitmap);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			// Text is attached only when given; ShareToInstagram passes its hashtag here.
			if (text != null) {
				intent.putExtra(Intent.EXTRA_TEXT, text);
			}
			intent.setPackage(packageName);
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity, "The image could not be shared", Toast.LENGTH_SHORT).show();
		}
	}
}
