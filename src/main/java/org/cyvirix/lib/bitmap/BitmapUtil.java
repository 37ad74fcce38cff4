package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Returns null when the asset can't be opened or decoded.
	 */
	public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
		try {
			InputStream is = res.getAssets().open(fileName);
			try {
				// The decoder returns null for data it can't read, which is passed on.
				return BitmapFactory.decodeStream(is);
			} finally {
				// Closed in finally, so the stream is also closed when decoding fails.
				is.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A side x side copy of the source's centre square, clipped to a circle; the source is kept.
	 */
	public static Bitmap createCircleImage(Bitmap source, int side) {
		Bitmap target = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first; SRC_IN then keeps the source only where the circle is.
		canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centre square: a 120x100 source gives min 100, left 10, top 0.
		int min = Math.min(source.getWidth(), source.getHeight());
		int left = (source.getWidth() - min) / 2;
		int top = (source.getHeight() - min) / 2;
		canvas.drawBitmap(source, new Rect(left, top, left + min, top + min), new Rect(0, 0, side, side), paint);
		return target;
	}

	/**
	 * Decoded at the largest power-of-two reduction that still covers reqWidth x reqHeight; null
	 * when the uri can't be read.
	 */
	public static Bitmap getSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size, without decoding pixels.
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = 1;
			// reqWidth and reqHeight must be positive. For 4000x3000 with 1000x700, 2 and then 4
			// still cover it, but 8 gives 500 wide, so 4 is used and the result is 1000x750.
			while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
					&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
