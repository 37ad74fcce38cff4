/*
 * Stand-in for the xinmei ad SDK (no registry serves it): the callbacks of its requests.
 */
package com.xinmei.adsdk.nativeads;

import java.util.List;

public class NativeAdListener {
	public interface RequestAdListener {
		void onSuccess(NativeAd nativeAd);

		void onFailure(String message, int errorCode);
	}

	public interface RequestAdListListener {
		void onSuccess(List<NativeAd> nativeAds);

		void onFailure(String message, int errorCode);
	}

	public interface InterstitialAdListener {
		void onSuccess(NativeAd nativeAd);

		void onFailure(String message, int errorCode);

		void onAdClosed(String oid);
	}

	public interface PreloadAdListener {
		void onSuccess();

		void onFailure(String message);
	}

	public interface NativeAdClickedListener {
		void onAdOpened(String oid);

		void onAdClicked(String oid);
	}
}
