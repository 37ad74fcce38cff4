/*
 * Bottom-anchored dialog that saves the result image or shares it to other apps, or moves on
 * through the caller's back button. Each action that needs the image asks the
 * ShareFunctionInterface for it and caches it in shareBitmap, so later buttons reuse the same
 * bitmap until cancel recycles it. When the default locale is zh-CN, the dialog uses a different
 * layout and sends two of its share buttons to other targets. A native ad view in the layout is
 * loaded on newer platform versions and unregistered on cancel.
 */
package com.miribex.fontover.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.miribex.fontover.R;
import com.miribex.fontover.ad.viewDuAdNativeHome;

import java.util.Locale;

import org.cyvirix.lib.bitmap.output.save.SaveDIR;
import org.cyvirix.lib.bitmap.output.save.SaveDoneListener;
import org.cyvirix.lib.bitmap.output.save.SaveToSD;
import org.cyvirix.lib.bitmap.output.share.ShareToFacebook;
import org.cyvirix.lib.bitmap.output.share.ShareToInstagram;
import org.cyvirix.lib.bitmap.output.share.ShareToNoTagApp;
import org.cyvirix.lib.bitmap.output.share.ShareToWeibo;
import org.cyvirix.lib.packages.OtherAppPackages;
import org.cyvirix.lib.share.ShareOtherApp;
import org.cyvirix.lib.sysutillib.ScreenInfoUtil;

public class ShareDialog extends Dialog {

	private Bitmap shareBitmap;
	private ShareFunctionInterface fInterface;
	/**
	 * Reference proportions for the dialog: 668 wide by 600 high, scaled to fit the screen width.
	 */
	private int width = 668;
	private int height = 600;
	private Handler handler = new Handler();
	private String saveFilePath = null;
	private boolean cnFlag;

	public ShareDialog(Context context, ShareFunctionInterface fInterface) {
		super(context, R.style.share_dialog);
		this.fInterface = fInterface;
		String language = getLanguageEnv();
		if (language != null && language.trim().equals("zh-CN")) {
			cnFlag = true;
		}
		if (cnFlag) {
			setContentView(R.layout.view_cn_share);
		} else {
			setContentView(R.layout.view_share);
		}
		Window win = this.getWindow();
		// The available width is the screen width minus 32dp. The reference height is scaled by
		// the same factor that maps 668 onto that width. For example, 1000 px available gives a
		// rate of 0.668 and a height of 898 px, before 140dp is added.
		screenWidth = ScreenInfoUtil.screenWidth(context) - ScreenInfoUtil.dip2px(context, 32);
		float rate = (float) width / screenWidth;
		actualHeight = (int) (height / rate);

		actualHeight += ScreenInfoUtil.dip2px(context, 140);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.x = 0;
		// The vertical offset is the screen height minus the computed height, and the window spans
		// the full screen width.
		lp.y = ScreenInfoUtil.screenHeight(context) - actualHeight;
		lp.width = ScreenInfoUtil.screenWidth(context);
		lp.height = actualHeight;
		win.setAttributes(lp);
		getWindow().setBackgroundDrawableResource(R.color.template_tool_bar_bg);
		getWindow().setWindowAnimations(R.style.share_animation);

		findViewById(R.id.btn_share_save).setOnClickListener(new BtnSaveClickListener());
		findViewById(R.id.btn_share_instagram).setOnClickListener(new BtnInstagramListener());
		findViewById(R.id.btn_share_facebook).setOnClickListener(new BtnFacebookListener());
		findViewById(R.id.btn_share_more).setOnClickListener(new BtnMoreListener());
		findViewById(R.id.btn_share_next).setOnClickListener(new BtnNextClickListener());

		initNative();
	}

