/*
 * Gives subclasses one progress dialog that is created on the first show, cannot be cancelled by
 * the user and is reused by every later show. Dismissing does nothing when no dialog was made or
 * it is not showing.
 */
package org.cyvirix.lib.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

/**
 * Base screen with a shared progress dialog for long work.
 */
public class FragmentActivityTemplate extends FragmentActivity {
	private ProgressDialog processDialog;

	public void showProcessDialog() {
		if (processDialog == null) {
			processDialog = new ProgressDialog(this);
			processDialog.setCancelable(false);
		}
		processDialog.show();
	}

	public void dismissProcessDialog() {
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}
	}
}
