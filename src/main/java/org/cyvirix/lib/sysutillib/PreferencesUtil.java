package org.cyvirix.lib.sysutillib;

import android.content.Context;

/**
 * String values kept in a named preferences file.
 */
public class PreferencesUtil {

	/**
	 * Returns null when the key was never saved.
	 */
	public static String get(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void save(Context context, String file, String key, String value) {
		// commit writes synchronously, so the value is on disk when save returns.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
