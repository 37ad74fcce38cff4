/*
 * Receives the outcome of SaveToSD.saveImage: either the written file's path and file URI, or the
 * exception.
 */
package org.cyvirix.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {
	void onSaveDone(String filePath, Uri uri);

	void onSavingException(Exception e);
}
