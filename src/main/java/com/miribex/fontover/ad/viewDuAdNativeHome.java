/*
 * A relative layout that inflates a native-ad card, keeps it hidden, and fills it once the ad SDK
 * reports a loaded ad. Callers set the placement id with setPID and then call loadNativeAd, which
 * builds the DuNativeAd and attaches mListener. On success, showBigAdView fills the title, icon,
 * description, button and big image, registers the card for clicks, and only then tells the
 * optional OnNativeLoadAllCompleteListener. The delete icon, shown after setBtnDelete, unregisters
 * the ad and hides the card again.
 */
package com.miribex.fontover.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miribex.fontover.R;
import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.cyvirix.libdap_ad.view.ImageLoaderHelper;

public class viewDuAdNativeHome extends RelativeLayout{

    private static final String TAG = "ShowAdActivity";
    private static final int CACHESIZE = 2;

    private FrameLayout container;
    private FrameLayout mainview_container;
    private RelativeLayout bigADLayout;
    private View bgView;
    private TextView titleView;
    private TextView descView;
    private ImageView bigImgView;
    private TextView btnView;
    private ImageView iconView;
    private ProgressBar loadView;
    private DuNativeAd nativeAd;
    private ImageLoader imageLoader;
    private Context mContext;
    private ImageView deleteview;
    /**
     * Placement id passed to the SDK; it stays -1 unless setPID is called before loadNativeAd.
     */
    private int PID = -1;
    public viewDuAdNativeHome(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
    }

    public viewDuAdNativeHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();

    }

    public viewDuAdNativeHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initData();

    }

    public void setPID(int _PID) {
        PID = _PID;
    }

    /**
     * Makes the delete icon visible so the user can dismiss the card with it.
     */
    public void setBtnDelete() {
        deleteview.setVisibility(View.VISIBLE);
    }

    /**
     * Optional; when it is left null, a loaded ad is still shown but nobody is notified.
     */
    public OnNativeLoadAllCompleteListener listener;

    public void setOnNativeLoadAllCompleteListener(OnNativeLoadAllCompleteListener _listener) {
        listener = _listener;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_duad_native_home, this, true);
        container = (FrameLayout) findViewById(R.id.ad_container);
        mainview_container = (FrameLayout) findViewById(R.id.mainview);

        bigADLayout = (RelativeLayout) findViewById(R.id.big_ad);
        titleView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        descView = (TextView) findViewById(R.id.card__des);
        btnView = (TextView) findViewById(R.id.card_btn);
        bigImgView = (ImageView) findViewById(R.id.card_image);
        deleteview = (ImageView) findViewById(R.id.ad_delete);
        // Clicking delete unregisters the ad's views from the SDK and hides the card with
        // INVISIBLE, so its space in the layout is kept.
        deleteview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                unRegisterNative();
                container.setVisibility(View.INVISIBLE);
            }
        });
        // The card starts hidden and only becomes visible in showBigAdView after an ad has loaded.
        container.setVisibility(View.INVISIBLE);
    }

    private void initData() {
    }


    public interface OnNativeLoadAllCompleteListener {
        public void onNativeLoaded();
    }

    /**
     * Must run after setPID. The image loader is set here because showBigAdView needs it when the
     * load callback arrives.
     */
    public void loadNativeAd() {
        imageLoader = ImageLoaderHelper.getInstance(mContext);
        // The last argument asks the SDK to cache CACHESIZE ads, currently 2.
        nativeAd = new DuNativeAd(mContext, PID, CACHESIZE);//缓存的广告个数是２个
        if (nativeAd != null) {
            nativeAd.setMobulaAdListener(mListener);
            nativeAd.load();
        }

    }

    //该部分为广告sdk加载广告的回调类
    DuAdListener mListener = new DuAdListener() {
        @Override
        public void onError(DuNativeAd duNativeAd, AdError error) {//加载失败时回调
            // A failure is only logged, so the card stays hidden and the completion listener is
            // not called.
            Log.d(TAG, "onError : " + error.getErrorCode());
        }

        @Override
        public void onClick(DuNativeAd duNativeAd) {//广告位被点击时回调
            Log.d(TAG, "onClick : " + "click ad");
        }

        @Override
        public void onAdLoaded(DuNativeAd duNativeAd) {//加载成功时回调
            Log.d(TAG, "onAdLoaded : " + duNativeAd.getTitle());
            // The card is filled before the listener runs, so the callback sees a visible,
            // populated card.
            showBigAdView(duNativeAd);
            if(listener != null) {
                listener.onNativeLoaded();
            }
        }

    };

    private void showBigAdView(DuNativeAd duNativeAd) {
        container.setVisibility(View.VISIBLE);
        titleView.setText(duNativeAd.getTitle());
        // Both images are fetched by the image loader outside this call, so the texts can appear
        // before the icon and big image.
        imageLoader.displayImage(duNativeAd.getIconUrl(), iconView);
        descView.setText(duNativeAd.getShortDesc());
        btnView.setText(duNativeAd.getCallToAction());
        //把要展示的view注册到sdk中,用于点击事件的监听
        nativeAd.registerViewForInteraction(mainview_container);
        // The loading callbacks only log; a failed big image leaves the card visible with the
        // other fields filled.
        imageLoader.displayImage(duNativeAd.getImageUrl(), bigImgView, new ImageLoadingListener() {

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Log.i("displayImage", "onLoadingCancelled");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.i("displayImage", "onLoadingComplete");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Log.i("displayImage", "onLoadingFailed");
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Log.i("displayImage", "onLoadingStarted");
            }
        });

    }

    /**
     * Any Exception or Throwable is swallowed here. That includes the NullPointerException raised
     * when loadNativeAd has not run yet and nativeAd is still null.
     */
    public void unRegisterNative() {
        try {
            nativeAd.unregisterView();
        } catch (Exception e) {

        } catch (Throwable e) {

        }

    }

}
