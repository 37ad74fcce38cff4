package org.cyvirix.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * An image placed over a picture; subclasses make their bitmap in updateBitmap.
 */
public class Sticker {
	protected Bitmap bitmap;
	/** A sticker of a free puzzle keeps its place while a small surface is resized. */
	protected boolean isFreePuzzleBitmap = false;

	/**
	 * For subclasses that make their bitmap later. Until then, width and height are 0 and nothing
	 * is drawn.
	 */
	protected Sticker() {
	}

	public Sticker(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public boolean getIsFreePuzzleBitmap() {
		return isFreePuzzleBitmap;
	}

	public void draw(Canvas canvas, Matrix matrix, Paint paint) {
		// Drawing a recycled bitmap throws, so a released bitmap is skipped instead.
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	public void releaseImage() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// After release, the sticker reports a size of 0 and draws nothing.
		bitmap = null;
	}
}