	/**
	 * Returns the bare language code, except zh and pt combined with a known country, which become
	 * zh-CN, zh-TW, pt-BR or pt-PT. For example, zh with hk returns just "zh". Only zh-CN changes
	 * the dialog's behavior.
	 */
	private String getLanguageEnv() {
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry().toLowerCase();
		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				language = "zh-CN";
			} else if ("tw".equals(country)) {
				language = "zh-TW";
			}
		} else if ("pt".equals(language)) {
			if ("br".equals(country)) {
				language = "pt-BR";
			} else if ("pt".equals(country)) {
				language = "pt-PT";
			}
		}
		return language;
	}

	@Override
	public void cancel() {
		if (shareBitmap != null) {
			if (!shareBitmap.isRecycled()) {
				shareBitmap.recycle();
			}
		}
		shareBitmap = null;
		try {
			// Uses the same version check as initNative, so the ad is unregistered only where it
			// was loaded.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (mNative != null)
					mNative.unRegisterNative();
			}
		} catch (Exception e) {

		} catch (Throwable e) {

		}

		super.cancel();
	}

	viewDuAdNativeHome mNative;

	/**
	 * If the ad view lookup or cast throws, the error is swallowed and mNative stays null, which
	 * cancel tolerates.
	 */
	protected void initNative() {
		try {
			mNative = (viewDuAdNativeHome) findViewById(R.id.du_native);
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mNative.setPID(59404);
				mNative.loadNativeAd();
			} else {
				mNative.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {

		} catch (Throwable e) {

		}
	}

	protected class BtnSaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A save happens unless both a bitmap and a saved path already exist. In that case
			// only a "saved" toast is shown, so repeated clicks do not write duplicate files.
			if (shareBitmap == null || saveFilePath == null) {
				if (shareBitmap == null || shareBitmap.isRecycled()) {
					shareBitmap = fInterface.getResultBitmap();
				}
				SaveToSD.saveImage(fInterface.getActivity(), shareBitmap, SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG,
						new SaveDoneListener() {

							@Override
							public void onSaveDone(final String filePath, Uri uri) {
								// Records the path so that the next save click takes the
								// toast-only branch.
								saveFilePath = filePath;
								// Callbacks post their toasts through the handler, which is bound
								// to the thread that built the dialog, instead of showing them
								// from the saver's thread.
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(fInterface.getActivity(),
												fInterface.getActivity().getResources().getString(R.string.share_to) + filePath, Toast.LENGTH_SHORT)
												.show();
									}
								});
							}

							@Override
							public void onSavingException(Exception e) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(fInterface.getActivity(), R.string.warning_failed_save, Toast.LENGTH_SHORT).show();
									}
								});
							}
						});
			} else {
				if (fInterface != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(fInterface.getActivity(),
									fInterface.getActivity().getResources().getString(R.string.saved),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

		}

	}

	protected class BtnFacebookListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The bitmap is fetched lazily, as in the other share buttons. A null or recycled
			// result makes the click do nothing.
			if (shareBitmap == null) {
				shareBitmap = fInterface.getResultBitmap();
			}
			if (shareBitmap != null) {
				if (!shareBitmap.isRecycled()) {
					// In the zh-CN locale this button shares to Weibo instead of Facebook.
					if (cnFlag) {
						ShareToWeibo.shareImage(fInterface.getActivity(), shareBitmap);
					} else {
						ShareToFacebook.shareImage(fInterface.getActivity(), shareBitmap);
					}
				}
			}
		}

	}

	protected class BtnInstagramListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (shareBitmap == null) {
				shareBitmap = fInterface.getResultBitmap();
			}
			if (shareBitmap != null) {
				if (!shareBitmap.isRecycled()) {
					// In the zh-CN locale this button targets another package by name instead of
					// Instagram.
					if (cnFlag) {
						ShareToNoTagApp.shareImage(fInterface.getActivity(), OtherAppPackages.qqPackage, shareBitmap);
					} else {
						ShareToInstagram.shareImage(fInterface.getActivity(), shareBitmap, true);
					}
				}
			}

		}

	}

	protected class BtnMoreListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (shareBitmap == null) {
				shareBitmap = fInterface.getResultBitmap();
			}
			if (shareBitmap != null) {
				if (!shareBitmap.isRecycled()) {
					// Opens a general share to other apps, passing the app's title and hashtag
					// text along with the bitmap.
					ShareOtherApp.toOtherApp(fInterface.getActivity(), null, "Font over", "#fontover", shareBitmap);
				}
			}

		}

	}

	private int screenWidth;
	private int actualHeight;

	protected class BtnNextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Cancelling first releases the bitmap and the ad. The caller's back button is then
			// clicked programmatically, so navigation follows whatever that button does.
			cancel();
			if (fInterface != null) {
				View backview = fInterface.getBackButton();
				if (backview != null) {
					backview.performClick();
				}
			}
		}

	}

}
