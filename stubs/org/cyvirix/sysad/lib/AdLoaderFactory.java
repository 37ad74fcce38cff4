/*
 * Stand-in for the sysad banner loader (no registry serves it): the one shared loader.
 */
package org.cyvirix.sysad.lib;

public class AdLoaderFactory {
	private static final AdLoader DEFAULT_LOADER = new AdLoader();

	public static AdLoader getDefaultAdLoader() {
		return DEFAULT_LOADER;
	}
}
