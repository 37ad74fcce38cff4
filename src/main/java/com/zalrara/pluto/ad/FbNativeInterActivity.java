/*
 * Builds a full-screen interstitial screen in code for a com.facebook.ads NativeAd. It finds the
 * ad by the "OID" intent extra, fills the title, body, call-to-action and two images from it, and
 * hands the content area to the ad for click tracking. The root holds a white content layer with a
 * small close box drawn over its top-right corner. The content stacks the cover, icon, title, body
 * and a grey footer with the call-to-action button and the ad-choices view. The oid field links
 * creation to teardown: closing finishes the activity, and onDestroy then tells the listener
 * registered under the same OID that the ad closed.
 */
package com.zalrara.pluto.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.zalrara.pluto.util.AdCallbackHelper;
import com.xinmei.adsdk.common.ExceptionUtils;
import com.xinmei.adsdk.utils.AdLog;
import com.xinmei.adsdk.utils.CloseView;

public class FbNativeInterActivity extends Activity {
    /**
     * Key taken from the launching intent's "OID" extra; releaseAd uses it to find the listener,
     * and it stays null if setup throws before the extra is read.
     */
    private String oid;
    private RelativeLayout contentLayout;
    private RelativeLayout footer;
    private ImageView coverImage;
    private ImageView iconImage;
    private TextView titleView;
    private TextView bodyView;
    private Button ctaButton;
    private View closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Context context = getApplicationContext();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Every fixed size below is a dp value times this factor, truncated by the int cast;
            // for example, 3 dp at density 2.75 gives 8.25, stored as 8 pixels.
            float density = metrics.density;

            // Holds two children: the content layer and the close box, which is added second so it
            // draws on top of the content.
            RelativeLayout rootLayout = new RelativeLayout(context);

            RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            contentLayout = new RelativeLayout(context);
            contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            coverImage = new ImageView(context);
            // The id lets the icon's BELOW rule anchor to this view, since RelativeLayout rules
            // refer to siblings by id.
            coverImage.setId(R.id.khad_native_adview_media);
            // adjustViewBounds with a WRAP_CONTENT height lets the height follow the loaded image,
            // while FIT_XY stretches it over the full width.
            coverImage.setAdjustViewBounds(true);
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams coverImageLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            RelativeLayout closeContent = new RelativeLayout(context);
            closeContent.setBackgroundColor(Color.parseColor("#F4F4F1"));
            // A 28 dp square pinned to the top-right with 10 dp margins; its grey background is
            // the frame around the close glyph.
            RelativeLayout.LayoutParams closeContentLayoutParams = new RelativeLayout.LayoutParams((int) (28 * density), (int) (28 * density));
            closeContentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeContentLayoutParams.rightMargin = (int) (10 * density);
            closeContentLayoutParams.topMargin = (int) (10 * density);

            closeButton = new CloseView(context);
            RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The 3 dp inset on every side leaves a thin ring of the box's grey visible around the
            // CloseView.
            closeButtonLayoutParams.leftMargin = (int) (3 * density);
            closeButtonLayoutParams.topMargin = (int) (3 * density);
            closeButtonLayoutParams.rightMargin = (int) (3 * density);
            closeButtonLayoutParams.bottomMargin = (int) (3 * density);

            iconImage = new ImageView(context);
            iconImage.setId(R.id.khad_native_adview_icon);
            iconImage.setBackgroundColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams iconImageLayoutParams = new RelativeLayout.LayoutParams((int) (70 * density), (int) (70 * density));
            iconImageLayoutParams.topMargin = (int) (30 * density);
            iconImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The icon sits centered 30 dp under the cover; because the cover wraps its image, the
            // icon moves down once the cover image arrives.
            iconImageLayoutParams.addRule(RelativeLayout.BELOW, coverImage.getId());

