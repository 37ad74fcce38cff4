/*
 * Declares a chainable button-ad source: loadAd prepares the ad and reports success through a
 * listener or getIsSuccess, showAd fills an icon, a clickable view and a label, and each source
 * can link to a next one.
 */
package org.cyvirix.admanager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ButtonAdManagerInterface {
	
	public enum IconStyle{
		ORIGIN, CIRCLE
	}

	public void loadAd();
	public void showAd(Activity a,ImageView imageView, View ll_download, TextView tx_ok);
	public boolean getIsSuccess();
	
	public void setNextButtonAdManager(ButtonAdManagerInterface nextButtonAdManagerInterface);
	public ButtonAdManagerInterface getNextButtonAdManager();
	public void setIconStyle(IconStyle style);
	public void setButtonAdLoadSuccessListener(ButtonAdLoadSuccessListener listener);
	public void dispose();
	
}
