/*
 * Stand-in for the xinmei ad SDK (no registry serves it): what one ad request asks for.
 */
package com.xinmei.adsdk.nativeads;

public class ADFactory {
	public static ADRequestSetting getADRequestSetting(String oid) {
		return new ADRequestSetting(oid);
	}

	public static class ADRequestSetting {
		private final String oid;
		private String iconSize;
		private String imageSize;
		private String adSource;

		ADRequestSetting(String oid) {
			this.oid = oid;
		}

		public String getOid() {
			return oid;
		}

		public ADRequestSetting setIconSize(String iconSize) {
			this.iconSize = iconSize;
			return this;
		}

		public ADRequestSetting setImageSize(String imageSize) {
			this.imageSize = imageSize;
			return this;
		}

		public ADRequestSetting setAdSource(String adSource) {
			this.adSource = adSource;
			return this;
		}
	}
}
