package org.cyvirix.lib.recapp;

/**
 * One recommended app: its name, package, the activity that starts it, and its icon's path on the
 * recommend server.
 */
public class RecommendAppButtonItem_Dynamic {
	/**
	 * Immutable: all four values are fixed here. The icon path is resolved against the recommend
	 * server's address when the icon is fetched.
	 */
	private final String beRecAppName;
	private final String beRecAppPackageName;
	private final String beRecAppStartActivity;
	private final String iconPath;

	public RecommendAppButtonItem_Dynamic(String name, String packageName, String startActivity, String iconPath) {
		beRecAppName = name;
		beRecAppPackageName = packageName;
		beRecAppStartActivity = startActivity;
		this.iconPath = iconPath;
	}

	public String getBeRecAppName() {
		return beRecAppName;
	}

	public String getBeRecAppPackageName() {
		return beRecAppPackageName;
	}

	public String getBeRecAppStartActivity() {
		return beRecAppStartActivity;
	}

	public String getIconPath() {
		return iconPath;
	}
}
