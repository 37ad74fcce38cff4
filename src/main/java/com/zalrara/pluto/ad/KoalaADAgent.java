/*
 * Provides a static entry point to ad loading and display that forwards to one shared
 * AdController. init stores the context and creates the controller, and init must run first. Entry
 * points that load, show or open an ad for a listener first check that init ran and that their
 * argument is non-null. They then forward the call and turn any thrown exception into a failure
 * callback through AdCallbackHelper. Load failures carry numeric codes: 1019 for no init, 1010 to
 * 1012 for null settings and 1007 to 1009 for exceptions. Preload listeners get only a message,
 * and methods without a listener return quietly on null input and log exceptions only in debug
 * mode.
 */
package com.zalrara.pluto.ad;

import android.content.Context;
import android.view.View;

import com.zalrara.pluto.util.AdCallbackHelper;
import com.zalrara.pluto.util.UserInfoReporter;
import com.xinmei.adsdk.common.ExceptionUtils;
import com.xinmei.adsdk.config.AdConfig;
import com.xinmei.adsdk.config.DebugConfig;
import com.xinmei.adsdk.nativeads.ADFactory;
import com.xinmei.adsdk.nativeads.NativeAd;
import com.xinmei.adsdk.nativeads.NativeAdListener;
import com.xinmei.adsdk.nativeads.NativeAdSettings;
import com.xinmei.adsdk.utils.AdLog;
import com.xinmei.adsdk.utils.SystemInfo;
import com.xinmei.adsdk.utils.ThreadUtils;

import java.util.Map;

public class KoalaADAgent {

    private static final int mStartPos = 0;

    /**
     * Null until init; the load, show and open methods test this field, not isInit, to decide
     * whether init has run.
     */
    private static Context mContext;

    /**
     * Replaced by each init call, so the agent always forwards to the most recently created
     * controller.
     */
    private static AdController mAdController;

    /**
     * Set by either init overload and never cleared in this class; sdkIsInit reports it.
     */
    private static boolean isInit = false;

    public static boolean sdkIsInit() {
        return isInit;
    }

    /**
     * Each call builds a new AdController, so anything held by an earlier controller is no longer
     * reachable through the agent.
     */
    public static void init(Context context) {
        isInit = true;
        mContext = context;
        mAdController = new AdController(context);
    }

    /**
     * Same as init(Context), except setDebug runs after the controller exists, so the flag applies
     * to calls made from then on.
     */
    public static void init(Context context, boolean isDebug) {
        isInit = true;
        mContext = context;
        mAdController = new AdController(context);

        setDebug(isDebug);
    }

