package com.miribex.fontover.resource.res;

import android.graphics.Bitmap;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.resource.WBRes;

/**
 * A shape: its overlay in the assets is a square, opaque but for the shape the photo shows
 * through.
 */
public class ShapeRes extends WBRes {

	public Bitmap getLocalImageBitmap() {
		return BitmapUtil.getImageFromAssetsFile(context.getResources(), getIconFileName());
	}
}
