package org.cyvirix.lib.reqdata;

import android.content.Context;

/**
 * The app's recommend list, fetched from the recommend server as &lt;app&gt;/rec.json and kept.
 */
public class RecData_Dynamic2 {

	public static void loadRecData(final String appName, Context context) {
		final Context appContext = context.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				// Kept under rec_list in the same preferences file as the button list. A failed
				// fetch leaves the old value.
				RecButtonData_Dynamic.fetchAndKeep(appContext, appName + "/rec.json", "rec_list");
			}
		}.start();
	}
}
