/*
 * Static bitmap helpers: decoding a bitmap from a resource id, and freeing the bitmap an ImageView
 * shows.
 */
package com.miribex.fontover.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class FOBitmapUtil {

	public static Bitmap getImageFromResource(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	/**
	 * Takes the bitmap off the view, then recycles it.
	 */
	public static void recycleImageView(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		// The view drops the bitmap before it is recycled, so it never draws a recycled bitmap.
		imageView.setImageBitmap(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// A null bitmap or one already recycled is skipped, as is any drawable that isn't a
			// BitmapDrawable.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
