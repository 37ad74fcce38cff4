/*
 * Shows a native ad card: the constructors inflate the card layout into this view and keep its
 * title, icon, description, image and button views. loadNativeAd gets the shared image loader,
 * creates a DuNativeAd for the given placement id, attaches mListener, starts the load and hides
 * the view. When the SDK reports a loaded ad, onAdLoaded fills the card through showBigAdView and
 * then shows the view. showBigAdView uses imageLoader and nativeAd, which only loadNativeAd sets,
 * so it works only after loadNativeAd has run. Errors and clicks are only logged.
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

public class viewDuAdNativeScroll extends RelativeLayout {
	private static final String TAG = "ShowAdActivity";
	/**
	 * loadNativeAd overwrites this with its argument before building the ad, so this starting
	 * value is not used by the ad code shown here.
	 */
	private static int PID = 12204;
	private static final int CACHESIZE = 2;
	/**
	 * Null until loadNativeAd runs; showBigAdView registers the card for interaction through this
	 * field rather than through its ad argument.
	 */
	private DuNativeAd nativeAd;

	/**
	 * Null until loadNativeAd runs; showBigAdView loads the icon and the big image through it.
	 */
	private ImageLoader imageLoader;

	private RelativeLayout bigADLayout;
	private TextView titleView;
	private ImageView iconView;
	private TextView descView;
	private ImageView bigImgView;
	private TextView btnView;
	private Context mContext;
	
	public viewDuAdNativeScroll(Context context) {
		super(context);
		mContext = context;
		// Each constructor inflates the layout first, so the child view fields are set as soon as
		// construction ends.
		initView();
		initData();
	}

	public viewDuAdNativeScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initData();
	}

	public viewDuAdNativeScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initData();
	}
	
	private void initData(){
				
	}
	
	private void initView(){
		LayoutInflater li = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout becomes a child of this view, so the findViewById
		// calls below search it.
		li.inflate(R.layout.view_duad_native_scroll, this, true);
		
		bigADLayout = (RelativeLayout) findViewById(R.id.big_ad);
		titleView = (TextView) findViewById(R.id.card_name);
		iconView = (ImageView) findViewById(R.id.card_icon);
		descView = (TextView) findViewById(R.id.card__des);
		bigImgView = (ImageView) findViewById(R.id.card_image);
		btnView = (TextView) findViewById(R.id.card_btn);
	}
	
	//加载广告位
	public void loadNativeAd(int pid) {
		PID = pid;

		//初始化
		imageLoader = ImageLoaderHelper.getInstance(mContext);

		// The pid becomes the static PID, so the last value loaded is shared by every instance of
		// this class; CACHESIZE asks the SDK to cache up to 2 ads.
		nativeAd = new DuNativeAd(mContext, PID, CACHESIZE);
		if (nativeAd != null) {
			nativeAd.setMobulaAdListener(mListener);
			nativeAd.load();
		}
		// INVISIBLE keeps the view's layout space while the ad loads; onAdLoaded sets it back to
		// VISIBLE.
		this.setVisibility(View.INVISIBLE);
	}
	//广告监听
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
			// Any exception or error from filling the card is caught here, so the view below still
			// becomes visible, possibly with some fields left unfilled.
			try {
				showBigAdView(ad);
			} catch (Exception e) {

			} catch (Throwable e) {

			}
			viewDuAdNativeScroll.this.setVisibility(VISIBLE);

		}
	};
	
	
	/**
	 * Fills the text views from the ad, loads the icon and the big image asynchronously through
	 * imageLoader, and registers bigADLayout with nativeAd, which handles clicks.
	 */
	private void showBigAdView(DuNativeAd ad) {
		bigADLayout.setVisibility(View.VISIBLE);
		
		//标题
		titleView.setText(ad.getTitle());
		
		//icon
		imageLoader.displayImage(ad.getIconUrl(), iconView);
		
		//描述
		descView.setText(ad.getShortDesc());
		
		//按钮
		btnView.setText(ad.getCallToAction());
		
		//注册
		nativeAd.registerViewForInteraction(bigADLayout);
		
		//推广大图
		imageLoader.displayImage(ad.getImageUrl(), bigImgView, new ImageLoadingListener() {
			// All four image callbacks are empty; displayImage puts the bitmap into bigImgView
			// without them.
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

	}

}
