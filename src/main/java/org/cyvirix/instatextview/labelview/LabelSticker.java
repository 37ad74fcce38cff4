/*
 * Renders a label into the sticker's bitmap. It loads the label's background image from assets and
 * copies it into a mutable ARGB_8888 bitmap. It then maps the text box from the container's
 * coordinates to the image's pixels and scales the text paint so the measured text fits that box
 * before drawing it.
 */
package org.cyvirix.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.cyvirix.instatextview.resource.manager.TextBgRes;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.text.TextDrawer;

/**
 * A label: its background image with the text fitted into the label's text box, in the label's
 * text colour.
 */
public class LabelSticker extends Sticker {
	private final Context context;
	private final TextDrawer textDrawer;

	public LabelSticker(Context context, TextDrawer textDrawer) {
		this.context = context;
		this.textDrawer = textDrawer;
	}

	public TextDrawer getTextDrawer() {
		return textDrawer;
	}

	public void updateBitmap() {
		TextBgRes bg = (TextBgRes) textDrawer.getBgRes();
		Bitmap image = BitmapUtil.getImageFromAssetsFile(context.getResources(), bg.getImageFileName());
		releaseImage();
		// Copied because a Canvas needs a mutable bitmap and a decoded asset may not be mutable;
		// the decoded original is recycled once copied.
		bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
		image.recycle();
		// Container-to-pixel scale: a 600 px wide image with a container width of 300 gives sx =
		// 2, so a box x of 40 maps to 80 px.
		float sx = (float) bitmap.getWidth() / bg.getTextBgContainerW();
		float sy = (float) bitmap.getHeight() / bg.getTextBgContainerH();
		RectF box = new RectF(bg.getTextBgX() * sx, bg.getTextBgY() * sy, (bg.getTextBgX() + bg.getTextBgW()) * sx,
				(bg.getTextBgY() + bg.getTextBgH()) * sy);
		if (bg.getTextBgTextColor() != null) {
			textDrawer.setTextColor(Color.parseColor(bg.getTextBgTextColor()));
		}
		Paint paint = textDrawer.getPaint();
		float[] size = textDrawer.measure(paint);
		// Taking the smaller ratio keeps both sides inside the box: a 200x50 box with 400x50
		// measured text gives min(0.5, 1) = 0.5, which halves the text size.
		float fit = Math.min(box.width() / size[0], box.height() / size[1]);
		paint.setTextSize(paint.getTextSize() * fit);
		textDrawer.drawInBox(new Canvas(bitmap), box, paint);
	}
}
