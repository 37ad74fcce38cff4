/*
 * Loads one native ad for the placement id given at construction and, once the SDK reports it
 * loaded, passes its icon URL and title to the base class. The base then fetches the icon and
 * marks the ad ready, and showAd binds the loaded ad to the view that takes the clicks.
 */
package org.cyvirix.admanager;

import android.content.Context;
import android.view.View;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

/**
 * The icon button from a DU native ad of one placement id.
 */
public class DapButtonAdManager extends IconButtonAdManager {
	private final Context mContext;
	private final int mPid;
	private DuNativeAd nativeAd;

	public DapButtonAdManager(Context context, int pid) {
		mContext = context;
		mPid = pid;
	}

	@Override
	public void loadAd() {
		nativeAd = new DuNativeAd(mContext, mPid, 1);
		nativeAd.setMobulaAdListener(new DuAdListener() {
			public void onError(DuNativeAd ad, AdError error) {
			}

			public void onClick(DuNativeAd ad) {
			}

			// Errors and clicks do nothing here, so a failed load never reaches the base and
			// getIsSuccess stays false.
			public void onAdLoaded(DuNativeAd ad) {
				DapButtonAdManager.this.onAdLoaded(ad.getIconUrl(), ad.getTitle());
			}
		});
		nativeAd.load();
	}

	@Override
	protected void registerClick(View view) {
		nativeAd.registerViewForInteraction(view);
	}

	@Override
	public void dispose() {
		super.dispose();
		if (nativeAd != null) {
			nativeAd.unregisterView();
		}
	}
}
