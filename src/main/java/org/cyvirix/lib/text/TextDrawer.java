package org.cyvirix.lib.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.cyvirix.lib.resource.WBImageRes;

/**
 * The text a sticker draws, with its typeface, colour and size, and the background it sits on
 * when it is a label.
 */
public class TextDrawer {
	private String textString;
	private Typeface typeface = Typeface.DEFAULT;
	private int textColor = Color.WHITE;
	private float textSize;
	private WBImageRes bgRes;

	public TextDrawer(Context context, String textString) {
		this.textString = textString;
		// The default size is 40dp in pixels, for example 120 at density 3.
		textSize = 40 * context.getResources().getDisplayMetrics().density;
	}

	public String getTextString() {
		return textString;
	}

	public void setTextString(String textString) {
		this.textString = textString;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public WBImageRes getBgRes() {
		return bgRes;
	}

	public void setBgRes(WBImageRes bgRes) {
		this.bgRes = bgRes;
	}

	public Paint getPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		// Centred alignment makes the x passed to drawText the middle of the line, and drawInBox
		// relies on this.
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}

	/**
	 * Width and height of the text's lines with the paint.
	 */
	public float[] measure(Paint paint) {
		float width = 0;
		// split drops trailing empty lines, and an empty text still counts as one line of width 0.
		String[] lines = textString.split("\n");
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Each line is one ascent-to-descent height, with no extra leading between lines.
		return new float[] { width, (fm.descent - fm.ascent) * lines.length };
	}

	/**
	 * Draws the lines centred in the box, each line centred.
	 */
	public void drawInBox(Canvas canvas, RectF box, Paint paint) {
		String[] lines = textString.split("\n");
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		// For three 50px lines in a 200px box, the block's top is at 100 - 75 = 25. Subtracting
		// the negative ascent moves that top down to the first baseline.
		float y = box.centerY() - lineHeight * lines.length / 2 - fm.ascent;
		for (String line : lines) {
			canvas.drawText(line, box.centerX(), y, paint);
			y += lineHeight;
		}
	}
}