            titleView = new TextView(context);
            titleView.setId(R.id.khad_native_adview_title);
            titleView.setTextColor(Color.parseColor("#000000"));
            titleView.setTextSize(18);
            // Long titles stay on one line and end in an ellipsis inside a fixed 50 dp tall box
            // with 50 dp side margins.
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (50 * density));
            titleViewLayoutParams.topMargin = (int) (20 * density);
            titleViewLayoutParams.leftMargin = (int) (50 * density);
            titleViewLayoutParams.rightMargin = (int) (50 * density);
            titleViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleViewLayoutParams.addRule(RelativeLayout.BELOW, iconImage.getId());

            bodyView = new TextView(context);
            bodyView.setId(R.id.khad_native_adview_subtitle);
            bodyView.setEllipsize(TextUtils.TruncateAt.END);
            bodyView.setTextSize(14);
            // The body is capped at two lines, and any longer text is cut with an ellipsis at the
            // end.
            bodyView.setMaxLines(2);
            bodyView.setTextColor(Color.parseColor("#5C5C5C"));
            RelativeLayout.LayoutParams bodyViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bodyViewLayoutParams.topMargin = (int) (18 * density);
            bodyViewLayoutParams.leftMargin = (int) (27 * density);
            bodyViewLayoutParams.rightMargin = (int) (27 * density);
            bodyViewLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
            bodyViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            footer = new RelativeLayout(context);
            footer.setBackgroundColor(Color.parseColor("#F4F5F7"));
            // With MATCH_PARENT height and a BELOW rule on the body, the footer fills whatever
            // height is left under the body down to the bottom of the content.
            RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            footerLayoutParams.topMargin = (int) (30 * density);
            footerLayoutParams.addRule(RelativeLayout.BELOW, bodyView.getId());

            ctaButton = new Button(context);
            ctaButton.setId(R.id.khad_native_adview_cta);
            ctaButton.setBackgroundColor(Color.parseColor("#4578FD"));
            ctaButton.setTextColor(Color.WHITE);
            // The button fills the footer's width minus 24 dp on each side, is 50 dp tall, and
            // starts 50 dp below the footer's top.
            RelativeLayout.LayoutParams ctaButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50 * density));
            ctaButtonLayoutParams.leftMargin = (int) (24 * density);
            ctaButtonLayoutParams.rightMargin = (int) (24 * density);
            ctaButtonLayoutParams.topMargin = (int) (50 * density);
            ctaButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ctaButtonLayoutParams.addRule(RelativeLayout.BELOW, bodyView.getId());

            RelativeLayout adChoicesContainer = new RelativeLayout(context);
            RelativeLayout.LayoutParams adChoicesContainerLayoutParams = new RelativeLayout.LayoutParams((int) (20 * density), (int) (20 * density));
            adChoicesContainerLayoutParams.leftMargin = (int) (10 * density);
            adChoicesContainerLayoutParams.bottomMargin = (int) (10 * density);
            adChoicesContainerLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);

            rootLayout.addView(contentLayout, contentLayoutParams);
            rootLayout.addView(closeContent, closeContentLayoutParams);

            contentLayout.addView(coverImage, coverImageLayoutParams);
            contentLayout.addView(iconImage, iconImageLayoutParams);
            contentLayout.addView(titleView, titleViewLayoutParams);
            contentLayout.addView(bodyView, bodyViewLayoutParams);
            contentLayout.addView(footer, footerLayoutParams);

            footer.addView(adChoicesContainer, adChoicesContainerLayoutParams);
            footer.addView(ctaButton, ctaButtonLayoutParams);

            closeContent.addView(closeButton, closeButtonLayoutParams);

            // The view tree is attached before any ad data is read, so the views show empty until
            // the text is set and the images download.
            setContentView(rootLayout, rootLayoutParams);

            oid = getIntent().getStringExtra("OID");

            // Registry map keyed by OID, filled by the code that launched this activity with the
            // same extra.
            final NativeAd nativeAd = NativeAdRegistry.nativeAds.get(oid);

            titleView.setText(nativeAd.getAdTitle());
            bodyView.setText(nativeAd.getAdBody());
            ctaButton.setText(nativeAd.getAdCallToAction());

            // The library fetches each image URL and sets it into the given ImageView, so the
            // images can appear after onCreate returns.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconImage);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), coverImage);

            // Add adChoices icon
            AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            RelativeLayout.LayoutParams adChoicesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pinned to the bottom of the footer, the footer's own bottom being the bottom of the
            // content area.
            adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            footer.addView(adChoicesView, adChoicesParams);

            // finish() leads to onDestroy, which sends the closed callback via releaseAd.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }});

            // Registered last, after the views are filled: the whole content layer becomes the
            // ad's tracked click area, and the close box sits outside it so its taps are not ad
            // clicks.
            nativeAd.registerViewForInteraction(contentLayout);
        } catch (Exception e) {
            if (AdLog.isDebug()) {
                AdLog.error(ExceptionUtils.getStackTrace(e));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every way out, whether the close button, back or a system teardown, so the
        // closed callback is sent whichever way the screen ends.
        super.onDestroy();

        releaseAd();
    }

    /**
     * Notifies only when a listener is stored under this activity's oid; the map entry is left in
     * place, and nothing is sent if none matches.
     */
    final void releaseAd() {
        if (AdLog.isDebug()) {
            AdLog.debug("FacebookNativeInterstitialAdManager.OID_LISTENER_MAP > " + NativeAdRegistry.oidListenerMap.size());
        }
        if (NativeAdRegistry.oidListenerMap.containsKey(oid)) {
            AdCallbackHelper.notifyAdClosed(NativeAdRegistry.oidListenerMap.get(oid), oid);
        }
    }
}
