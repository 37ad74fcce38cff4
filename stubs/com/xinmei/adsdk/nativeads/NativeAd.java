/*
 * Stand-in for the xinmei ad SDK (no registry serves it): one loaded ad. creatives maps an image size, such as "1200x628", to that image's URL.
 */
package com.xinmei.adsdk.nativeads;

import java.util.Map;

public class NativeAd {
	private final String oid;
	private final String title;
	private final String description;
	private final String icon;
	private final String callToAction;
	private final String rate;
	private final Map<String, String> creatives;

	public NativeAd(String oid, String title, String description, String icon, String callToAction, String rate,
			Map<String, String> creatives) {
		this.oid = oid;
		this.title = title;
		this.description = description;
		this.icon = icon;
		this.callToAction = callToAction;
		this.rate = rate;
		this.creatives = creatives;
	}

	public String getOid() {
		return oid;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public String getRate() {
		return rate;
	}

	public Map<String, String> getCreatives() {
		return creatives;
	}
}
