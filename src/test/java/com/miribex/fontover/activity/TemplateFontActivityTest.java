package com.miribex.fontover.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miribex.fontover.R;

import org.cyvirix.lib.packages.OtherAppPackages;
import org.cyvirix.lib.swap.SwapBitmap;
import org.junit.After;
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
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateFontActivityTest {
	/**
	 * Captured when the test is built, so the Chinese test's locale change can be undone
	 * afterwards.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restore() {
		Locale.setDefault(locale);
		// These are static fields. Clearing them keeps one test's swapped bitmaps out of the next
		// test.
		SwapBitmap.swapIn = null;
		SwapBitmap.swapOut = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A blue 600x400 photo file, opened as HomeActivity opens it. */
	private static TemplateFontActivity open() throws Exception {
		Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return open(Uri.fromFile(file));
	}

	private static TemplateFontActivity open(Uri uri) {
		Intent intent = new Intent().putExtra("uri", uri.toString());
		TemplateFontActivity activity = Robolectric.buildActivity(TemplateFontActivity.class, intent).setup().get();
		// Idling lets the posted photo load and layout finish before any assertions.
		idle();
		return activity;
	}

	/**
	 * Opens the text editor, types the text and confirms it, which puts one text sticker on the
	 * surface.
	 */
	private static void addText(Activity activity, String text) {
		activity.findViewById(R.id.template_text).performClick();
		((EditText) activity.findViewById(R.id.edit_text)).setText(text);
		activity.findViewById(R.id.edit_done).performClick();
	}

	@Test
	public void photoIsFittedToTheImageAreaUnderTheSurface() throws Exception {
		TemplateFontActivity activity = open();
		View surface = activity.findViewById(R.id.text_surface_view);
		// 600x400 in a 320x260 area: 320x213, 23 from the top.
		assertEquals(320, surface.getLayoutParams().width);
		assertEquals(213, surface.getLayoutParams().height);
		assertEquals(23.33f, surface.getY(), 0.01f);
		// The result keeps the photo's own 600 width, not the 320 of the view.
		assertEquals(600, activity.getResultBitmap().getWidth());

		// An unreadable photo makes the screen finish, show a toast and go back to the home
		// screen.
		TemplateFontActivity unreadable = open(Uri.fromFile(new File("/no/such/photo.jpg")));
		assertTrue(unreadable.isFinishing());
		assertEquals(unreadable.getString(R.string.warning_no_image), ShadowToast.getTextOfLatestToast());
		assertEquals("com.miribex.fontover.activity.HomeActivity",
				shadowOf(unreadable).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void textAndLabelButtonsAddOverThePhoto() throws Exception {
		TemplateFontActivity activity = open();
		addText(activity, "Hi");
		assertEquals(1, ((org.cyvirix.lib.sticker.drawonview.StickerCanvasView) activity
				.findViewById(R.id.text_surface_view)).getStickersCount());
		activity.findViewById(R.id.template_label).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.label_view_pager).getVisibility());
	}

	@Test
	public void croppedPhotoReplacesTheShownOne() throws Exception {
		TemplateFontActivity activity = open();
		// A text too long for the photo is shrunk to fit, and keeps that size across the crop.
		addText(activity, "A text far too long to fit on the photo at its own size");
		Matrix pan = ((org.cyvirix.lib.sticker.drawonview.StickerCanvasView) activity
				.findViewById(R.id.text_surface_view)).getStickers().get(0).lastPanTransform();
		float[] before = new float[9];
		pan.getValues(before);
		// A scale below 1 means the text was shrunk.
		assertTrue(before[Matrix.MSCALE_X] < 1);
		activity.findViewById(R.id.template_crop).performClick();
		Intent cropIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
		Activity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		crop.findViewById(3).performClick();
		crop.findViewById(R.id.overlayAccept).performClick();
		// The result data is null, so the cropped picture reaches the editor some other way.
		shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, null);
		idle();
		assertEquals(400, activity.getResultBitmap().getWidth());
		View surface = activity.findViewById(R.id.text_surface_view);
		// The crop is 400x400. It fits the 260 height at 260 wide, which is (320 - 260) / 2 = 30
		// from the left.
		assertEquals(260, surface.getLayoutParams().width);
		assertEquals(30f, surface.getX(), 0.01f);
		float[] after = new float[9];
		pan.getValues(after);
		// The same matrix object is read again, so an equal scale shows the shrink survived the
		// crop.
		assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.001f);
	}

	@Test
	public void shareSheetSavesSendsAndGoesOn() throws Exception {
		TemplateFontActivity activity = open();
		addText(activity, "Hi");
		Bitmap result = activity.getResultBitmap();
		int white = 0;
		// Row 200 is the photo's middle. Any white there shows the text was drawn into the result.
		for (int x = 0; x < 600; x++) {
			white += result.getPixel(x, 200) == Color.WHITE ? 1 : 0;
		}
		assertTrue(white > 0);

		activity.findViewById(R.id.template_share).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.btn_share_save).performClick();
		idle();
		// The toast is the share_to text followed by the saved path.
		String saved = ShadowToast.getTextOfLatestToast().substring(activity.getString(R.string.share_to).length());
		Bitmap file = BitmapFactory.decodeFile(saved);
		assertEquals(600, file.getWidth());
		assertEquals(400, file.getHeight());
		// Saving a second time shows the saved text, with no path.
		sheet.findViewById(R.id.btn_share_save).performClick();
		idle();
		assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());

		PackageInfo instagram = new PackageInfo();
		// Instagram is installed so its button has a target to send to.
		instagram.packageName = OtherAppPackages.instagramPackage;
		shadowOf(activity.getPackageManager()).installPackage(instagram);
		sheet.findViewById(R.id.btn_share_instagram).performClick();
		assertEquals(OtherAppPackages.instagramPackage, shadowOf(activity).getNextStartedActivity().getPackage());
		sheet.findViewById(R.id.btn_share_more).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

		// Next closes the sheet and finishes the editor.
		sheet.findViewById(R.id.btn_share_next).performClick();
		assertFalse(sheet.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chineseSheetSendsToWeiboAndQq() throws Exception {
		// Under a simplified Chinese locale, the Facebook and Instagram buttons send to Weibo and
		// QQ.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		TemplateFontActivity activity = open();
		for (String pkg : new String[] { OtherAppPackages.weiboPackage, OtherAppPackages.qqPackage }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(activity.getPackageManager()).installPackage(info);
		}
		activity.findViewById(R.id.template_share).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.share_weibo),
				((TextView) sheet.findViewById(R.id.btn_share_facebook)).getText().toString());
		sheet.findViewById(R.id.btn_share_facebook).performClick();
		assertEquals(OtherAppPackages.weiboPackage, shadowOf(activity).getNextStartedActivity().getPackage());
		sheet.findViewById(R.id.btn_share_instagram).performClick();
		assertEquals(OtherAppPackages.qqPackage, shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void backReturnsHome() throws Exception {
		TemplateFontActivity activity = open();
		activity.findViewById(R.id.template_back).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("com.miribex.fontover.activity.HomeActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
