/*
 * Saves the bitmap at quality 100 into a folder named after the app's label, under the public
 * Pictures directory. The file is named by the current time in milliseconds. It then asks the
 * media scanner to index the file and reports the path and URI. Any failure, including a folder
 * that can't be made or an image that can't be encoded, goes to onSavingException instead.
 */
package org.cyvirix.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes an image to the shared storage and has the media scanner add it to the gallery.
 */
public class SaveToSD {

	public static void saveImage(Context context, Bitmap bitmap, SaveDIR dir, Bitmap.CompressFormat format,
			SaveDoneListener listener) {
		try {
			String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
			if (!folder.isDirectory() && !folder.mkdirs()) {
				throw new java.io.IOException("can't make " + folder);
			}
			// Only PNG gets .png; every other format gets .jpg.
			String extension = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
			File file = new File(folder, System.currentTimeMillis() + extension);
			OutputStream out = new FileOutputStream(file);
			try {
				if (!bitmap.compress(format, 100, out)) {
					throw new java.io.IOException("can't encode the image");
				}
			} finally {
				// Closed in finally so the stream is released even when encoding fails.
				out.close();
			}
			MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
			listener.onSaveDone(file.getAbsolutePath(), Uri.fromFile(file));
		} catch (Exception e) {
			listener.onSavingException(e);
		}
	}
}
