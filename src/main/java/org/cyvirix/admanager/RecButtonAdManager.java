/*
 * Shows a recommended-app button from a locally cached list of items. loadAd checks that the
 * chosen item's cached icon file can be decoded, then flags success and notifies the listener.
 * showAd repeats the same selection, draws the icon (circular by default), sets the label and
 * wires the click. Both methods pick the first listed app for which isAvailable returns false, or
 * else the first entry. A tap launches the app if it is installed and otherwise opens its store
 * page. dispose releases the last shown bitmap.
 */
package org.cyvirix.admanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.io.FileManager;
import org.cyvirix.lib.recapp.RecommendAppButtonItem_Dynamic;
import org.cyvirix.lib.reqdata.RecButtonData_Dynamic;
import org.cyvirix.lib.share.ShareOtherApp;

public class RecButtonAdManager implements ButtonAdManagerInterface {

	/**
	 * Used for the item list, install checks and loadAd; it must be set through the constructor or
	 * setContext before loadAd runs.
	 */
	Context mContext;
	String mRecFolder = "";
	ButtonAdManagerInterface mNextManager;
	IconStyle mIconStyle = IconStyle.CIRCLE;
	/**
	 * The bitmap currently on screen, owned here; it is recycled when replaced or on dispose.
	 */
	Bitmap recBitmap = null;
	ButtonAdLoadSuccessListener mListener;

	public RecButtonAdManager() {
	}

	public RecButtonAdManager(Context context, String recFolder) {
		mContext = context;
		mRecFolder = recFolder;
	}

	public void loadAd() {
		loadRecIconAd();
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setRecFolder(String recFolder) {
		mRecFolder = recFolder;
	}

	/**
	 * Only loadAd sets this, and only after a successful decode; nothing resets it.
	 */
	boolean RecIconSuccess = false;

	/**
	 * Only tests that the icon decodes and recycles that bitmap at once. The listener is called
	 * synchronously inside this call, so it must be registered beforehand.
	 */
	public void loadRecIconAd() {

		List<RecommendAppButtonItem_Dynamic> lstAppButtonItem_Dynamics = RecButtonData_Dynamic
				.getButtonItemList(mContext);

		RecommendAppButtonItem_Dynamic selectItem = null;

		if (lstAppButtonItem_Dynamics != null
				&& lstAppButtonItem_Dynamics.size() > 0) {
			for (RecommendAppButtonItem_Dynamic item : lstAppButtonItem_Dynamics) {
				if (!RecButtonData_Dynamic.isAvailable(
						item.getBeRecAppPackageName(), mContext)) {
					selectItem = item;
					break;
				}
			}

			// Fallback when every listed app is reported available; for example, three available
			// items select the first.
			if (selectItem == null) {
				selectItem = lstAppButtonItem_Dynamics.get(0);
			}

			String stricon = selectItem.getIconPath();
			String nameString = FileManager.getFileName(stricon);
			// The path is mRecFolder, a slash, FileManager's file name for the icon path, then
			// ".pdata". A missing or undecodable file gives null, and success is not flagged.
			Bitmap bitmap = BitmapFactory.decodeFile(mRecFolder + "/"
					+ nameString + ".pdata");
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
				RecIconSuccess = true;
				if(mListener != null)
				{
					mListener.onSuccess();
				}
			}

		}

	}

