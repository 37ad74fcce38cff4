package org.cyvirix.admanager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.view.ThreadManager;
import org.cyvirix.view.Utils;

/**
 * What the ad-network icon buttons share: an ad counts as loaded once its icon is fetched; it is
 * shown as that icon (circled in CIRCLE style) and its title, and a click on it goes to the ad.
 */
abstract class IconButtonAdManager implements ButtonAdManagerInterface {
	private ButtonAdManagerInterface mNextManager;
	private IconStyle mIconStyle = IconStyle.CIRCLE;
	private ButtonAdLoadSuccessListener mListener;
	private boolean isSuccess = false;
	private Bitmap iconBitmap;
	private String title;

	/** The loaded ad's click goes to the ad from now on. */
	protected abstract void registerClick(View view);

	/**
	 * Fetches the loaded ad's icon off the main thread, then marks the ad loaded on the main one.
	 */
	protected void onAdLoaded(final String iconUrl, final String adTitle) {
		// Fetching the icon from its URL blocks, so it runs on the back handler; the fields are
		// then written on the main thread, where showAd reads them.
		ThreadManager.getBackHandler().post(new Runnable() {
			@Override
			public void run() {
				final Bitmap icon = Utils.loadBitmap(iconUrl);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// A failed icon fetch keeps the ad from counting as loaded: isSuccess
						// keeps its value and the listener is not told.
						if (icon == null) {
							return;
						}
						// A second load replaces the earlier icon, so the old bitmap is recycled
						// before it is dropped.
						dropIcon();
						if (mIconStyle == IconStyle.CIRCLE) {
							// The side is the icon's width: a 120x100 icon gives a 120x120 circle
							// cut from its centre 100x100 square.
							iconBitmap = BitmapUtil.createCircleImage(icon, icon.getWidth());
							// The circle is a separate bitmap, so the fetched one is no longer
							// needed; in the other style the fetched one itself is kept.
							icon.recycle();
						} else {
							iconBitmap = icon;
						}
						title = adTitle;
						// Set only after the icon and title, so a caller that sees true finds both
						// ready.
						isSuccess = true;
						if (mListener != null) {
							mListener.onSuccess();
						}
					}
				});
			}
		});
	}

	@Override
	public void showAd(Activity a, ImageView imageView, View ll_download, TextView tx_ok) {
		// Expects getIsSuccess() to be true; before that the icon and title are null.
		imageView.setImageBitmap(iconBitmap);
		tx_ok.setText(title);
		// The click goes on the download view, not on the icon.
		registerClick(ll_download);
	}

	@Override
	public boolean getIsSuccess() {
		return isSuccess;
	}

	@Override
	public void setNextButtonAdManager(ButtonAdManagerInterface nextButtonAdManagerInterface) {
		mNextManager = nextButtonAdManagerInterface;
	}

	@Override
	public ButtonAdManagerInterface getNextButtonAdManager() {
		return mNextManager;
	}

	@Override
	public void setIconStyle(IconStyle style) {
		mIconStyle = style;
	}

	@Override
	public void setButtonAdLoadSuccessListener(ButtonAdLoadSuccessListener listener) {
		mListener = listener;
	}

	private void dropIcon() {
		if (iconBitmap != null && !iconBitmap.isRecycled()) {
			iconBitmap.recycle();
		}
		iconBitmap = null;
	}

	/** Frees the icon; a shown icon must be replaced first. */
	@Override
	public void dispose() {
		dropIcon();
	}
}
