/*
 * Stand-in for the DU ad network's SDK (no registry serves it): why a load failed.
 */
package com.duapps.ad;

public class AdError {
	public static final int NO_FILL_ERROR_CODE = 1001;

	private final int errorCode;

	public AdError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
