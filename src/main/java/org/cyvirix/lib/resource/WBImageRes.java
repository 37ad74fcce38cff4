package org.cyvirix.lib.resource;

/**
 * An item with an icon and a larger image in the assets.
 */
public class WBImageRes extends WBRes {
	/**
	 * Asset path of the larger image; the icon's path is held in WBRes.
	 */
	private String imageFileName;

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}
}
