/*
 * Stand-in for the Facebook Audience Network SDK (no registry serves it): one loaded native ad. No ad network is here, so an ad is made by the caller (a test) with
 * its texts and image URLs, and a click on its view goes nowhere.
 */
package com.facebook.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class NativeAd {
	private final String title;
	private final String body;
	private final String callToAction;
	private final Image icon;
	private final Image coverImage;

	public NativeAd(String title, String body, String callToAction, String iconUrl, String coverImageUrl) {
		this.title = title;
		this.body = body;
		this.callToAction = callToAction;
		this.icon = new Image(iconUrl);
		this.coverImage = new Image(coverImageUrl);
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdBody() {
		return body;
	}

	public String getAdCallToAction() {
		return callToAction;
	}

	public Image getAdIcon() {
		return icon;
	}

	public Image getAdCoverImage() {
		return coverImage;
	}

	public void registerViewForInteraction(View view) {
	}

	/** Fetches the image off the main thread and sets it on the view; a failed fetch leaves the view as it was. */
	public static void downloadAndDisplayImage(final Image image, final ImageView view) {
		if (image == null || image.getUrl() == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(image.getUrl()).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					view.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
