/*
 * Builds a native ad card in steps: setOid, setLayoutRes and setOnNativeAdLoadCompleteListener
 * store settings, then build inflates the layout, finds the child views and sends the ad request.
 * On success, a background handler downloads the icon and the 1200x628 creative, then posts to the
 * UI handler, which fills the views, shows the card, registers it for clicks and calls the
 * listener. The setters must come before build, because build reads ad_oid and layoutResId.
 * setBigImageSize must come after build, because fb_image is set only by initView. build calls
 * ThreadManager.initHandler, which binds the UI handler to the calling thread, so build should run
 * on the main thread.
 */
package org.cyvirix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miribex.kikaad_sdk.R;
import com.zalrara.pluto.ad.KoalaADAgent;
import com.xinmei.adsdk.nativeads.ADFactory;
import com.xinmei.adsdk.nativeads.NativeAd;
import com.xinmei.adsdk.nativeads.NativeAdListener;

public class KikaNativeAdView extends RelativeLayout {
    private static final String TAG = "koala";
    private FrameLayout fb_image;
    private ImageView mAdImgView;
    private ImageView icon;
    private TextView title;
    private TextView description;
    private TextView action;
    private RatingBar ratingBar;
    private View root;
    private NativeAd native_ad;
    /**
     * Placement id passed to ADFactory.getADRequestSetting in build; set it with setOid first.
     */
    private String ad_oid = "";
    /**
     * Zero means no layout was chosen; build then uses view_kika_native_ad.
     */
    private int layoutResId = 0;
    /**
     * Optional; it is checked for null before being called.
     */
    private OnNativeAdLoadCompleteListener mListener;

    /**
     * The constructors inflate nothing; the view stays empty until build runs.
     */
    public KikaNativeAdView(Context context) {
        super(context);
    }

    public KikaNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KikaNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KikaNativeAdView setOid(String oid) {
        ad_oid = oid;
        return this;
    }

    private void onCreateView() {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        initView();
        // Called on every build, so the UI handler is replaced with one bound to the current
        // thread's Looper.
        ThreadManager.initHandler();
    }

    private void initView() {
        root = findViewById(R.id.big_ad);
        // Kept hidden until every field is filled on the UI thread.
        root.setVisibility(View.GONE);
        mAdImgView = (ImageView) findViewById(R.id.card_image);
        icon = (ImageView) findViewById(R.id.card_icon);
        title = (TextView) findViewById(R.id.card_name);
        description = (TextView) findViewById(R.id.card__des);
        action = (TextView) findViewById(R.id.card_btn);
        ratingBar = (RatingBar) findViewById(R.id.ad_ratingbar);
        // setBigImageSize resizes this frame, so a custom layout must contain the fb_image id.
        fb_image = (FrameLayout) findViewById(R.id.fb_image);
    }

    public KikaNativeAdView build() {
        // For example, build() with no setLayoutRes call sees 0 and uses the default layout;
        // setLayoutRes(someId) first keeps someId.
        if (layoutResId == 0) {
            layoutResId = R.layout.view_kika_native_ad;
        }
        onCreateView();

        Log.d(TAG, "KikaNativeAdLoading......");
        ADFactory.ADRequestSetting adRequestSetting = ADFactory.getADRequestSetting(ad_oid);
        // The image size requested here must match the creatives key read in the background task
        // below.
        adRequestSetting.setIconSize("w100")
                .setImageSize("1200x628")
                .setAdSource("XM");

        KoalaADAgent.loadAd(adRequestSetting, new NativeAdListener.RequestAdListener() {
            @Override
            public void onSuccess(final NativeAd nativeAd) {
                native_ad = nativeAd;
                Log.d(TAG, "ad icon > " + nativeAd.getIcon());
                Log.d(TAG, "ad title > " + nativeAd.getTitle());
                Log.d(TAG, "ad description > " + nativeAd.getDescription());
                Log.d(TAG, "ad callToAction > " + nativeAd.getCallToAction());
                Log.d(TAG, "ad rate > " + nativeAd.getRate());
                Log.d(TAG, "ad creative > " + nativeAd.getCreatives());

                // Bitmap downloads run on the background thread; the results are posted to the UI
                // handler, because views may only be changed on the thread that owns them.
                ThreadManager.getBackHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap adIcon = Utils.loadBitmap(nativeAd.getIcon());
                        // Reads the creative under the same "1200x628" key that was requested as
                        // the image size above.
                        final Bitmap big_image = Utils.loadBitmap(nativeAd.getCreatives().get("1200x628"));
                        ThreadManager.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                icon.setImageBitmap(adIcon);
                                mAdImgView.setImageBitmap(big_image);
                                title.setText(nativeAd.getTitle());
                                description.setText(nativeAd.getDescription());
                                // The rating bar is optional in custom layouts; it shows only
                                // when the ad has a rate.
                                if (ratingBar != null) {
                                    if (nativeAd.getRate() == null) {
                                        ratingBar.setVisibility(View.GONE);
                                    } else {
                                        ratingBar.setVisibility(View.VISIBLE);
                                        // The SDK gives the rate as a string, which is parsed into
                                        // the bar's float rating.
                                        ratingBar.setRating(Float.parseFloat(nativeAd.getRate()));
                                    }
                                }
                                action.setText(nativeAd.getCallToAction());

                                // The card is shown only after all its fields are set, so it never
                                // appears half-filled.
                                root.setVisibility(View.VISIBLE);
                                // Registers the whole card as the clickable ad area; the open and
                                // click callbacks only log.
                                KoalaADAgent.registerNativeAdView(nativeAd, root, new NativeAdListener.NativeAdClickedListener() {
                                    @Override
                                    public void onAdOpened(String oid) {
                                        Log.d(TAG, "ad opened > " + nativeAd.getTitle());
                                    }

                                    @Override
                                    public void onAdClicked(String oid) {
                                        Log.d(TAG, "ad clicked > " + nativeAd.getTitle());
                                    }
                                });
                                // Called last and on the UI thread, after the card is visible and
                                // registered.
                                if (mListener != null) {
                                    mListener.onNativeAdLoadComplete(nativeAd);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String message, int code) {
                // On failure the card stays GONE and the completion listener is never called.
                Log.d(TAG, "ad load failed. msg is " + message);
            }
        });
        // Returns at once; the card fills in later through the callbacks above.
        return this;
    }

    public KikaNativeAdView setOnNativeAdLoadCompleteListener(OnNativeAdLoadCompleteListener l) {
        mListener = l;
        return this;
    }

    /**
     * Called on the UI thread once the card is filled and visible.
     */
    public interface OnNativeAdLoadCompleteListener {
        void onNativeAdLoadComplete(NativeAd nativeAd);
    }

    public KikaNativeAdView setLayoutRes(int resId) {
        layoutResId = resId;
        return this;
    }

    public KikaNativeAdView setBigImageSize(int width, int height){
        // LayoutParams here is RelativeLayout.LayoutParams, so fb_image's parent must be a
        // RelativeLayout; width and height are in pixels, e.g. setBigImageSize(600, 314).
        LayoutParams rl = (LayoutParams) fb_image.getLayoutParams();
        rl.width = width;
        rl.height = height;
        fb_image.setLayoutParams(rl);
        return this;
    }
}
