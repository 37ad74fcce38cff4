/*
 * Stand-in for the rest of the pluto ad SDK (no registry serves it): the controller KoalaADAgent hands its calls to. No ad network is reachable here: a load
 * answers no fill on the main looper unless a test's own call to putAd has put an ad for that oid.
 * A native interstitial is shown by FbNativeInterActivity when a Facebook ad is registered for
 * the oid in NativeAdRegistry.
 */
package com.zalrara.pluto.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xinmei.adsdk.nativeads.ADFactory;
import com.xinmei.adsdk.nativeads.NativeAd;
import com.xinmei.adsdk.nativeads.NativeAdListener;
import com.zalrara.pluto.util.AdCallbackHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdController {
	public static final int NO_FILL = 1001;
	private static final Map<String, NativeAd> PUT_ADS = new HashMap<String, NativeAd>();

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<NativeAd, View> registeredViews = new HashMap<NativeAd, View>();

	public AdController(Context context) {
		this.context = context;
	}

	/** Puts the ad that the next loads for its oid get. */
	public static void putAd(NativeAd ad) {
		PUT_ADS.put(ad.getOid(), ad);
	}

	public void loadAd(ADFactory.ADRequestSetting setting, final NativeAdListener.RequestAdListener listener) {
		final NativeAd ad = PUT_ADS.get(setting.getOid());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ad == null) {
					AdCallbackHelper.notifyRequestAdFailed(listener, "no fill", NO_FILL);
				} else {
					listener.onSuccess(ad);
				}
			}
		});
	}

	public void loadAdList(ADFactory.ADRequestSetting setting, final NativeAdListener.RequestAdListListener listener) {
		final NativeAd ad = PUT_ADS.get(setting.getOid());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ad == null) {
					AdCallbackHelper.notifyRequestAdListFailed(listener, "no fill", NO_FILL);
				} else {
					listener.onSuccess(Collections.singletonList(ad));
				}
			}
		});
	}

	public void loadInterstitialAd(String priority, ADFactory.ADRequestSetting setting,
			final NativeAdListener.InterstitialAdListener listener) {
		final NativeAd ad = PUT_ADS.get(setting.getOid());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ad == null) {
					AdCallbackHelper.notifyInterstitialAdFailed(listener, "no fill", NO_FILL);
				} else {
					NativeAdRegistry.oidListenerMap.put(ad.getOid(), listener);
					listener.onSuccess(ad);
				}
			}
		});
	}

	public void loadNativeInterstitialAd(String priority, ADFactory.ADRequestSetting setting,
			NativeAdListener.InterstitialAdListener listener) {
		loadInterstitialAd(priority, setting, listener);
	}

	public void showInterstitialAd(NativeAd ad, NativeAdListener.PreloadAdListener listener) {
		showNativeInterstitialAd(ad, listener);
	}

	public void showNativeInterstitialAd(NativeAd ad, NativeAdListener.PreloadAdListener listener) {
		if (!NativeAdRegistry.nativeAds.containsKey(ad.getOid())) {
			AdCallbackHelper.notifyPreloadFailed(listener, "no interstitial for " + ad.getOid());
			return;
		}
		context.startActivity(new Intent(context, FbNativeInterActivity.class).putExtra("OID", ad.getOid())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		if (listener != null) {
			listener.onSuccess();
		}
	}

	public void destroyInterstitialAd(NativeAd ad) {
		NativeAdRegistry.nativeAds.remove(ad.getOid());
		NativeAdRegistry.oidListenerMap.remove(ad.getOid());
	}

	public void destroyNativeInterstitialAd(NativeAd ad) {
		destroyInterstitialAd(ad);
	}

	/** A click on the view is reported to the listener as a click on the ad. */
	public void registerNativeAdView(final NativeAd ad, View view, final NativeAdListener.NativeAdClickedListener listener) {
		registeredViews.put(ad, view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAdClicked(ad.getOid());
				}
			}
		});
	}

	public void unregisterNativeAdView(NativeAd ad) {
		View view = registeredViews.remove(ad);
		if (view != null) {
			view.setOnClickListener(null);
		}
	}

	/** No ad network is here to open the ad's page. */
	public void openAd(NativeAd ad, NativeAdListener.PreloadAdListener listener) {
		AdCallbackHelper.notifyPreloadFailed(listener, "no ad network to open " + ad.getOid());
	}

	/** Showing an ad and its image, and preloading them, need the ad network: nothing to do here. */
	public void showAd(NativeAd ad) {
	}

	public void showAdImage(NativeAd ad) {
	}

	public void cancelAdPreload(NativeAd ad) {
	}
}
