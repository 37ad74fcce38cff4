/*
 * Checks the bitmap output helpers on a blank 30x20 bitmap: saving into an app folder under the
 * public pictures directory, sending the image to another app's package, and the rate dialog's
 * store link. The save listener stores the last path or exception in fields that are read right
 * after each call, so the test expects saving to report before saveImage returns. Shadows stand in
 * for installed packages and for the activities that intents resolve to.
 */
package org.cyvirix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.cyvirix.lib.bitmap.output.save.SaveDIR;
import org.cyvirix.lib.bitmap.output.save.SaveDoneListener;
import org.cyvirix.lib.bitmap.output.save.SaveToSD;
import org.cyvirix.lib.bitmap.output.share.ShareToFacebook;
import org.cyvirix.lib.bitmap.output.share.ShareToInstagram;
import org.cyvirix.lib.packages.OtherAppPackages;
import org.cyvirix.lib.rate.pop.AppRate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutputTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
	private String savedPath;
	private Exception saveFailure;

	private final SaveDoneListener listener = new SaveDoneListener() {
		public void onSaveDone(String filePath, Uri uri) {
			savedPath = filePath;
		}

		public void onSavingException(Exception e) {
			saveFailure = e;
		}
	};

	@Test
	public void saveWritesJpegUnderPicturesAppFolderOrReportsFailure() throws Exception {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Font over");
		SaveToSD.saveImage(activity, bitmap, SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, listener);
		// The file lands directly in the app folder and decodes back to the same width.
		assertEquals(folder, new File(savedPath).getParentFile());
		Bitmap read = BitmapFactory.decodeFile(savedPath);
		assertEquals(30, read.getWidth());
		assertNull(saveFailure);

		// Replaces the folder with a plain file of the same name, so the next save cannot use it
		// as a directory and must report an exception.
		for (File f : folder.listFiles()) {
			f.delete();
		}
		folder.delete();
		assertTrue(folder.createNewFile());
		SaveToSD.saveImage(activity, bitmap, SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, listener);
		assertNotNull(saveFailure);
		folder.delete();
	}

	@Test
	public void shareSendsImageToInstalledAppAndToastsOtherwise() {
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = OtherAppPackages.instagramPackage;
		// With the package installed, the share is sent straight to it with the image stream and a
		// hashtag. No package is installed for the second share, so nothing starts and a toast is
		// shown instead.
		shadowOf(activity.getPackageManager()).installPackage(instagram);
		ShareToInstagram.shareImage(activity, bitmap, true);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(OtherAppPackages.instagramPackage, sent.getPackage());
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("#fontover", sent.getStringExtra(Intent.EXTRA_TEXT));

		ShareToFacebook.shareImage(activity, bitmap);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void rateDialogOpensStorePageOrWebPage() {
		AppRate rate = new AppRate(activity);
		rate.setTitle("Rate");
		rate.setMessage("Please rate");
		rate.setBtOkText("Yes");
		rate.setBtCancelText("No");
		rate.showRate();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Please rate", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The positive button opens the market link. Idling lets any posted start run.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.miribex.fontover",
				shadowOf(activity).getNextStartedActivity().getData().toString());

		// With no market app, the store's web page opens.
		String web = "https://play.google.com/store/apps/details?id=com.miribex.fontover";
		// checkActivities makes starts fail for intents that nothing resolves. With only the web
		// address resolved, the market link cannot start and the web page is expected instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		rate.showRate();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getData().toString());
	}
}
