/*
 * Stand-in for Google Mobile Ads (no registry serves it): a banner view. No ad network is here, so every load answers onAdFailedToLoad with no fill
 * on the main looper, and the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** No banner refreshes here, so there is nothing to hold back or start again. */
	public void pause() {
	}

	public void resume() {
	}

	/** Drops the listener, so no answer reaches the screen once it is gone. */
	public void destroy() {
		adListener = null;
	}
}
