package com.miribex.fontover.resource.res;

import android.graphics.Bitmap;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.resource.WBImageRes;

/**
 * A sticker: its icon and its image in the assets.
 */
public class StickerImageRes extends WBImageRes {

	public Bitmap getImageBitmap() {
		return BitmapUtil.getImageFromAssetsFile(context.getResources(), getImageFileName());
	}
}
