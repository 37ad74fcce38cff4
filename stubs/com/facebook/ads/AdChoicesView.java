/*
 * Stand-in for the Facebook Audience Network SDK (no registry serves it): the small AdChoices mark an ad carries.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
	public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
		super(context);
		setText("AdChoices");
		setTextSize(10);
	}
}
