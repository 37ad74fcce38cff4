/*
 * Stand-in for the sysad banner loader (no registry serves it): no ad network is here, so a
 * banner's container is kept but gets no ad; clearAdView empties the last container.
 */
package org.cyvirix.sysad.lib;

import android.app.Activity;
import android.view.ViewGroup;

public class AdLoader {
	private ViewGroup container;

	public void loadAdView(Activity activity, ViewGroup adContainer, String adPlatformTag) {
		container = adContainer;
	}

	public void clearAdView() {
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
	}
}
