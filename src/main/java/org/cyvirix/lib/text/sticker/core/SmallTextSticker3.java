package org.cyvirix.lib.text.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.text.TextDrawer;

/**
 * A sticker whose bitmap is its text, at most maxWidth wide.
 */
public class SmallTextSticker3 extends Sticker {
	private final TextDrawer textDrawer;
	private final int maxWidth;

	public SmallTextSticker3(TextDrawer textDrawer, int maxWidth) {
		this.textDrawer = textDrawer;
		this.maxWidth = maxWidth;
	}

	public TextDrawer getTextDrawer() {
		return textDrawer;
	}

	/**
	 * Draws the text again; a text wider than maxWidth is drawn smaller to fit.
	 */
	public void updateBitmap() {
		Paint paint = textDrawer.getPaint();
		// The padding is an eighth of the text size on every side.
		float pad = paint.getTextSize() / 8;
		float[] size = textDrawer.measure(paint);
		// A maxWidth of 0 or less means no limit.
		if (maxWidth > 0 && size[0] + 2 * pad > maxWidth) {
			// The size is scaled by maxWidth over the padded width; for example, 500 into 400
			// gives 0.8. The text is measured again because the pad shrinks with it.
			paint.setTextSize(paint.getTextSize() * maxWidth / (size[0] + 2 * pad));
			pad = paint.getTextSize() / 8;
			size = textDrawer.measure(paint);
		}
		// The old bitmap is recycled, and anyone still holding it sees it recycled.
		releaseImage();
		bitmap = Bitmap.createBitmap((int) Math.ceil(size[0] + 2 * pad), (int) Math.ceil(size[1] + 2 * pad),
				Bitmap.Config.ARGB_8888);
		textDrawer.drawInBox(new Canvas(bitmap), new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
	}
}
