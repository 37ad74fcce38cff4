/*
 * A focusable popup menu, 210dp wide, whose rows ask for a rating, open an Instagram profile and
 * share a store message about the app. The constructor stores the host activity, and initView then
 * inflates the layout and wires the rows; only after that is the inflated frame set as the content
 * view. Pressing the MENU key while the menu is showing closes it.
 */
package com.miribex.fontover.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;

import com.miribex.fontover.R;

import org.cyvirix.lib.feedback.Feedback;
import org.cyvirix.lib.rate.pop.AppRate;
import org.cyvirix.lib.share.ShareOtherApp;
import org.cyvirix.lib.sysutillib.ScreenInfoUtil;

public class MenuPopWindow extends PopupWindow{
	private TableRow adjustFrameLayout;
	private TableRow feedbackFrameLayout;
	private TableRow followFrameLayout;
	private TableRow shareFrameLayout;
	private TableRow aboutFrameLayout;
	private FrameLayout mFrameout;
	private ImageView img_warn;
	private LayoutInflater inflater;
	private Activity hostActivity = null;
	private Feedback feedback;
	private boolean hasOpenFeedbackAlready = false;
	public MenuPopWindow(Activity activity,Feedback _feedback, boolean _hasOpenFeedbackAlready) {
		super(activity);
		hostActivity = activity;
		feedback = _feedback;
		hasOpenFeedbackAlready = _hasOpenFeedbackAlready;
		initView();
		setFocusable(true);
		setOutsideTouchable(true);
		// initView must run first because it creates mFrameout; calling this earlier would pass
		// null as the content.
		setContentView(mFrameout);
		// 210 is given in dp and converted to pixels for this screen; the height wraps the
		// inflated rows.
		setWidth(ScreenInfoUtil.dip2px(activity, 210));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background, together with outside-touchable, lets a tap outside the popup
		// dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
	}
	
	public void initView() {

		inflater = (LayoutInflater) hostActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mFrameout = (FrameLayout) inflater.inflate(R.layout.menu_popwindow,
				null);
		// The root view must be focusable in touch mode to receive key events while the popup has
		// focus.
		mFrameout.setFocusable(true);
		mFrameout.setFocusableInTouchMode(true);
		mFrameout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the down event of MENU is handled; returning false lets the key reach other
				// handlers as well.
				if(event.getAction() == KeyEvent.ACTION_DOWN ){
					if(keyCode == KeyEvent.KEYCODE_MENU && MenuPopWindow.this.isShowing()){
						MenuPopWindow.this.dismiss();
					}
				}
				return false;
			}
		});
		
		adjustFrameLayout = (TableRow) mFrameout.findViewById(R.id.adjust_us);
		adjustFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new rate dialog is built on every click, with its texts taken from the app's
				// string resources.
				AppRate appRate = new AppRate(hostActivity);
				appRate.setMessage(hostActivity.getString(R.string.rate_msg));
				appRate.setBtOkText(hostActivity.getString(R.string.rate_ok));
				appRate.setBtCancelText(hostActivity.getString(R.string.rate_dismiss));
				appRate.setTitle(hostActivity.getString(R.string.rate_title));
				appRate.showRate();
			}
		});
		
		followFrameLayout = (TableRow) mFrameout.findViewById(R.id.follow_us);
		followFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When Instagram is installed, the intent is pinned to its package so the profile
				// opens in that app. If that start throws, the same address is opened with no
				// package, so any handler, such as a browser, can take it.
				boolean isInstall = ShareOtherApp.isInstagramInstall(hostActivity);
				if(isInstall){
					try {
						Intent intent = new Intent( Intent.ACTION_VIEW).setData(Uri.parse("http://instagram.com/_u/example_account"));
						intent.setPackage("com.instagram.android");
						hostActivity.startActivity(intent);
					} catch (Exception e) {
						final Uri uri = Uri.parse("http://instagram.com/_u/example_account");
						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						hostActivity.startActivity(intent);
					}
				}else {
					// Without Instagram, the profile address goes to whatever app handles it.
					final Uri uri = Uri.parse("http://instagram.com/_u/example_account");
					final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					hostActivity.startActivity(intent);
				}
			}
		});
		shareFrameLayout = (TableRow) mFrameout.findViewById(R.id.share_us);
		shareFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Resources r = hostActivity.getResources();
				// The app name is passed as the title and as the start of the message, which ends
				// with the store address; the second argument is null.
				ShareOtherApp.toOtherApp(hostActivity, null, r.getString(R.string.app_name), r.getString(R.string.app_name)+":"+"get it from Google play\uff1a"+" https://play.google.com/store/apps/details?id=com.miribex.fontover");
			}
		});
	}
}
