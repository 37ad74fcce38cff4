/*
 * A horizontal scroller holding a ResImageLayout of frame-ratio items. loadAdapter adds one WBRes
 * per name in RATIO_NAMES, setItemClickListener passes taps on to the given listener, and
 * clearAdapter removes the item views.
 */
package com.miribex.fontover.view.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.view.ResImageLayout;

/**
 * The crop screen's row of frame ratios; the ids 1 to 8 are the ones CropActivity.ItemClick reads.
 */
public class CropBottomBar extends HorizontalScrollView {
	private static final String[] RATIO_NAMES = { "Original", "Free", "1:1", "4:3", "3:4", "16:9", "9:16", "Golden" };

	private final ResImageLayout itemLayout;

	public CropBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemLayout = new ResImageLayout(context);
		addView(itemLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void loadAdapter() {
		for (int i = 0; i < RATIO_NAMES.length; i++) {
			WBRes res = new WBRes();
			res.setContext(getContext());
			res.setName(RATIO_NAMES[i]);
			// Ids start at 1 and follow the array order, so "Original" is 1, "Free" is 2 and
			// "Golden" is 8.
			itemLayout.addItem(res, i + 1);
		}
	}

	public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
		itemLayout.setOnItemClickListener(listener);
	}

	public void clearAdapter() {
		itemLayout.removeAllViews();
	}
}
