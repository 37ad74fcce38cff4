package org.cyvirix.lib.io;

public class FileManager {

	/**
	 * The last part of a path or URL without its extension: "http://a/b/icon.png" gives "icon".
	 */
	public static String getFileName(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a leading-dot name such as ".nomedia" whole; "a.b.png" gives "a.b".
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
