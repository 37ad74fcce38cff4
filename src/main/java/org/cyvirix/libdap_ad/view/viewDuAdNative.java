/*
 * Custom RelativeLayout that inflates a native ad card with a large image, a white background view
 * and a progress bar, loads an ad for a caller-supplied PID and fills the card once it arrives.
 * loadNativeAd(pid) stores the pid, creates the DuNativeAd, attaches mListener and starts the
 * request. onAdLoaded hands the ad to showBigAdView, which sets the texts and icon, hides the
 * background view, registers the button for interaction and starts the large image download. The
 * progress bar is hidden only when that download completes successfully.
 */
package org.cyvirix.libdap_ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.cyvirix.libdap_ad.R;

public class viewDuAdNative extends RelativeLayout {

	private static final String TAG = "ShowAdActivity";
	/**
	 * Static, so a pid given to loadNativeAd by one instance replaces the value for every instance
	 * of this class.
	 */
	private static int PID = 12204;
	private static final int CACHESIZE = 2;
	private DuNativeAd nativeAd;

	private RelativeLayout bigADLayout;
	private TextView titleView;
	private TextView descView;
	private ImageView iconView;
	private TextView btnView;
	private Context mContext;
	private ImageLoader imageLoader;
	private View bgView;
	private ImageView bigImgView;
	private ProgressBar loadView;

	public viewDuAdNative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdNative(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdNative(Context context) {
		super(context);
		mContext = context;
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_duad_native, this, true);
		bigADLayout = (RelativeLayout) this.findViewById(R.id.big_ad);
		titleView = (TextView) this.findViewById(R.id.card_name);
		iconView = (ImageView) this.findViewById(R.id.card_icon);
		descView = (TextView) this.findViewById(R.id.card__des);
		bigImgView = (ImageView) this.findViewById(R.id.card_image);
		btnView = (TextView) this.findViewById(R.id.card_btn);
		loadView = (ProgressBar) findViewById(R.id.load_view);
		bgView = findViewById(R.id.white_bg);
	}

	private void initData() {
	}

	/**
	 * Must run before an ad can be shown, because imageLoader and nativeAd are assigned only here.
	 * For example, loadNativeAd(5) sets the shared PID to 5 and creates a DuNativeAd with PID 5
	 * and CACHESIZE 2 before calling load.
	 */
	public void loadNativeAd(int pid) {
		PID = pid;
		imageLoader = ImageLoaderHelper.getInstance(mContext);
		// init ad params
		nativeAd = new DuNativeAd(mContext, PID, CACHESIZE);
		if (nativeAd != null) {
			nativeAd.setMobulaAdListener(mListener);
			nativeAd.load();
		}
	}

	DuAdListener mListener = new DuAdListener() {

		@Override
		public void onError(DuNativeAd ad, AdError error) {
			Log.d(TAG, "onError : " + error.getErrorCode());
		}

		@Override
		public void onClick(DuNativeAd ad) {
			Log.d(TAG, "onClick : click ad");

		}

		@Override
		public void onAdLoaded(DuNativeAd ad) {
			Log.d(TAG, "onAdLoaded : " + ad.getTitle());

			// Anything thrown while filling the card is caught, so a failure in showBigAdView ends
			// only the display, and the callback returns normally.
			try {
				showBigAdView(ad);
			} catch (Exception e) {
			} catch (Throwable e) {
			}
		}

	};

	private void showBigAdView(final DuNativeAd ad) {
		bigADLayout.setVisibility(View.VISIBLE);
		titleView.setText(ad.getTitle());
		imageLoader.displayImage(ad.getIconUrl(), iconView);
		descView.setText(ad.getShortDesc());
		btnView.setText(ad.getCallToAction());
		// The background view is hidden only once ad content is set, so it covers the card while
		// loading or after onError.
		bgView.setVisibility(View.GONE);
		// Only the call-to-action button is passed to registerViewForInteraction, not the whole
		// card.
		nativeAd.registerViewForInteraction(btnView);
		imageLoader.displayImage(ad.getImageUrl(), bigImgView,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Runs only on successful completion; if the image fails or is cancelled,
						// loadView keeps the visibility it had.
						loadView.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

	}

}
