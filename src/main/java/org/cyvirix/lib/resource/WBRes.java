package org.cyvirix.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

import org.cyvirix.lib.bitmap.BitmapUtil;

/**
 * A named item with an icon in the assets.
 */
public class WBRes {
	/**
	 * Must be set before getIconBitmap is called, because the assets are read through it.
	 */
	protected Context context;
	private String name;
	private String iconFileName;

	public void setContext(Context context) {
		this.context = context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconFileName() {
		return iconFileName;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	/**
	 * Null when the item has no icon or the icon can't be read.
	 */
	public Bitmap getIconBitmap() {
		if (iconFileName == null) {
			return null;
		}
		// The path is relative to the assets folder.
		return BitmapUtil.getImageFromAssetsFile(context.getResources(), iconFileName);
	}
}
