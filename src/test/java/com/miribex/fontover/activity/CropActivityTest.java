/*
 * Runs CropActivity under Robolectric with native graphics, giving it a photo through
 * SwapBitmap.swapIn before setup and reading the result from SwapBitmap.swapOut. The tests cover
 * the items with ids 1, 2 and 3, resizing and moving the frame by touch, accept, back, and
 * starting with no photo.
 */
package com.miribex.fontover.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miribex.fontover.R;
import com.miribex.fontover.view.crop.CropImageView;

import org.cyvirix.lib.swap.SwapBitmap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

	@After
	public void clearSwap() {
		// The swap fields are static and outlive an activity, so they are cleared after each test;
		// backEndsWithoutResult relies on swapOut starting null.
		SwapBitmap.swapIn = null;
		SwapBitmap.swapOut = null;
	}

	/** A 400x200 photo, red on its left half and blue on its right. */
	private static CropActivity startWithPhoto() {
		Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.RED);
		// The clip limits the blue fill to x 200 to 400, leaving the left half red.
		canvas.clipRect(200, 0, 400, 200);
		canvas.drawColor(Color.BLUE);
		// Set before setup, since an activity built without it finishes with a warning, as
		// noSourceClosesWithWarning shows.
		SwapBitmap.swapIn = photo;
		return Robolectric.buildActivity(CropActivity.class).setup().get();
	}

	private static void drag(View view, float fromX, float fromY, float toX, float toY) {
		// All three events share the down time, and the one move jumps straight to the target.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void ratioItemsShapeTheFrame() {
		CropActivity activity = startWithPhoto();
		CropImageView view = (CropImageView) activity.findViewById(R.id.img_display);
		activity.findViewById(3).performClick();
		Bitmap square = view.getCropImage();
		assertEquals(200, square.getWidth());
		assertEquals(200, square.getHeight());
		activity.findViewById(1).performClick();
		assertEquals(400, view.getCropImage().getWidth());
		assertEquals(200, view.getCropImage().getHeight());
	}

	@Test
	public void touchResizesAndMovesTheFrameAndAcceptHandsOnThePart() {
		CropActivity activity = startWithPhoto();
		View view = activity.findViewById(R.id.img_display);
		activity.findViewById(2).performClick();
		// The photo is fitted inside the view's padding, centred.
		float pad = view.getPaddingLeft();
		float width = view.getWidth() - 2 * pad;
		// Half the shown width because the photo is 400 by 200.
		float height = width / 2;
		float top = view.getHeight() / 2f - height / 2;
		float right = pad + width;
		// Pulls from the photo's right-bottom corner to the middle of its bottom edge; the next
		// drag starts at the centre of the left half and moves a half width right. The expected
		// 200 by 200 output, blue at its centre (100,100), means the frame ends on the right half.
		drag(view, right, top + height, pad + width / 2, top + height);
		drag(view, pad + width / 4, top + height / 2, pad + 3 * width / 4, top + height / 2);

		activity.findViewById(R.id.overlayAccept).performClick();
		Bitmap out = SwapBitmap.swapOut;
		assertEquals(200, out.getWidth());
		assertEquals(200, out.getHeight());
		assertEquals(Color.BLUE, out.getPixel(100, 100));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backEndsWithoutResult() {
		CropActivity activity = startWithPhoto();
		activity.findViewById(R.id.overlayBack).performClick();
		assertTrue(activity.isFinishing());
		assertNull(SwapBitmap.swapOut);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void noSourceClosesWithWarning() {
		CropActivity activity = Robolectric.buildActivity(CropActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.warning_no_image), ShadowToast.getTextOfLatestToast());
	}
}