    /**
     * Checks run in order: no init gives code 1019, null settings give 1010, and only then is the
     * controller called. An exception thrown inside gives 1007 with the stack trace appended to
     * the message.
     */
    public static void loadAd(final ADFactory.ADRequestSetting adRequestSetting, final NativeAdListener.RequestAdListener requestAdListener) {
        if (mContext == null) {
            AdCallbackHelper.notifyRequestAdFailed(requestAdListener, "SolarADAgent didn't init yet.", 1019);
            return;
        }
        try {
            if (adRequestSetting == null) {
                AdCallbackHelper.notifyRequestAdFailed(requestAdListener, "load ad adRequestSetting is null", 1010);
                return;
            }
            if (AdLog.isDebug()) {
                AdLog.debug("oid is " + adRequestSetting.getOid());
            }
            mAdController.loadAd(adRequestSetting, requestAdListener);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("loadAd crash, " + ExceptionUtils.getStackTrace(e));
            }

            AdCallbackHelper.notifyRequestAdFailed(requestAdListener, "loadAd crash, " + ExceptionUtils.getStackTrace(e), 1007);
        }
    }

    /**
     * Mirrors loadAd for the list listener with codes 1019, 1011 and 1008, without the debug log
     * of the oid.
     */
    public static void loadAdList(final ADFactory.ADRequestSetting adRequestSetting, final NativeAdListener.RequestAdListListener requestAdListListener) {
        if (mContext == null) {
            AdCallbackHelper.notifyRequestAdListFailed(requestAdListListener, "Koala SDK didn't init yet.", 1019);
            return;
        }
        try {
            if (adRequestSetting == null) {
                AdCallbackHelper.notifyRequestAdListFailed(requestAdListListener, "load ad list adRequestSetting is null", 1011);
                return;
            }
            mAdController.loadAdList(adRequestSetting, requestAdListListener);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("loadAdList crash, " + ExceptionUtils.getStackTrace(e));
            }
            AdCallbackHelper.notifyRequestAdListFailed(requestAdListListener, "loadAdList crash, " + ExceptionUtils.getStackTrace(e), 1008);
        }
    }

    /**
     * The interstitial priority is read from AdConfig at call time and passed to the controller,
     * so a config change affects the next call; the codes are 1019, 1012 and 1009.
     */
    public static void loadInterstitialAd(final ADFactory.ADRequestSetting adRequestSetting, final NativeAdListener.InterstitialAdListener interstitialAdListener) {
        if (mContext == null) {
            AdCallbackHelper.notifyInterstitialAdFailed(interstitialAdListener, "Koala SDK didn't init yet.", 1019);
            return;
        }
        try {
            if (adRequestSetting == null) {
                AdCallbackHelper.notifyInterstitialAdFailed(interstitialAdListener, "load interstitial ad adRequestSetting is null", 1012);
                return;
            }
            if (AdLog.isDebug()) {
                AdLog.debug("interstitial ad priority > " + AdConfig.getInterstitialPriority());
            }
            mAdController.loadInterstitialAd(AdConfig.getInterstitialPriority(), adRequestSetting, interstitialAdListener);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("loadInterstitialAd crash, " + ExceptionUtils.getStackTrace(e));
            }
            AdCallbackHelper.notifyInterstitialAdFailed(interstitialAdListener, "loadInterstitialAd crash" + ExceptionUtils.getStackTrace(e), 1009);
        }
    }

    /**
     * A PreloadAdListener receives only a message, no code. On an exception this method sends a
     * fixed text, while openAd sends the full stack trace.
     */
    public static void showInterstitialAd(final NativeAd nativeAd, final NativeAdListener.PreloadAdListener preloadAdListener) {
        if (mContext == null) {
            AdCallbackHelper.notifyPreloadFailed(preloadAdListener, "Koala SDK didn't init yet.");
            return;
        }
        try {
            if (nativeAd == null) {
                AdCallbackHelper.notifyPreloadFailed(preloadAdListener, "nativeAd is null");
                return;
            }
            mAdController.showInterstitialAd(nativeAd, preloadAdListener);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("openInterstitialAd crash, " + ExceptionUtils.getStackTrace(e));
            }
            AdCallbackHelper.notifyPreloadFailed(preloadAdListener, "openInterstitialAd failed");
        }
    }

    /**
     * No init check is made here; a null ad returns silently, and any exception, including one
     * from a controller that was never created, is only logged in debug mode.
     */
    public static void destroyInterstitialAd(final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        try {
            mAdController.destroyInterstitialAd(nativeAd);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("destroyInterstitialAd crash, " + ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * No init check is made here. A null ad or view reports a click failure to the listener, but
     * if the listener is also null the call just returns.
     */
    public static void registerNativeAdView(final NativeAd nativeAd, final View nativeAdView, final NativeAdListener.NativeAdClickedListener clickedListener) {
        try {
            if (nativeAd == null || nativeAdView == null) {
                if (clickedListener == null) {
                    return;
                }
                AdCallbackHelper.notifyAdClickFailed(clickedListener, "nativeAd or view is null");
                return;
            }
            mAdController.registerNativeAdView(nativeAd, nativeAdView, clickedListener);

        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("registerNativeAdView crash, " + ExceptionUtils.getStackTrace(e));
            }

            AdCallbackHelper.notifyAdClickFailed(clickedListener, "registerNativeAdView crash");
        }
    }

    /**
     * Like destroyInterstitialAd: a null ad returns silently, and exceptions are only logged in
     * debug mode.
     */
    public static void unregisterNativeAdView(final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        try {
            mAdController.unregisterNativeAdView(nativeAd);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("unregisterNativeAdView crash, " + ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Follows the same init and null checks as showInterstitialAd, but an exception passes its
     * whole stack trace to the listener as the failure message.
     */
    public static void openAd(final NativeAd nativeAd, final NativeAdListener.PreloadAdListener preloadAdListener) {
        if (mContext == null) {
            AdCallbackHelper.notifyPreloadFailed(preloadAdListener, "Koala SDK didn't init yet.");
            return;
        }
        try {
            if (nativeAd == null) {
                AdCallbackHelper.notifyPreloadFailed(preloadAdListener, "nativeAd is null");
                return;
            }

            mAdController.openAd(nativeAd, preloadAdListener);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("openAd crash, " + ExceptionUtils.getStackTrace(e));
            }

            AdCallbackHelper.notifyPreloadFailed(preloadAdListener, ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * Fire-and-forget forward with no listener: a null ad returns silently, and exceptions are
     * logged only in debug mode.
     */
    public static void showAd(final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        try {
            mAdController.showAd(nativeAd);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("showAd crash, " + ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Same null and exception handling as showAd, forwarding to the controller's image display
     * instead.
     */
    public static void showAdImage(final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        try {
            mAdController.showAdImage(nativeAd);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("showAdImage crash, " + ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Same null and exception handling as showAd, forwarding to the controller's preload cancel.
     */
    public static void cancelAdPreload(final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        try {
            mAdController.cancelAdPreload(nativeAd);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("cancelAdPreload crash, " + ExceptionUtils.getStackTrace(e));
            }
        }
    }

    public static String getSdkVersion() {
        return SystemInfo.getSdkVersion();
    }

    /**
     * Sets both the native ad settings flag and DebugConfig.enabled, so both debug switches change
     * together.
     */
    public static void setDebug(final boolean enable) {
        NativeAdSettings.setDebug(enable);
        DebugConfig.enabled = enable;
    }

    /**
     * The id lookups and the report run later on the ThreadUtils handler's thread, not on the
     * caller's. The caller's own map is changed: "aid" and "gaid" are added or overwritten. The
     * try covers only the posting, so exceptions thrown inside run() are not caught here.
     */
    public static void reportUserInfo(final Map<String, String> userInfo) {
        if (userInfo == null) {
            return;
        }

        try {
            ThreadUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    userInfo.put("aid", SystemInfo.getAid(mContext));
                    userInfo.put("gaid", SystemInfo.getGaid(mContext));
                    UserInfoReporter.report(mContext, "ad_userinfo", "", "2", "userinfo", userInfo);
                }
            });
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("reportUserInfo crash, " + ExceptionUtils.getStackTrace(e));
            }
        }
    }

    /**
     * Mirrors loadInterstitialAd, reusing its codes 1012 for null settings and 1009 for an
     * exception, with the same AdConfig priority passed through.
     */
    public static void loadNativeInterstitialAd(final ADFactory.ADRequestSetting adRequestSetting, final NativeAdListener.InterstitialAdListener interstitialAdListener) {
        if (mContext == null) {
            AdCallbackHelper.notifyInterstitialAdFailed(interstitialAdListener, "Koala SDK didn't init yet.", 1019);
            return;
        }
        try {
            if (adRequestSetting == null) {
                AdCallbackHelper.notifyInterstitialAdFailed(interstitialAdListener, "load native interstitial ad adRequestSetting is null", 1012);
                return;
            }
            mAdController.loadNativeInterstitialAd(AdConfig.getInterstitialPriority(), adRequestSetting, interstitialAdListener);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("loadNativeInterstitialAd crash, " + ExceptionUtils.getStackTrace(e));
            }
            AdCallbackHelper.notifyInterstitialAdFailed(interstitialAdListener, "loadNativeInterstitialAd crash" + ExceptionUtils.getStackTrace(e), 1009);
        }
    }

    /**
     * Same checks and failure messages as showInterstitialAd, forwarding to the controller's
     * native interstitial display.
     */
    public static void showNativeInterstitialAd(final NativeAd nativeAd, final NativeAdListener.PreloadAdListener preloadAdListener) {
        if (mContext == null) {
            AdCallbackHelper.notifyPreloadFailed(preloadAdListener, "Koala SDK didn't init yet.");
            return;
        }
        try {
            if (nativeAd == null) {
                AdCallbackHelper.notifyPreloadFailed(preloadAdListener, "nativeAd is null");
                return;
            }
            mAdController.showNativeInterstitialAd(nativeAd, preloadAdListener);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("showSolarNativeInterstitialAd crash, " + ExceptionUtils.getStackTrace(e));
            }
            AdCallbackHelper.notifyPreloadFailed(preloadAdListener, "showSolarNativeInterstitialAd failed");
        }
    }

    /**
     * A null ad returns silently with no init check, and exceptions are logged only in debug mode.
     */
    public static void destroyNativeInterstitialAd(final NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        try {
            mAdController.destroyNativeInterstitialAd(nativeAd);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.debug("destroyNativeInterstitialAd crash, " + ExceptionUtils.getStackTrace(e));
            }
        }
    }
}
