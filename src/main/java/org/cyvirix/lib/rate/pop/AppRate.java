/*
 * Builds a two-button rate dialog from texts set beforehand. The setters must run before showRate,
 * because each call builds a new dialog from the current fields, and any field not set is passed
 * as null. OK opens the app's store listing by the app's own package name; cancel only closes the
 * dialog.
 */
package org.cyvirix.lib.rate.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate the app; OK opens its store page.
 */
public class AppRate {
	private final Activity activity;
	private String title;
	private String message;
	private String btOkText;
	private String btCancelText;

	public AppRate(Activity activity) {
		this.activity = activity;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setBtOkText(String btOkText) {
		this.btOkText = btOkText;
	}

	public void setBtCancelText(String btCancelText) {
		this.btCancelText = btCancelText;
	}

	public void showRate() {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(btOkText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openStorePage();
					}
				}).setNegativeButton(btCancelText, null).show();
	}

	/**
	 * The market app's page, or the store's web page when no market app is there.
	 */
	private void openStorePage() {
		String packageName = activity.getPackageName();
		try {
			// The package name comes from the running app itself, so the listing is always this
			// app's own.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
