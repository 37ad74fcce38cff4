package com.miribex.fontover.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * The shape editor's photo, moved by a drag and zoomed by a pinch.
 */
public class ShapeViewTouch extends ImageViewTouch {

	public ShapeViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
