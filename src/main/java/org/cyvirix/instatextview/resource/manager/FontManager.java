/*
 * Holds a fixed list of five fonts built from the platform's generic sans-serif, serif and
 * monospace families. getRes indexes the array directly, so valid indices run from 0 to getCount()
 * - 1, and any other index throws ArrayIndexOutOfBoundsException.
 */
package org.cyvirix.instatextview.resource.manager;

import android.graphics.Typeface;

import org.cyvirix.instatextview.resource.FontRes;

/**
 * The fonts every device has.
 */
public class FontManager {
	private final FontRes[] fonts = { new FontRes("Sans", "sans-serif", Typeface.NORMAL),
			new FontRes("Sans bold", "sans-serif", Typeface.BOLD), new FontRes("Serif", "serif", Typeface.NORMAL),
			new FontRes("Serif italic", "serif", Typeface.ITALIC), new FontRes("Mono", "monospace", Typeface.NORMAL) };

	public int getCount() {
		return fonts.length;
	}

	public FontRes getRes(int index) {
		return fonts[index];
	}
}
