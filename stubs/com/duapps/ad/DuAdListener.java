/*
 * Stand-in for the DU ad network's SDK (no registry serves it): the listener of a native ad.
 */
package com.duapps.ad;

public interface DuAdListener {
	void onError(DuNativeAd ad, AdError error);

	void onClick(DuNativeAd ad);

	void onAdLoaded(DuNativeAd ad);
}
