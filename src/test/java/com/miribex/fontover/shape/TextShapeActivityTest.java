package com.miribex.fontover.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.miribex.fontover.R;
import com.miribex.fontover.activity.StickerActivity;
import com.miribex.fontover.resource.manager.ShapeManager;
import com.miribex.fontover.resource.res.ShapeRes;
import com.miribex.fontover.shape.activity.TextShapeActivity;
import com.miribex.fontover.shape.view.ShapeMainView;

import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.lib.sysutillib.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextShapeActivityTest {
	/**
	 * JUnit builds a fresh instance for each test, so every test gets a newly opened activity.
	 */
	private final TextShapeActivity activity;
	private final StickerCanvasView stickers;

	/** A blue 600x400 photo, opened as HomeActivity opens it: the square picture is 260x260. */
	public TextShapeActivityTest() throws Exception {
		Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent intent = new Intent().putExtra("uri", Uri.fromFile(file).toString());
		activity = Robolectric.buildActivity(TextShapeActivity.class, intent).setup().get();
		idle();
		stickers = (StickerCanvasView) activity.findViewById(R.id.shape_sticker_view);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Down, move and up are sent 20 ms apart. A move to the same point acts as a tap.
	 */
	private static void touch(View view, float x, float y, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private static void tapItem(ViewGroup list, int index) {
		View item = list.getChildAt(index);
		// The item's centre, taken in the list's coordinates, less the list's scroll.
		float x = item.getLeft() + item.getWidth() / 2f - list.getScrollX();
		// Uses half the item height for y, which assumes the items start at the top of the list.
		touch(list, x, item.getHeight() / 2f, x, item.getHeight() / 2f);
	}

	private Bitmap overlay() {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.shape_image)).getDrawable()).getBitmap();
	}

	@Test
	public void opensPhotoWithFirstShapeAndTapPutsAnother() {
		ImageView photo = (ImageView) activity.findViewById(R.id.shape_view_touch);
		assertEquals(600, photo.getDrawable().getIntrinsicWidth());
		// The first shape (a circle hole) is on and selected; a triangle hole leaves (10, 100) opaque.
		assertEquals(Color.TRANSPARENT, overlay().getPixel(10, 100));
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.shape_template_list_view);
		// The selected item is marked with the tab_selected colour.
		assertEquals(activity.getResources().getColor(R.color.tab_selected),
				((android.graphics.drawable.ColorDrawable) bar.getChildAt(0).getBackground()).getColor());
		tapItem(bar, 2);
		assertEquals(Color.WHITE, overlay().getPixel(10, 100));
	}

	@Test
	public void stickerTabAddsMovableStickerAndMoreOpensShop() {
		activity.findViewById(R.id.sticker_tab).performClick();
		idle();
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.shape_sticker_list_view);
		assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
		tapItem(bar, 0);
		assertEquals(1, stickers.getStickersCount());
		float[] before = new float[9];
		Matrix pan = stickers.getStickers().get(0).lastPanTransform();
		pan.getValues(before);
		// A drag from (130, 130) to (150, 140) should move the sticker by 20 and 10.
		touch(stickers, 130, 130, 150, 140);
		float[] after = new float[9];
		pan.getValues(after);
		assertEquals(before[Matrix.MTRANS_X] + 20, after[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MTRANS_Y] + 10, after[Matrix.MTRANS_Y], 0.01);

		activity.findViewById(R.id.shape_sticker_more).performClick();
		assertEquals(StickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stickerShopPagesHintPickAndClose() {
		activity.clickStickerButton();
		Intent shopIntent = shadowOf(activity).getNextStartedActivity();
		Activity shop = Robolectric.buildActivity(StickerActivity.class, shopIntent).setup().get();
		// Half a second lets the delayed banner be added to ad_banner.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(((ViewGroup) shop.findViewById(R.id.ad_banner)).getChildAt(0) instanceof AdView);
		View hint = shop.findViewById(R.id.btn_to_picture);
		assertEquals(View.VISIBLE, hint.getVisibility());
		ViewPager pager = (ViewPager) shop.findViewById(R.id.view_pager);
		shop.findViewById(R.id.btn_picture_sticker).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(shop.findViewById(R.id.btn_picture_sticker).isSelected());
		assertEquals(View.INVISIBLE, hint.getVisibility());
		// The picture button stores this preference, so the hint stays away on later visits.
		assertEquals("yes", PreferencesUtil.get(shop, "temp", "sticker_to_pic_clik"));
		// The page scroll is allowed to settle before the fake drag starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		pager.beginFakeDrag();
		// Dragging right by 0.7 of the page width moves the pager back to page 0.
		pager.fakeDragBy(pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(shop.findViewById(R.id.btn_text_sticker).isSelected());

		// Seen once, the hint stays away; a tap on it had set the same preference.
		Activity again = Robolectric.buildActivity(StickerActivity.class, shopIntent).setup().get();
		assertEquals(View.INVISIBLE, again.findViewById(R.id.btn_to_picture).getVisibility());
		// A volume key leaves the shop open, but back closes it.
		again.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(again.isFinishing());
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());

		((GridView) pager.getChildAt(1)).performItemClick(null, 1, 1);
		assertTrue(shop.isFinishing());
		assertEquals(1, stickers.getStickersCount());
	}

	@Test
	public void hintTapShowsPicturesForGood() {
		activity.clickStickerButton();
		Activity shop = Robolectric.buildActivity(StickerActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		shop.findViewById(R.id.btn_to_picture).performClick();
		assertEquals(1, ((ViewPager) shop.findViewById(R.id.view_pager)).getCurrentItem());
		assertEquals("yes", PreferencesUtil.get(shop, "temp", "sticker_to_pic_clik"));
	}

	@Test
	public void shareSavesSquareOfPhotoUnderOverlayUnderStickers() {
		activity.findViewById(R.id.sticker_tab).performClick();
		idle();
		tapItem((ViewGroup) activity.findViewById(R.id.shape_sticker_list_view), 0);
		Bitmap result = activity.getResultBitmap();
		// The result side matches the photo's shorter side, 400.
		assertEquals(400, result.getWidth());
		assertEquals(400, result.getHeight());
		// The corner shows the white overlay, (200, 100) shows the photo through the hole, and the
		// centre shows the sticker.
		assertEquals(Color.WHITE, result.getPixel(5, 5));
		assertEquals(Color.BLUE, result.getPixel(200, 100));
		assertEquals(0xFFE53935, result.getPixel(200, 200));

		activity.findViewById(R.id.shape_share).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.btn_share_save).performClick();
		idle();
		String saved = ShadowToast.getTextOfLatestToast().substring(activity.getString(R.string.share_to).length());
		Bitmap file = BitmapFactory.decodeFile(saved);
		assertEquals(400, file.getWidth());
		assertEquals(400, file.getHeight());
	}

	@Test
	public void resultScalesTheViewAndASecondChoiceKeepsTheOverlay() {
		ShapeMainView main = (ShapeMainView) activity.findViewById(R.id.shape_main_view);
		// At 260 wide the 600x400 photo is 173 high from y 43; at twice the side, from y 87.
		Bitmap doubled = main.getResultBitmap(520);
		// The photo's top is at about y 87, so y 84 is still overlay and y 90 is already photo.
		assertEquals(Color.WHITE, doubled.getPixel(260, 84));
		assertEquals(Color.BLUE, doubled.getPixel(260, 90));

		ShapeRes shape = new ShapeManager(activity).getShapes().get(3);
		activity.setShape(shape);
		Bitmap first = overlay();
		// Choosing the same shape again keeps the same overlay bitmap.
		activity.setShape(shape);
		assertSame(first, overlay());
		assertFalse(first.isRecycled());
		// A different shape replaces the overlay and recycles the old bitmap.
		activity.setShape(new ShapeManager(activity).getShapes().get(1));
		assertNotSame(first, overlay());
		assertTrue(first.isRecycled());
	}

	@Test
	public void backReturnsHome() {
		activity.findViewById(R.id.shape_back).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("com.miribex.fontover.activity.HomeActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A photo that can't be read lands on the home screen the same way.
		Intent missing = new Intent().putExtra("uri", Uri.fromFile(new File("/no/such/photo.jpg")).toString());
		// A photo that cannot be read shows the warning toast and goes home.
		Activity unreadable = Robolectric.buildActivity(TextShapeActivity.class, missing).setup().get();
		assertEquals(activity.getString(R.string.warning_no_image), ShadowToast.getTextOfLatestToast());
		assertEquals("com.miribex.fontover.activity.HomeActivity",
				shadowOf(unreadable).getNextStartedActivity().getComponent().getClassName());
	}
}