	private void setRecommendButton(final Activity context,
			ImageView img_rec, View ly_rec, TextView txt_rec) {

		// 最新推荐Button

		List<RecommendAppButtonItem_Dynamic> lstAppButtonItem_Dynamics = RecButtonData_Dynamic
				.getButtonItemList(context);
		RecommendAppButtonItem_Dynamic selectItem = null;

		// Cleared first so that a click after a run with no decodable icon finds no item.
		ly_rec.setTag(null);

		if (lstAppButtonItem_Dynamics != null
				&& lstAppButtonItem_Dynamics.size() > 0) {
			for (RecommendAppButtonItem_Dynamic item : lstAppButtonItem_Dynamics) {
				if (!RecButtonData_Dynamic.isAvailable(
						item.getBeRecAppPackageName(), context)) {
					selectItem = item;
					break;
				}
			}

			if (selectItem == null) {
				selectItem = lstAppButtonItem_Dynamics.get(0);
			}

			String stricon = selectItem.getIconPath();

			String nameString = FileManager.getFileName(stricon);
			Bitmap bitmap = BitmapFactory.decodeFile(mRecFolder + "/"
					+ nameString + ".pdata");

			if (bitmap != null) {
				// Detaches the old bitmap from the view before recycling it, so the view is never
				// left drawing a recycled bitmap.
				if (recBitmap != null && !recBitmap.isRecycled()) {
					img_rec.setImageBitmap(null);
					recBitmap.recycle();
					recBitmap = null;
				}
				if(mIconStyle == IconStyle.CIRCLE){
					// The circle is built at the source width; the source is then recycled and
					// only the returned bitmap is kept.
					recBitmap = BitmapUtil
							.createCircleImage(bitmap, bitmap.getWidth());
					img_rec.setImageBitmap(recBitmap);
					bitmap.recycle();
				}else{
					// In ORIGIN style the decoded bitmap itself is kept and shown.
					recBitmap = bitmap;
					img_rec.setImageBitmap(recBitmap);
				}
				

				txt_rec.setText(selectItem.getBeRecAppName());
				
				// The click reads the item back from this tag, so it acts on the most recently
				// shown item.
				ly_rec.setTag(selectItem);
				
				ly_rec.setOnClickListener(null);
				ly_rec.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						RecommendAppButtonItem_Dynamic selectItem = (RecommendAppButtonItem_Dynamic) (v.getTag());
						// A later showAd that found no item cleared the tag; the tap then opens nothing.
						if (selectItem == null) {
							return;
						}
						String packageName = selectItem.getBeRecAppPackageName();
						// Any failure to start the named activity, such as a missing start
						// activity, falls through to the store page.
						if (HasInstallTheApp(packageName)) {
							try {
								Intent mIntent = new Intent();
								mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								ComponentName comp = new ComponentName(
										packageName,
										selectItem
												.getBeRecAppStartActivity());
								mIntent.setComponent(comp);
								mIntent.setAction(Intent.ACTION_VIEW);
								context.startActivity(mIntent);
							} catch (Exception e) {
								downloadOtherApp(context, packageName);
							}
						} else {
							downloadOtherApp(context, packageName);
						}
					}
				});

				Animation animation = AnimationUtils
						.loadAnimation(context, R.anim.rec_button_anim);
				img_rec.startAnimation(animation);
			}

		}

	}

	@Override
	public void showAd(Activity a, ImageView imageView, View ll_download,
			TextView tx_ok) {
		setRecommendButton(a, imageView, ll_download, tx_ok);
	}

	@Override
	public boolean getIsSuccess() {
		return RecIconSuccess;
	}

	private boolean HasInstallTheApp(String packageName) {
		if (packageName == null) {
			return false;
		} else {
			// Checks with mContext rather than the activity passed to showAd.
			return ShareOtherApp.isAppInstall(mContext, packageName);
		}
	}

	private void downloadOtherApp(Context context, String packageName) {
		try {
			// Tries the market scheme first. If no app handles it, the web store URL is opened
			// instead; other exceptions are ignored.
			String uri = "market://details?id=" + packageName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {

			// no market app installed, fall back to the web store page
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ packageName)));

		} catch (Exception e) {

		}
	}

	@Override
	public void setNextButtonAdManager(ButtonAdManagerInterface manager) {
		mNextManager = manager;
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

	@Override
	public void dispose() {
		// The null and isRecycled guard makes repeated dispose calls do nothing.
		if(recBitmap != null && !recBitmap.isRecycled()){
			recBitmap.recycle();
			recBitmap = null;
		}
	}
}
