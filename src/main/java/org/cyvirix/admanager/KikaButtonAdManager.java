/*
 * Requests one native ad for the oid through the agent, with the icon size set in the request. On
 * success it keeps the ad and passes its icon URL and title to the base class, which fetches the
 * icon and marks the ad ready. Clicks are routed by registering the shown view with the agent, and
 * dispose unregisters the kept ad.
 */
package org.cyvirix.admanager;

import android.content.Context;
import android.view.View;

import com.xinmei.adsdk.nativeads.ADFactory;
import com.xinmei.adsdk.nativeads.NativeAd;
import com.xinmei.adsdk.nativeads.NativeAdListener;
import com.zalrara.pluto.ad.KoalaADAgent;

/**
 * The icon button from a native ad of one oid, through KoalaADAgent.
 */
public class KikaButtonAdManager extends IconButtonAdManager {
	private final String mOid;
	private NativeAd nativeAd;

	public KikaButtonAdManager(Context context, String oid) {
		mOid = oid;
	}

	@Override
	public void loadAd() {
		ADFactory.ADRequestSetting setting = ADFactory.getADRequestSetting(mOid).setIconSize("w100");
		KoalaADAgent.loadAd(setting, new NativeAdListener.RequestAdListener() {
			public void onSuccess(NativeAd ad) {
				// Kept before onAdLoaded so that registerClick and dispose have the ad to work on;
				// a failure changes nothing.
				nativeAd = ad;
				onAdLoaded(ad.getIcon(), ad.getTitle());
			}

			public void onFailure(String message, int code) {
			}
		});
	}

	@Override
	protected void registerClick(View view) {
		KoalaADAgent.registerNativeAdView(nativeAd, view, new NativeAdListener.NativeAdClickedListener() {
			public void onAdOpened(String oid) {
			}

			public void onAdClicked(String oid) {
			}
		});
	}

	@Override
	public void dispose() {
		super.dispose();
		KoalaADAgent.unregisterNativeAdView(nativeAd);
	}
}
