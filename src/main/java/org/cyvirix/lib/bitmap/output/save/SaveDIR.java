package org.cyvirix.lib.bitmap.output.save;

/**
 * Where an image is saved.
 */
public enum SaveDIR {
	/** Pictures/&lt;app name&gt; on the shared storage. */
	PICTURESAPPDIR
}
