/*
 * Stand-in for GPUImage's native library (a renderer, not rebuilt here): the app starts it once;
 * no filter in this app draws through it.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;

public class GPUImageNativeLibrary {
	public static void initGpuNativeLibrary(Context context) {
	}
}
