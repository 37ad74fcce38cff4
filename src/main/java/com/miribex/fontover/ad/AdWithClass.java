/*
 * Shows and removes a banner ad through the default ad loader from the factory, making the
 * container visible before the loader is asked to fill it.
 */
package com.miribex.fontover.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.cyvirix.sysad.lib.AdLoader;
import org.cyvirix.sysad.lib.AdLoaderFactory;

//Class+Method
public class AdWithClass {


    /**
     * Banner--class+method load ad
     */
    public static void loadBannerAd(Activity activty, ViewGroup adContainer, String AdPlatformTag) {
        adContainer.setVisibility(View.VISIBLE);
        AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
        adLoader.loadAdView(activty, adContainer, AdPlatformTag);

    }


    /**
     * Asks the factory's default loader to clear its banner view; the container's visibility is
     * not changed here.
     */
    public static void clearBannerAd() {
        AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
        adLoader.clearAdView();
    }


}
