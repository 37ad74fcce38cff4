/*
 * Runs the application's onCreate again with the memory class fixed at 48, then checks that only
 * the middle memory tier flag is set, and that the shared typeface list holds the font manager's
 * fonts plus one for each asset under newfonts.
 */
package com.miribex.fontover.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.cyvirix.instatextview.resource.manager.FontManager;
import org.cyvirix.instatextview.textview.InstaTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontOverApplicationTest {

	@Test
	public void startSetsMemoryTierAndFontList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof FontOverApplication);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(48);
		app.onCreate();
		assertFalse(FontOverApplication.isLowMemoryDevice);
		assertTrue(FontOverApplication.isMiddleMemoryDevice);
		assertFalse(FontOverApplication.islargeMemoryDevice);
		assertEquals(new FontManager().getCount() + app.getAssets().list("newfonts").length,
				InstaTextView.getTfList().size());
	}
}
