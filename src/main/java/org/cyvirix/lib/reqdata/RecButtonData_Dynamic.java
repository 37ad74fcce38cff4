package org.cyvirix.lib.reqdata;

import android.content.Context;

import com.miribex.fontover.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.io.FileManager;
import org.cyvirix.lib.recapp.RecommendAppButtonItem_Dynamic;
import org.cyvirix.lib.share.ShareOtherApp;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The apps the recommend button offers: fetched from the recommend server (its address is the
 * rec_server_url setting) as &lt;app&gt;/button.json, kept, and each icon stored in the folder
 * as &lt;icon file name&gt;.pdata.
 */
public class RecButtonData_Dynamic {
	static final String PREFS = "rec_data";
	private static final String KEY = "button_list";
	/**
	 * Null until setFolder is called. While it is null, loadRecData keeps the fetched list but
	 * stores no icons.
	 */
	private static String folder;

	public static void setFolder(String recFolder) {
		folder = recFolder;
	}

	/**
	 * Fetches in the background; the list kept before stays when the server can't be reached.
	 */
	public static void loadRecData(final String appName, Context context) {
		final Context appContext = context.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				// A failed fetch returns null and leaves the kept list untouched, so
				// getButtonItemList still answers the earlier list.
				String json = fetchAndKeep(appContext, appName + "/button.json", KEY);
				if (json == null || folder == null) {
					return;
				}
				for (RecommendAppButtonItem_Dynamic item : parse(json)) {
					try {
						// The path is resolved against the server address. A relative path lands
						// on the recommend server; an absolute URL is used as it stands.
						byte[] icon = read(new URL(new URL(serverUrl(appContext)), item.getIconPath()));
						// An icon that fails to fetch or write is skipped, and the remaining icons
						// still load.
						OutputStream out = new FileOutputStream(new File(folder, FileManager.getFileName(item.getIconPath())
								+ ".pdata"));
						out.write(icon);
						out.close();
					} catch (Exception e) {
					}
				}
			}
		}.start();
	}

	static String serverUrl(Context context) {
		return context.getString(R.string.rec_server_url);
	}

	private static byte[] read(URL url) throws Exception {
		InputStream in = url.openStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Fetches the server's file at path and keeps it under key; null when it can't be fetched.
	 */
	static String fetchAndKeep(Context context, String path, String key) {
		try {
			String json = new String(read(new URL(serverUrl(context) + path)), "UTF-8");
			// Parsed only to reject a body that is not a JSON array, so nothing unparsable
			// replaces the kept value.
			new JSONArray(json);
			// commit writes synchronously, which is fine on the background thread that calls this.
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).commit();
			return json;
		} catch (Exception e) {
			return null;
		}
	}

	private static List<RecommendAppButtonItem_Dynamic> parse(String json) {
		List<RecommendAppButtonItem_Dynamic> items = new ArrayList<RecommendAppButtonItem_Dynamic>();
		// A malformed entry or a missing field ends parsing; the items read before it are still
		// returned.
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				items.add(new RecommendAppButtonItem_Dynamic(o.getString("name"), o.getString("package"),
						o.getString("startActivity"), o.getString("icon")));
			}
		} catch (Exception e) {
		}
		return items;
	}

	/**
	 * The kept list; empty before any fetch succeeded.
	 */
	public static List<RecommendAppButtonItem_Dynamic> getButtonItemList(Context context) {
		String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "[]");
		return parse(json);
	}

	public static boolean isAvailable(String packageName, Context context) {
		return ShareOtherApp.isAppInstall(context, packageName);
	}
}
