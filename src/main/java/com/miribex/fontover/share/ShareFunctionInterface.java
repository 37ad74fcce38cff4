package com.miribex.fontover.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

/**
 * What the share sheet needs from the screen that opens it.
 */
public interface ShareFunctionInterface {
	/** The image to save or share, at its full size. */
	Bitmap getResultBitmap();

	Activity getActivity();

	/** The screen's back button, which the sheet's next button presses. */
	View getBackButton();
}
