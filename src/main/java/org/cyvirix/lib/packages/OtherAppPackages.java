package org.cyvirix.lib.packages;

/**
 * Package names of the apps an image can be shared to.
 */
public class OtherAppPackages {
	/**
	 * ShareToNoTagApp checks these names for install and targets them with setPackage.
	 */
	public static final String instagramPackage = "com.instagram.android";
	public static final String facebookPackage = "com.facebook.katana";
	public static final String weiboPackage = "com.sina.weibo";
	public static final String qqPackage = "com.tencent.mobileqq";
}
