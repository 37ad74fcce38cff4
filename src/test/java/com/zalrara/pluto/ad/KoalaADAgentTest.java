/*
 * Checks KoalaADAgent's failure reporting and the interstitial activity for a NativeAdRegistry ad.
 * The three listeners record only failures into one shared list, in call order, so each assertion
 * checks both which calls failed and in what sequence.
 */
package com.zalrara.pluto.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xinmei.adsdk.nativeads.ADFactory;
import com.xinmei.adsdk.nativeads.NativeAd;
import com.xinmei.adsdk.nativeads.NativeAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KoalaADAgentTest {
	/**
	 * Holds integer codes from the request listeners and message strings from the preload
	 * listener.
	 */
	private final List<Object> failures = new ArrayList<Object>();

	private final NativeAdListener.RequestAdListener adListener = new NativeAdListener.RequestAdListener() {
		public void onSuccess(NativeAd nativeAd) {
		}

		public void onFailure(String message, int code) {
			failures.add(code);
		}
	};

	private final NativeAdListener.RequestAdListListener listListener = new NativeAdListener.RequestAdListListener() {
		public void onSuccess(List<NativeAd> nativeAds) {
		}

		public void onFailure(String message, int code) {
			failures.add(code);
		}
	};

	private final NativeAdListener.PreloadAdListener preloadListener = new NativeAdListener.PreloadAdListener() {
		public void onSuccess() {
		}

		public void onFailure(String message) {
			failures.add(message);
		}
	};

	@Test
	public void errorPathsReachListenersWithTheirCodes() throws Exception {
		// Clears the agent's static context by reflection, so the first calls see an agent that is
		// not initialised even if another test ran init.
		Field context = KoalaADAgent.class.getDeclaredField("mContext");
		context.setAccessible(true);
		context.set(null, null);
		ADFactory.ADRequestSetting setting = ADFactory.getADRequestSetting("no_such_oid");
		NativeAd ad = new NativeAd("no_such_oid", null, null, null, null, null, null);
		KoalaADAgent.loadAd(setting, adListener);
		KoalaADAgent.loadAdList(setting, listListener);
		KoalaADAgent.showInterstitialAd(ad, preloadListener);
		// Both load calls report 1019, and the interstitial call reports its not-initialised
		// message.
		assertEquals(Arrays.<Object>asList(1019, 1019, "Koala SDK didn't init yet."), failures);

		failures.clear();
		KoalaADAgent.init(RuntimeEnvironment.getApplication());
		// After init, null settings and null ads each fail at once with their own code or message,
		// ahead of the real request for the unknown oid.
		KoalaADAgent.loadAd(null, adListener);
		KoalaADAgent.loadAdList(null, listListener);
		KoalaADAgent.showInterstitialAd(null, preloadListener);
		KoalaADAgent.openAd(null, preloadListener);
		KoalaADAgent.loadAd(setting, adListener);
		// The unknown oid's failure arrives through the main looper, so the looper is idled before
		// NO_FILL is expected last.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.<Object>asList(1010, 1011, "nativeAd is null", "nativeAd is null", AdController.NO_FILL),
				failures);
	}

	@Test
	public void fbInterstitialShowsItsAdAndTellsTheClose() {
		// The activity looks up its ad and listener by the OID extra, so both are registered
		// before it is built.
		NativeAdRegistry.nativeAds.put("fb_oid", new com.facebook.ads.NativeAd("Fb title", "Fb body", "Install", null, null));
		final List<String> closed = new ArrayList<String>();
		NativeAdRegistry.oidListenerMap.put("fb_oid", new NativeAdListener.InterstitialAdListener() {
			public void onSuccess(NativeAd nativeAd) {
			}

			public void onFailure(String message, int code) {
			}

			public void onAdClosed(String oid) {
				closed.add(oid);
			}
		});
		ActivityController<FbNativeInterActivity> controller = Robolectric
				.buildActivity(FbNativeInterActivity.class, new Intent().putExtra("OID", "fb_oid")).setup();
		Activity activity = controller.get();
		assertEquals("Fb title", ((TextView) activity.findViewById(R.id.khad_native_adview_title)).getText().toString());
		assertEquals("Fb body", ((TextView) activity.findViewById(R.id.khad_native_adview_subtitle)).getText().toString());
		assertEquals("Install", ((TextView) activity.findViewById(R.id.khad_native_adview_cta)).getText().toString());
		// Taking the activity through destroy reports the close once, with its oid.
		controller.pause().stop().destroy();
		assertEquals(Collections.singletonList("fb_oid"), closed);
	}
}
