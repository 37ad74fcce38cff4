/*
 * Custom RelativeLayout that inflates a banner card, requests a native ad through DuNativeAd and
 * fills the card when the ad arrives. Nothing is requested until loadNativeAd is called; it
 * creates the ad object, attaches mListener and starts loading. mListener.onAdLoaded then passes
 * the ad to showBigAdView, which sets the texts and icon and registers the whole view for
 * interaction. The PID used for each request is a static field, so a value passed to the
 * two-argument constructor applies to every instance of this class that loads afterwards.
 */
package org.cyvirix.libdap_ad.view;

import android.content.Context;
import android.graphics.Color;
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

import org.cyvirix.libdap_ad.R;

public class viewDuAdBanner extends RelativeLayout {

	private static final String TAG = "ShowAdActivity";
	/**
	 * Static, so assigning it in one instance's constructor changes the PID used by every instance
	 * of this class that calls loadNativeAd later.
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

	public viewDuAdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdBanner(Context context) {
		super(context);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdBanner(Context context, int p_id) {
		super(context);
		PID = p_id;
		mContext = context;
		initView();
		initData();
	}

	private void initView() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true makes the layout's children part of this view, which is
		// why the findViewById calls below are made on this.
		li.inflate(R.layout.view_duad_banner, this, true);
		bigADLayout = (RelativeLayout) this.findViewById(R.id.big_ad);
		titleView = (TextView) this.findViewById(R.id.card_name);
		iconView = (ImageView) this.findViewById(R.id.card_icon);
		descView = (TextView) this.findViewById(R.id.card__des);
		btnView = (TextView) this.findViewById(R.id.card_btn);

	}

	private void initData() {
	}

	/**
	 * imageLoader and nativeAd are assigned only here, so showBigAdView depends on this method
	 * having run first. Each call creates a new DuNativeAd and replaces the one held in nativeAd.
	 */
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

		}

		@Override
		public void onAdLoaded(DuNativeAd ad) {
			Log.d(TAG, "onAdLoaded : " + ad.getTitle());

			// Any Exception or Error thrown while filling the views, for example by a view id
			// absent from the layout, is caught here and does not leave the ad callback.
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
		// Registers the whole banner rather than a single child, and uses the nativeAd field,
		// which is the most recently created ad object, not the ad argument.
		nativeAd.registerViewForInteraction(this);
		btnView.setVisibility(View.VISIBLE);
		this.setBackgroundColor(Color.WHITE);
		findViewById(R.id.card_label).setVisibility(View.VISIBLE);

	}

}
