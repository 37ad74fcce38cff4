/*
 * Stand-in for the DU ad network's SDK (no registry serves it). No ad network is reachable here:
 * load() answers onError (no fill) on the main looper, unless a test's own call to putAd has put
 * an ad for that placement id, which then reaches onAdLoaded.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class DuNativeAd {
	private static final Map<Integer, String[]> PUT_ADS = new HashMap<Integer, String[]>();

	private final int pid;
	private DuAdListener listener;
	private String[] ad;
	private View registeredView;

	public DuNativeAd(Context context, int pid, int cacheSize) {
		this.pid = pid;
	}

	/** Puts the ad that the next loads for pid get: title, description, icon and image URLs, call to action. */
	public static void putAd(int pid, String title, String shortDesc, String iconUrl, String imageUrl, String callToAction) {
		PUT_ADS.put(pid, new String[] { title, shortDesc, iconUrl, imageUrl, callToAction });
	}

	public void setMobulaAdListener(DuAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ad = PUT_ADS.get(pid);
				if (listener == null) {
					return;
				}
				if (ad == null) {
					listener.onError(DuNativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE));
				} else {
					listener.onAdLoaded(DuNativeAd.this);
				}
			}
		});
	}

	private String field(int index) {
		return ad == null ? null : ad[index];
	}

	public String getTitle() {
		return field(0);
	}

	public String getShortDesc() {
		return field(1);
	}

	public String getIconUrl() {
		return field(2);
	}

	public String getImageUrl() {
		return field(3);
	}

	public String getCallToAction() {
		return field(4);
	}

	/** A click on the view is reported to the listener as a click on the ad. */
	public void registerViewForInteraction(View view) {
		unregisterView();
		registeredView = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(DuNativeAd.this);
				}
			}
		});
	}

	public void unregisterView() {
		if (registeredView != null) {
			registeredView.setOnClickListener(null);
			registeredView.setClickable(false);
			registeredView = null;
		}
	}
}
