/*
 * Backs list and grid views with one ImageView per WBRes, sized from dp to pixels; the item at
 * selectedPos is drawn on the tab_selected colour. Each item's icon is cached in a map the first
 * time getView or loadImage needs it, so scrolling doesn't read it again. dispose recycles the
 * cached bitmaps and empties the map, after which a shown item reads its icon again.
 */
package com.miribex.fontover.view.part;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miribex.fontover.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyvirix.lib.resource.WBRes;

/**
 * Items shown by their icons, the selected one on a highlight; icons are read when first shown,
 * or all at once by loadImage, and freed by dispose.
 */
public class ResIconAdapter extends BaseAdapter {
	private final Context context;
	private final int itemWidth;
	private final int itemHeight;
	private final List<WBRes> items = new ArrayList<WBRes>();
	private final Map<WBRes, Bitmap> icons = new HashMap<WBRes, Bitmap>();
	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedPos is called.
	 */
	private int selectedPos = -1;

	public ResIconAdapter(Context context, int itemWidthDp, int itemHeightDp) {
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density;
		// A negative width such as MATCH_PARENT is kept as it is rather than scaled. The height is
		// always scaled; for example, 96 dp at density 2 becomes 192 px.
		itemWidth = itemWidthDp < 0 ? itemWidthDp : (int) (itemWidthDp * density);
		itemHeight = (int) (itemHeightDp * density);
	}

	public void setItems(List<? extends WBRes> newItems) {
		items.clear();
		// The elements are copied in, so later changes to the caller's list don't reach the
		// adapter.
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public WBRes getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPos(int position) {
		selectedPos = position;
		notifyDataSetChanged();
	}

	private Bitmap icon(WBRes res) {
		// containsKey is used rather than a null check, so an item whose icon is null is cached as
		// null and not read again.
		if (!icons.containsKey(res)) {
			icons.put(res, res.getIconBitmap());
		}
		return icons.get(res);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
		view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A tenth of the height on each side; for example, 192 px gives 19 px.
		int pad = itemHeight / 10;
		view.setPadding(pad, pad, pad, pad);
		view.setBackgroundResource(position == selectedPos ? R.color.tab_selected : android.R.color.transparent);
		view.setImageBitmap(icon(items.get(position)));
		return view;
	}

	public void loadImage() {
		for (WBRes res : items) {
			icon(res);
		}
		notifyDataSetChanged();
	}

	public void dispose() {
		// The map is copied and cleared before recycling, so the cache is already empty while its
		// bitmaps are recycled.
		Map<WBRes, Bitmap> held = new HashMap<WBRes, Bitmap>(icons);
		icons.clear();
		for (Bitmap bitmap : held.values()) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
