package org.cyvirix.lib.sticker.util;

import org.cyvirix.lib.sticker.core.Sticker;

/**
 * What a sticker surface tells its owner about touches.
 */
public interface StickerStateCallback {
	void stickerSelected(Sticker sticker);

	void onImageDown(Sticker sticker);

	/**
	 * Called when the left-top button of the current sticker is touched.
	 */
	void editButtonClicked();

	void noStickerSelected();

	void onDoubleClicked();
}
