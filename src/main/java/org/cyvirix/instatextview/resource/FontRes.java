/*
 * Pairs a display name, held by the base resource, with a system family name and a Typeface style
 * constant; getFontTypeface builds the typeface from these two on each call.
 */
package org.cyvirix.instatextview.resource;

import android.content.Context;
import android.graphics.Typeface;

import org.cyvirix.lib.resource.WBRes;

/**
 * A built-in font: a system family in a style.
 */
public class FontRes extends WBRes {
	private final String family;
	private final int style;

	public FontRes(String name, String family, int style) {
		setName(name);
		this.family = family;
		this.style = style;
	}

	public Typeface getFontTypeface(Context context) {
		return Typeface.create(family, style);
	}
}
