/*
 * Drives the home screen under Robolectric with native graphics and reads its views, started
 * intents, dialogs and toasts through shadows. start() builds the activity through its lifecycle,
 * and resume() runs onResume again, which moves the recommendation button to its next source. Each
 * test starts its own activity, so the controller and home fields are set per test, and the
 * helpers that read home must follow start(). Background work, such as handling a capture or
 * downloading recommendation icons, is awaited with waitFor, which pumps the main looper so posted
 * results land. The screen's inputs are set up beforehand as files in the cache and external
 * storage and as shared preference values.
 */
package com.miribex.fontover.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.miribex.fontover.R;
import com.miribex.fontover.shape.activity.TextShapeActivity;

import org.cyvirix.lib.reqdata.RecButtonData_Dynamic;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import recserver.RecommendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
	/**
	 * Set by start() and null until then, so every helper except png and waitFor needs start() to
	 * run first.
	 */
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	/** Starts the home screen as the launcher does. */
	private void start() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	/** The media provider, whose scan of a capture file answers the file's own uri. */
	public static class MediaScanProvider extends ContentProvider {
		/**
		 * Answers any call by turning the path argument into a file uri under EXTRA_STREAM,
		 * ignoring method and extras. The capture test then expects the editor's uri extra to
		 * equal the uri the camera was asked to write.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * The other abstract members give empty answers: a null cursor, type or uri, and zero
		 * changed rows.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of 10 ms make the five seconds. Each round idles the main looper so callbacks
		// posted from other threads run before the condition is checked again.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checks the condition once more, so a timeout fails the test instead of returning
		// quietly.
		assertTrue(condition.call());
	}

	/**
	 * Writes a 40x40 PNG filled with one colour, creating parent folders, and returns the same
	 * file. The icon test later reads a pixel to tell which file is on screen.
	 */
	private static File png(File file, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Label under the recommendation button, which the tests use to tell which source the button
	 * currently shows.
	 */
	private String recText() {
		return ((TextView) home.findViewById(R.id.tv_rec)).getText().toString();
	}

	/**
	 * Pausing first lets the controller run onResume again on an activity that is already resumed.
	 */
	private void resume() {
		controller.pause().resume();
	}

	@Test
	public void startSizesTopImageAndAdBoxAndShowsNoButtonAdWhenNoneLoaded() {
		start();
		// A 320x470 screen: the top image is a 235 square, the ad box 320 by 8/9 of that.
		assertEquals(235, home.findViewById(R.id.ly_mainima_container).getLayoutParams().height);
		// 320 * 8 / 9 = 284.4, kept as 284.
		assertEquals(284, home.findViewById(R.id.ly_topad_container).getLayoutParams().height);
		assertTrue(((ImageView) home.findViewById(R.id.main_img)).getDrawable() instanceof BitmapDrawable);
		resume();
		// With no ad loaded, the button keeps its default label after a resume.
		assertEquals(home.getString(R.string.home_rec), recText());
	}

	@Test
	public void pickedPhotosOpenTheEditors() {
		start();
		home.findViewById(R.id.btn_home_gallery).performClick();
		Intent pick = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick starts nothing.
		shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
		// An OK result without data shows the missing-image toast instead of opening an editor.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals("The image does not exist!", ShadowToast.getTextOfLatestToast());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(TemplateFontActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("content://media/1", editor.getStringExtra("uri"));
		// The editor gets the picked uri as a string extra, and home finishes behind it.
		assertTrue(home.isFinishing());

		// The shape button goes through the same picker but opens the shape editor.
		home.findViewById(R.id.btn_home_shape).performClick();
		pick = shadowOf(home).getNextStartedActivity();
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
		assertEquals(TextShapeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cameraResultOpensTheEditorOnTheCapture() throws Exception {
		// Mounted storage and the media provider are set up before start(), because the capture
		// file and its scan depend on them.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanProvider.class, MediaStore.AUTHORITY);
		start();
		home.findViewById(R.id.btn_home_camera).performClick();
		Intent capture = shadowOf(home).getNextStartedActivity();
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture goes to a fixed file name in a hidden folder.
		assertTrue(output.getPath().endsWith("/.tmpb/capture.jpg"));
		shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
		// A progress dialog shows while the capture is handled, and the editor intent appears only
		// later, so the test waits for it.
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(home).peekNextStartedActivity() != null;
			}
		});
		assertEquals(output.toString(), shadowOf(home).getNextStartedActivity().getStringExtra("uri"));
	}

	@Test
	public void rateShareAndTheMenu() {
		start();
		home.findViewById(R.id.btn_home_rate).performClick();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		home.findViewById(R.id.btn_home_share).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text carries the app's package id.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.miribex.fontover"));

		// The menu key opens a popup menu whose entries are clicked in turn below.
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		PopupWindow menu = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.adjust_us).performClick();
		assertEquals(home.getString(R.string.rate_title),
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
		menu.getContentView().findViewById(R.id.follow_us).performClick();
		// The follow entry opens a web address.
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("http://instagram.com/"));
		menu.getContentView().findViewById(R.id.share_us).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
		// The popup, laid out and focused, gets the second menu key.
		shadowOf(Looper.getMainLooper()).idle();
		menu.getContentView().requestFocus();
		menu.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(menu.isShowing());
	}

	@Test
	public void iconButtonGoesRoundDuAdAndRecommendedApp() throws Exception {
		// Lays out the files a local recommendation server serves from this folder: an ad icon,
		// two app icons, and a button list that names two apps and their icon paths.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "server");
		File duIcon = png(new File(dir, "du.png"), Color.RED);
		// Puts an ad under placement 47223 with the red icon as a file uri. Its title is what the
		// button shows on its ad turn.
		DuNativeAd.putAd(47223, "Du app", "", Uri.fromFile(duIcon).toString(), null, "Open");
		png(new File(dir, "icons/a.png"), Color.GREEN);
		png(new File(dir, "icons/b.png"), Color.BLUE);
		new File(dir, "android_fontover").mkdirs();
		FileWriter json = new FileWriter(new File(dir, "android_fontover/button.json"));
		json.write("[{\"name\": \"App A\", \"package\": \"com.example.a\", \"startActivity\": \"com.example.a.Main\", \"icon\": \"icons/a.png\"},"
				+ "{\"name\": \"App B\", \"package\": \"com.example.b\", \"startActivity\": \"com.example.b.Main\", \"icon\": \"icons/b.png\"}]");
		json.close();
		// Only App A is marked installed, so the button should pass over it and offer App B.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.a";
		start();
		shadowOf(home.getPackageManager()).installPackage(installed);

		// Downloaded icons land here as .pdata files named after the icon files.
		final File folder = new File(Environment.getExternalStorageDirectory(), ".fontover/rec_button");
		RecommendServer server = new RecommendServer(dir, 8765);
		// The server is stopped in finally, so a timeout does not leave it running for later
		// tests.
		try {
			resume();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Waits for both icons and for the ad manager's success flag, so all three
					// sources are ready before the rotation is checked.
					return new File(folder, "a.pdata").exists() && new File(folder, "b.pdata").exists()
							&& home.dapAdManagerInterface.getIsSuccess();
				}
			});
		} finally {
			server.stop();
		}
		// Both entries are kept, the installed one included, so the choice between them is made
		// when the button is shown.
		assertEquals(2, RecButtonData_Dynamic.getButtonItemList(home).size());
		// The ring goes kika (no ad), rec, dap, kika...; rec offers the first app not installed.
		resume();
		assertEquals("App B", recText());
		home.findViewById(R.id.img_rec).performClick();
		// A tap opens the store page for the offered app's package.
		assertEquals("market://details?id=com.example.b", shadowOf(home).getNextStartedActivity().getDataString());
		resume();
		assertEquals("Du app", recText());
		Bitmap icon = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_rec)).getDrawable()).getBitmap();
		// The centre is red and the corner is transparent, so the ad's bitmap is shown with its
		// corner left clear.
		assertEquals(Color.RED, icon.getPixel(20, 20));
		assertEquals(Color.TRANSPARENT, icon.getPixel(0, 0));
		resume();
		// After the ad turn comes the turn with no ad, which is passed over, so the button lands
		// on the recommended app again.
		assertEquals("App B", recText());
	}

	@Test
	public void recommendedAppButtonOpensNothingOnceItsListEmpties() throws Exception {
		// Seeds the stored list and an icon that is already downloaded, so start() shows App B
		// without any server.
		SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("rec_data", Context.MODE_PRIVATE);
		kept.edit().putString("button_list", "[{\"name\": \"App B\", \"package\": \"com.example.b\", "
				+ "\"startActivity\": \"com.example.b.Main\", \"icon\": \"icons/b.png\"}]").commit();
		png(new File(Environment.getExternalStorageDirectory(), ".fontover/rec_button/b.pdata"), Color.BLUE);
		start();
		assertEquals("App B", recText());
		// Emptying the stored list after App B is shown makes the next tap start nothing.
		kept.edit().putString("button_list", "[]").commit();
		resume();
		home.findViewById(R.id.img_rec).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
