/*
 * Drives the text editor view inside a plain activity. The tests cover typing and choosing a font,
 * placing text stickers and editing, scaling and removing them by touch, paging and picking
 * labels, and moving stickers when the drawing surface is resized. Each test gets a fresh editor
 * from the fields and constructor, which lay it out by idling the looper before finding the
 * surface, so the surface's width and height are real when corners are compared. Corner arrays are
 * read as x,y pairs: 0,1 is top-left, 2,3 is top-right and 4,5 is bottom-right.
 */
package org.cyvirix.instatextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.cyvirix.instatextview.labelview.LabelSticker;
import org.cyvirix.instatextview.labelview.ListLabelView3;
import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.instatextview.textview.InstaTextView3;
import org.cyvirix.instatextview.textview.ShowTextStickerView3;
import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.sticker.core.StickerRenderable;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.lib.text.TextDrawer;
import org.cyvirix.lib.text.sticker.core.SmallTextSticker3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final InstaTextView3 editor = new InstaTextView3(activity, null);
	private final StickerCanvasView surface;
	/**
	 * A one-element array lets the anonymous listener set it. It becomes true once a label edit
	 * finishes.
	 */
	private final boolean[] labelFinished = new boolean[1];

	public TextEditorTest() {
		activity.setContentView(editor);
		// Idling lays out the editor, so the surface has its size before it is looked up.
		idle();
		surface = (StickerCanvasView) editor.findViewById(R.id.text_surface_view);
		editor.setOnEditListener(new InstaTextView3.OnEditListener() {
			public void onDoubleClick() {
			}

			public void onFinishEditLabel() {
				labelFinished[0] = true;
			}
		});
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends a down and an up 10 ms apart at one point. Two such taps 100 ms apart make a double
	 * tap.
	 */
	private static void tap(View view, float x, float y, long downTime) {
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void typeAndDone(String text) {
		((EditText) editor.findViewById(R.id.edit_text)).setText(text);
		editor.findViewById(R.id.edit_done).performClick();
	}

	/**
	 * Counts pixels of exactly this colour. Left and top are included and truncated to int. Right
	 * and bottom are excluded.
	 */
	private static int countPixels(Bitmap bitmap, RectF area, int color) {
		int count = 0;
		for (int x = (int) area.left; x < area.right; x++) {
			for (int y = (int) area.top; y < area.bottom; y++) {
				count += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void typedTextBecomesStickerThatDoubleTapEditsAndEditButtonRemoves() {
		editor.addText();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.text_edit_panel).getVisibility());
		((LinearLayout) editor.findViewById(R.id.edit_font_list)).getChildAt(1).performClick();
		typeAndDone("Hi");
		assertEquals(1, surface.getStickersCount());
		StickerRenderable placed = surface.getStickers().get(0);
		TextDrawer drawer = ((SmallTextSticker3) placed.getSticker()).getTextDrawer();
		assertEquals("Hi", drawer.getTextString());
		assertSame(InstaTextView.getTfList().get(1), drawer.getTypeface());
		float[] c = placed.getCorners();
		// The new sticker is centred on the surface, within one pixel.
		assertEquals(surface.getWidth() / 2f, (c[0] + c[4]) / 2, 1);
		assertEquals(surface.getHeight() / 2f, (c[1] + c[5]) / 2, 1);
		Bitmap result = editor.getShowTextStickerView().getResultBitmap();
		// White text pixels appear inside the sticker's box in the rendered result.
		assertTrue(countPixels(result, new RectF(c[0], c[1], c[4], c[5]), Color.WHITE) > 0);

		long now = SystemClock.uptimeMillis();
		tap(surface, (c[0] + c[4]) / 2, (c[1] + c[5]) / 2, now);
		// The double tap reopens the edit panel, prefilled with the sticker's text, and the new
		// text updates the same sticker in place.
		tap(surface, (c[0] + c[4]) / 2, (c[1] + c[5]) / 2, now + 100);
		idle();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.text_edit_panel).getVisibility());
		assertEquals("Hi", ((EditText) editor.findViewById(R.id.edit_text)).getText().toString());
		typeAndDone("Hello");
		assertEquals(1, surface.getStickersCount());
		assertEquals("Hello", drawer.getTextString());
		// After the edit, the renderable's width follows the sticker's new width.
		assertEquals(placed.getSticker().getWidth(), placed.getWidth());

		// The right-bottom handle scales about the centre: dragged to 1.5 times as far, 1.5 times as wide.
		c = placed.getCorners();
		float cx = (c[0] + c[4]) / 2;
		float cy = (c[1] + c[5]) / 2;
		float width = c[2] - c[0];
		long t = now + 1000;
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[4], c[5], 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cx + 1.5f * (c[4] - cx), cy + 1.5f * (c[5] - cy), 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cx + 1.5f * (c[4] - cx), cy + 1.5f * (c[5] - cy), 0));
		c = placed.getCorners();
		// With the width at 1.5 times the old one, within half a pixel.
		assertEquals(1.5f * width, c[2] - c[0], 0.5f);

		// A tap on the top-left corner, where the edit button sits, removes the sticker.
		tap(surface, c[0], c[1], now + 2000);
		assertEquals(0, surface.getStickersCount());
	}

	@Test
	public void wideTextIsShrunkToFiveSixthsOfTheSurface() {
		// The limit is 5/6 of the surface width. The width may sit up to 12 px below it, and the
		// sticker is centred across.
		editor.getShowTextStickerView().addTextView(new TextDrawer(activity, "A rather long line of text"));
		float[] c = surface.getStickers().get(0).getCorners();
		float limit = surface.getWidth() * 5 / 6f;
		float width = c[2] - c[0];
		assertTrue(width <= limit + 1 && width > limit - 12);
		assertEquals((surface.getWidth() - width) / 2, c[0], 1);
	}

	@Test
	public void labelListPagesAndLabelTapAddsLabelSticker() {
		editor.addLabel();
		idle();
		ListLabelView3 list = (ListLabelView3) editor.getChildAt(1);
		View labelPanel = editor.getChildAt(2);
		ViewPager pager = (ViewPager) list.findViewById(R.id.label_view_pager);
		GridView firstPage = (GridView) pager.getChildAt(0);
		list.findViewById(R.id.btn_label_love).performClick();
		assertEquals(1, pager.getCurrentItem());
		// Let the tab's smooth scroll end before swiping on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		pager.beginFakeDrag();
		// Dragging 70% of a page to the left moves from page 1 to page 2 and selects the third
		// tab.
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(list.findViewById(R.id.btn_label_label).isSelected());

		// An item click on the first page hides the list and fills the label panel with that
		// label's text.
		firstPage.performItemClick(null, 0, 0);
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertEquals("Happy New Year", ((EditText) labelPanel.findViewById(R.id.edit_text)).getText().toString());
		labelPanel.findViewById(R.id.edit_done).performClick();
		assertTrue(labelFinished[0]);
		assertEquals(1, surface.getStickersCount());
		Sticker label = surface.getStickers().get(0).getSticker();
		assertTrue(label instanceof LabelSticker);
		// The label's text box is 20,30 160x60 of 200x120: white text there, none outside it.
		Bitmap image = label.getBitmap();
		assertTrue(countPixels(image, new RectF(20, 30, 180, 90), Color.WHITE) > 0);
		assertEquals(0, countPixels(image, new RectF(0, 0, 200, 30), Color.WHITE));

		// Opening the list again and pressing back removes the list from the editor and shows the
		// surface.
		editor.addLabel();
		editor.findViewById(R.id.button_back).performClick();
		assertNull(editor.findViewById(R.id.label_view_pager));
		assertEquals(View.VISIBLE, surface.getVisibility());
	}

	@Test
	public void surfaceResizeMovesStickersByTheRatioAndPullsThemInside() {
		ShowTextStickerView3 show = editor.getShowTextStickerView();
		// Three 10x10 stickers with pans (100,50), (600,100) and (-20,10).
		float[][] from = { { 100, 50 }, { 600, 100 }, { -20, 10 } };
		for (float[] p : from) {
			Matrix pan = new Matrix();
			pan.setTranslate(p[0], p[1]);
			surface.addSticker(new Sticker(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), new Matrix(), pan,
					new Matrix());
		}
		show.changeSurfaceSize(new RectF(0, 0, 500, 400));
		show.changeSurfaceSize(new RectF(10, 20, 1010, 220));
		idle();
		// Going from 500x400 to 1000x200 scales x by 2 and y by 0.5, so (100,50) becomes (200,25).
		// (600,100) becomes (1200,50) and is pulled inside to 1000 - 1000/7. (-20,10) becomes
		// (-40,5) and is pulled to x = 0.
		float[][] expected = { { 200, 25 }, { 1000 - 1000 / 7f, 50 }, { 0, 5 } };
		for (int i = 0; i < 3; i++) {
			float[] values = new float[9];
			surface.getStickers().get(i).lastPanTransform().getValues(values);
			assertEquals(expected[i][0], values[Matrix.MTRANS_X], 0.01);
			assertEquals(expected[i][1], values[Matrix.MTRANS_Y], 0.01);
		}
		// The surface takes the new width, and its x takes the rect's left.
		assertEquals(1000, surface.getLayoutParams().width);
		assertEquals(10f, surface.getX(), 0.01);
	}
}
