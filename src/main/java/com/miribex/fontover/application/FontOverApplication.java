/*
 * Runs process-wide setup when the app starts. It records the device's memory class in three
 * static size flags and builds the shared typeface list for InstaTextView from the font manager
 * plus any fonts in the newfonts assets. It then initialises the two ad SDKs and the GPU image
 * native library. The application context is kept in a static field for getContext and
 * addNewFonts, and it is set first in onCreate, before anything reads it.
 */
package com.miribex.fontover.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.duapps.ad.base.DuAdNetwork;
import com.zalrara.pluto.ad.KoalaADAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.cyvirix.instatextview.resource.FontRes;
import org.cyvirix.instatextview.resource.manager.FontManager;
import org.cyvirix.instatextview.textview.InstaTextView;

public class FontOverApplication extends Application {
	public static final String admobID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static Context context = null;
	private int memoryVolume = 0;
	public static boolean isLowMemoryDevice = false;
	public static boolean isMiddleMemoryDevice = false;
	public static boolean islargeMemoryDevice = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		memoryVolume = activityManager.getMemoryClass();
		// The flags split the memory class, in megabytes, into three bands: 32 or less is low, 33
		// to 63 is middle, and 64 or more is large. For example, a class of 48 sets only
		// isMiddleMemoryDevice.
		isLowMemoryDevice = activityManager.getMemoryClass() <= 32;
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		if (activityManager.getMemoryClass() > 32) {
			if (activityManager.getMemoryClass() < 64) {
				isMiddleMemoryDevice = true;
			}
		}
		islargeMemoryDevice = activityManager.getMemoryClass() >= 64;

		// Typefaces from FontManager come first in index order and the asset fonts are appended
		// after them, so the first positions in the list match the manager's indexes.
		List<Typeface> tfList = new LinkedList<Typeface>();
		FontManager fManager = new FontManager();
		int count = fManager.getCount();
		for(int i=0; i < count; i++){
			FontRes t = fManager.getRes(i);
			tfList.add(t.getFontTypeface(getApplicationContext()));
		}
		addNewFonts(tfList);
		InstaTextView.setTfList(tfList);

		// The ad network receives the text of assets/json.txt as its configuration.
		DuAdNetwork.init(this,getConfigJSON(getApplicationContext()));
		KoalaADAgent.init(this);
		
		GPUImageNativeLibrary.initGpuNativeLibrary(context);

	}
	/**
	 * Copies the asset 4096 bytes at a time until read returns -1. On an IOException it returns
	 * whatever was read before the failure, decoded with the platform default charset.
	 */
	private String getConfigJSON(Context context) {
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			InputStream in = context.getAssets().open("json.txt");
			bis = new BufferedInputStream(in);
			byte[] buffer = new byte[4096];
			int readLen = 0;
			while ((readLen = bis.read(buffer)) > 0) {
				bos.write(buffer, 0, readLen);
			}
		} catch (IOException e) {
		} finally {
			closeQuietly(bis);
		}
		return bos.toString();
	}

	private void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ioe) {
			}
		}
	}
	private void addNewFonts(List<Typeface> tfList){
		if(tfList == null)return;
		try {
			String[] fontFiles = context.getAssets().list("newfonts");
			// A file that cannot be turned into a typeface throws and ends the loop; fonts added
			// before it stay in the list.
			for(String s:fontFiles){
				String srcPath = "newfonts/" + s;
				Typeface t= Typeface.createFromAsset(context.getAssets(), srcPath);
				tfList.add(t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static Context getContext(){
		return context;
	}

}
