package org.cyvirix.admanager;

/**
 * Told when a button ad source has loaded and can be shown.
 */
public interface ButtonAdLoadSuccessListener {
	/**
	 * Called on the main thread, once the ad's icon and title are in place.
	 */
	void onSuccess();
}
