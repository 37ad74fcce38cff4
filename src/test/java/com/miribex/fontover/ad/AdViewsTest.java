/*
 * Checks the ad card views against ads put straight into DuNativeAd and AdController by id. For
 * each card it checks that the views fill their texts and visibility from the ad and react to its
 * absence or deletion, and that the banner loader reveals its container. Binding happens on the
 * main looper, so each check idles it first.
 */
package com.miribex.fontover.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.duapps.ad.DuNativeAd;
import com.miribex.fontover.R;
import com.xinmei.adsdk.nativeads.NativeAd;
import com.zalrara.pluto.ad.AdController;
import com.zalrara.pluto.ad.KoalaADAgent;

import org.cyvirix.view.KikaNativeAdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeCardShowsPutAdAndDeleteUnregistersIt() {
		// Placement 9001 is filled here. 9002 is left empty for the unfilled case below.
		DuNativeAd.putAd(9001, "Ad title", "Ad description", null, null, "Get");
		viewDuAdNativeHome view = new viewDuAdNativeHome(context);
		view.setPID(9001);
		view.loadNativeAd();
		// Idling runs the load callback that binds the card.
		shadowOf(Looper.getMainLooper()).idle();
		View card = view.findViewById(R.id.ad_container);
		View registered = view.findViewById(R.id.mainview);
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals("Ad title", text(view, R.id.card_name));
		assertEquals("Ad description", text(view, R.id.card__des));
		assertEquals("Get", text(view, R.id.card_btn));
		// Loading registers the ad's click listener on the mainview.
		assertTrue(registered.hasOnClickListeners());

		// The delete button unregisters that listener and hides the card as INVISIBLE, so the card
		// keeps its space.
		view.findViewById(R.id.ad_delete).performClick();
		assertFalse(registered.hasOnClickListeners());
		assertEquals(View.INVISIBLE, card.getVisibility());

		viewDuAdNativeHome unfilled = new viewDuAdNativeHome(context);
		unfilled.setPID(9002);
		unfilled.loadNativeAd();
		shadowOf(Looper.getMainLooper()).idle();
		// With no ad, the card stays invisible.
		assertEquals(View.INVISIBLE, unfilled.findViewById(R.id.ad_container).getVisibility());
	}

	@Test
	public void kikaCardShowsPutAd() throws InterruptedException {
		KoalaADAgent.init(context);
		AdController.putAd(new NativeAd("kika_test", "Kika title", "Kika text", null, "Open", "4.5",
				new HashMap<String, String>()));
		KikaNativeAdView view = new KikaNativeAdView(context).setOid("kika_test").build();
		View card = view.findViewById(com.miribex.kikaad_sdk.R.id.big_ad);
		// The icon and image are fetched on the ad views' background thread, then bound on the main one.
		for (int i = 0; i < 200 && card.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(View.VISIBLE, card.getVisibility());
		assertEquals("Kika title", text(view, R.id.card_name));
		assertEquals("Kika text", text(view, R.id.card__des));
		assertEquals("Open", text(view, R.id.card_btn));
		RatingBar rating = (RatingBar) view.findViewById(R.id.ad_ratingbar);
		assertEquals(View.VISIBLE, rating.getVisibility());
		// The rating string "4.5" is shown as a rating of 4.5 on the bar.
		assertEquals(4.5f, rating.getRating(), 0.01f);
	}

	@Test
	public void bannerContainerShowsOnLoad() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		container.setVisibility(View.GONE);
		// The container turns visible straight after the call, with no looper idle.
		AdWithClass.loadBannerAd(activity, container, "admob");
		assertEquals(View.VISIBLE, container.getVisibility());
	}
}
