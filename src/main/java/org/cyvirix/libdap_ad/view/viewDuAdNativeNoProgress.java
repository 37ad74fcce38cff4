/*
 * Custom RelativeLayout that inflates a native ad card with no progress indicator, hides it until
 * an ad arrives and notifies an optional OnNativeLoadAllCompleteListener about loads and clicks.
 * The expected order is setPID and setOnNativeLoadAllCompleteListener, then loadNativeAd, which
 * builds the DuNativeAd, attaches mListener and starts loading. When the ad loads, showBigAdView
 * fills the texts, icon and large image and registers the card container for interaction, after
 * which the listener's onNativeLoaded runs. unRegisterNative undoes the registration on the
 * current ad object.
 */
package org.cyvirix.libdap_ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.cyvirix.libdap_ad.R;

public class viewDuAdNativeNoProgress extends RelativeLayout {

	private static final String TAG = "ShowAdActivity";
	/**
	 * Static field: the value set by setPID on one instance is the one every instance of this
	 * class uses on its next load.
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
	/**
	 * Optional; null means load and click events are only logged.
	 */
	public OnNativeLoadAllCompleteListener listener;
	
	private View bgView;
	private ImageView bigImgView;

	
	/**
	 * Read when loadNativeAd constructs the DuNativeAd, so it must be called before that to take
	 * effect for the request.
	 */
	public void setPID(int _PID)
	{
		PID = _PID;
	}

	public void setOnNativeLoadAllCompleteListener(
			OnNativeLoadAllCompleteListener _listener) {
		this.listener = _listener;
	}

	public viewDuAdNativeNoProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdNativeNoProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdNativeNoProgress(Context context) {
		super(context);
		mContext = context;
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_duad_native_nopro, this, true);
		bigADLayout = (RelativeLayout) this.findViewById(R.id.big_ad);
		titleView = (TextView) this.findViewById(R.id.card_name);
		iconView = (ImageView) this.findViewById(R.id.card_icon);
		descView = (TextView) this.findViewById(R.id.card__des);
		bigImgView = (ImageView) this.findViewById(R.id.card_image);
		btnView = (TextView) this.findViewById(R.id.card_btn);
		// Kept invisible until showBigAdView runs, so an empty card is not displayed while loading
		// or when onError is reported.
		bigADLayout.setVisibility(View.INVISIBLE);
	}

	private void initData() {
	}

	public void loadNativeAd() {
		// Assigning imageLoader here means showBigAdView relies on this method having run; each
		// call also replaces nativeAd with a new ad object.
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
			if (listener != null) {
				listener.onNativeClicked();
			}
		}

		@Override
		public void onAdLoaded(DuNativeAd ad) {
			Log.d(TAG, "onAdLoaded : " + ad.getTitle());

			// Exceptions and Errors from filling the card are caught so that onNativeLoaded below
			// still reaches the listener.
			try {
				showBigAdView(ad);
			} catch (Exception e) {
			} catch (Throwable e) {
			}

			if (listener != null) {
				listener.onNativeLoaded();
			}
		}

	};

	private void showBigAdView(final DuNativeAd ad) {
		bigADLayout.setVisibility(View.VISIBLE);
		titleView.setText(ad.getTitle());
		imageLoader.displayImage(ad.getIconUrl(), iconView);
		descView.setText(ad.getShortDesc());
		btnView.setText(ad.getCallToAction());
		// Uses the nativeAd field, which is the ad object from the latest loadNativeAd call, and
		// registers the whole card container.
		nativeAd.registerViewForInteraction(bigADLayout);
		imageLoader.displayImage(ad.getImageUrl(), bigImgView,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						Log.i("displayImage", "onLoadingStarted");
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						Log.i("displayImage", "onLoadingFailed");
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						Log.i("displayImage", "onLoadingComplete");
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						Log.i("displayImage", "onLoadingCancelled");
					}
				});

	}
	
	/**
	 * Before the first loadNativeAd, nativeAd is null and the exception is caught, so the call
	 * does nothing in that case.
	 */
	public void unRegisterNative() {
		try {
			nativeAd.unregisterView();
		} catch (Exception e) {
		} catch (Throwable e) {
		}
	}

	/**
	 * Callbacks invoked from mListener: onNativeClicked on each ad click, and onNativeLoaded after
	 * each onAdLoaded, even when filling the card threw.
	 */
	public interface OnNativeLoadAllCompleteListener {
		abstract void onNativeClicked();
		abstract void onNativeLoaded();
		
	}

}
