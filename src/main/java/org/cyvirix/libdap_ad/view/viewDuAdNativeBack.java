/*
 * Custom RelativeLayout that shows a native ad card, keeps the card invisible until an ad has
 * loaded, and reports load and click events to an optional OnNativeLoadAllCompleteListener.
 * Callers set PID with setPID and the listener with its setter, then call loadNativeAd.
 * mListener.onAdLoaded fills the card through showBigAdView and then calls onNativeLoaded, while
 * onClick forwards to onNativeClicked. unRegisterNative detaches the registered view from the
 * current DuNativeAd.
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

public class viewDuAdNativeBack extends RelativeLayout {

	private static final String TAG = "ShowAdActivity";
	/**
	 * Static, so setPID on any instance changes the PID for all instances of this class.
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
	 * May remain null; both ad callbacks check it before calling.
	 */
	public OnNativeLoadAllCompleteListener listener;
	
	private View bgView;
	private ImageView bigImgView;
	
	/**
	 * Only affects requests made by loadNativeAd calls after this one, since the PID is read when
	 * the DuNativeAd is constructed.
	 */
	public void setPID(int _PID)
	{
		PID = _PID;
	}

	public void setOnNativeLoadAllCompleteListener(
			OnNativeLoadAllCompleteListener _listener) {
		this.listener = _listener;
	}

	public viewDuAdNativeBack(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdNativeBack(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdNativeBack(Context context) {
		super(context);
		mContext = context;
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_duad_native_back, this, true);
		bigADLayout = (RelativeLayout) this.findViewById(R.id.big_ad);
		titleView = (TextView) this.findViewById(R.id.card_name);
		iconView = (ImageView) this.findViewById(R.id.card_icon);
		descView = (TextView) this.findViewById(R.id.card__des);
		bigImgView = (ImageView) this.findViewById(R.id.card_image);
		btnView = (TextView) this.findViewById(R.id.card_btn);
		// The card stays hidden until showBigAdView makes it visible, so nothing is shown while
		// the ad loads or after onError.
		bigADLayout.setVisibility(View.INVISIBLE);
	}

	private void initData() {
	}

	public void loadNativeAd() {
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

			// Errors from filling the card are caught so that the listener below is still told the
			// ad loaded, even if the card was left partly filled.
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
		// Registers the whole card container, so the registered area covers the title, icon,
		// description, image and button inside it.
		nativeAd.registerViewForInteraction(bigADLayout);
		// The image callbacks only log, so nothing else in this view waits on the large image.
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
	 * If loadNativeAd has not run, nativeAd is null and the resulting exception is caught, so the
	 * call then has no effect.
	 */
	public void unRegisterNative() {
		try {
			nativeAd.unregisterView();
		} catch (Exception e) {
		} catch (Throwable e) {
		}
	}

	/**
	 * onNativeClicked is called for each ad click, and onNativeLoaded after each onAdLoaded,
	 * whether or not showBigAdView finished without an exception.
	 */
	public interface OnNativeLoadAllCompleteListener {
		abstract void onNativeClicked();
		abstract void onNativeLoaded();
		
	}

}
