/*
 * Builds a strip of clickable text views, one per addItem call, each showing a resource's name
 * under its asset icon and reporting the given id and name to one listener.
 */
package org.cyvirix.lib.resource.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyvirix.lib.resource.WBRes;

/**
 * A row of items, each its icon over its name; a tap tells the listener the item's id and name.
 */
public class ResImageLayout extends LinearLayout {

	public interface OnItemClickListener {
		void ItemClick(View view, int id, String name);
	}

	private OnItemClickListener listener;

	public ResImageLayout(Context context) {
		super(context);
	}

	public ResImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The id becomes the view's id and is read back from the clicked view; a res with no icon gets
	 * a text-only item.
	 */
	public void addItem(final WBRes res, int id) {
		TextView item = new TextView(getContext());
		item.setId(id);
		item.setGravity(Gravity.CENTER);
		item.setText(res.getName());
		item.setTextColor(Color.WHITE);
		// 10 dp on every side, e.g. 20 px at density 2.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad, pad, pad);
		Bitmap icon = res.getIconBitmap();
		if (icon != null) {
			item.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
		}
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read on each click, so a listener set later also covers items added
				// earlier.
				if (listener != null) {
					listener.ItemClick(v, v.getId(), res.getName());
				}
			}
		});
		addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}
}
