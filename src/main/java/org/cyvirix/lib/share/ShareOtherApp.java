package org.cyvirix.lib.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.cyvirix.lib.packages.OtherAppPackages;

/**
 * Sends text, or an image with text, to an app the user picks.
 */
public class ShareOtherApp {

	public static void toOtherApp(Activity activity, Uri imageUri, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (imageUri == null) {
			intent.setType("text/plain");
		} else {
			// The type is always image/jpeg, whatever the uri points to. This matches the file
			// that writeShareImage writes.
			intent.setType("image/jpeg");
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		}
		activity.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * The bitmap is written to a share file, which is sent in place of imageUri when that is null.
	 */
	public static void toOtherApp(Activity activity, Uri imageUri, String title, String text, Bitmap bitmap) {
		if (imageUri == null) {
			try {
				// If the file can't be written, imageUri stays null and only the text is shared.
				imageUri = writeShareImage(activity, bitmap);
			} catch (IOException e) {
			}
		}
		toOtherApp(activity, imageUri, title, text);
	}

	/**
	 * Writes the bitmap as a JPEG on the shared storage, where the receiving app can read it.
	 */
	public static Uri writeShareImage(Context context, Bitmap bitmap) throws IOException {
		// Every share overwrites the same share.jpg, so a later share replaces the image of an
		// earlier one.
		File folder = new File(Environment.getExternalStorageDirectory(), ".tmpb");
		folder.mkdirs();
		File file = new File(folder, "share.jpg");
		OutputStream out = new FileOutputStream(file);
		try {
			// Quality 100 gives the least JPEG loss and the largest file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
		return Uri.fromFile(file);
	}

	public static boolean isAppInstall(Context context, String packageName) {
		try {
			// Throws for a package that isn't installed, and that exception is the false answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isInstagramInstall(Context context) {
		return isAppInstall(context, OtherAppPackages.instagramPackage);
	}
}
