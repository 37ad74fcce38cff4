/*
 * Parses the label catalogue from the assets JSON once, at construction, into one list of label
 * resources per page, and serves each page as a three-column grid of icons. All grids share one
 * icon map: loadImage fills it and releaseImage empties it and recycles the bitmaps. Each of these
 * calls tells every live grid adapter to redraw, so cells are blank while the icons are released.
 * Tapping a cell builds a TextDrawer for that label and passes it to the list view's editText.
 */
package org.cyvirix.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.cyvirix.instatextview.resource.manager.TextBgRes;
import org.cyvirix.lib.text.TextDrawer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The label list's three pages (new year, love, label), each a grid of the labels that
 * assets/labels/labels.json lists for it. Icons are held only between loadImage and releaseImage;
 * a tap hands a TextDrawer for that label to the list.
 */
public class LabelPagerAdapter3 extends PagerAdapter {
	private static final String LABELS_FILE = "labels/labels.json";

	private final ListLabelView3 listLabelView;
	/**
	 * One inner list per JSON page object, in file order; it holds only the pages that were fully
	 * parsed before any read or parse error.
	 */
	private final List<List<TextBgRes>> pages = new ArrayList<List<TextBgRes>>();
	/**
	 * A missing key makes getView set a null bitmap, which leaves that cell empty until loadImage
	 * runs.
	 */
	private final Map<TextBgRes, Bitmap> icons = new HashMap<TextBgRes, Bitmap>();
	/**
	 * Adapters of the grids currently instantiated, so that icon changes reach them; destroyItem
	 * drops each one through its grid's tag.
	 */
	private final List<BaseAdapter> gridAdapters = new ArrayList<BaseAdapter>();

	public LabelPagerAdapter3(ListLabelView3 listLabelView) {
		this.listLabelView = listLabelView;
		Context context = listLabelView.getContext();
		try {
			InputStream in = context.getAssets().open(LABELS_FILE);
			// The \A delimiter makes the scanner return the whole stream as a single token.
			JSONArray pageArray = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			for (int p = 0; p < pageArray.length(); p++) {
				JSONObject page = pageArray.getJSONObject(p);
				JSONArray items = page.getJSONArray("labels");
				List<TextBgRes> labels = new ArrayList<TextBgRes>();
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					TextBgRes res = new TextBgRes();
					res.setContext(context);
					// Each label takes its type id from the page object around it; the icon and
					// the image use the same file name.
					res.setTypeId(page.getString("type"));
					res.setJsonFilePath(LABELS_FILE);
					res.setName(item.getString("text"));
					res.setIconFileName(item.getString("image"));
					res.setImageFileName(item.getString("image"));
					res.setTextBgX(item.getInt("x"));
					res.setTextBgY(item.getInt("y"));
					res.setTextBgW(item.getInt("w"));
					res.setTextBgH(item.getInt("h"));
					res.setTextBgContainerW(item.getInt("containerW"));
					res.setTextBgContainerH(item.getInt("containerH"));
					res.setTextBgTextColor(item.getString("textColor"));
					labels.add(res);
				}
				pages.add(labels);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final List<TextBgRes> labels = pages.get(position);
		final Context context = container.getContext();
		// 72 dp converted to pixels; at density 2.0 each cell is 144 px tall.
		final int itemHeight = (int) (72 * context.getResources().getDisplayMetrics().density);
		BaseAdapter adapter = new BaseAdapter() {
			public int getCount() {
				return labels.size();
			}

			public Object getItem(int i) {
				return labels.get(i);
			}

			public long getItemId(int i) {
				return i;
			}

			public View getView(int i, View convertView, ViewGroup parent) {
				ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				view.setImageBitmap(icons.get(labels.get(i)));
				return view;
			}
		};
		gridAdapters.add(adapter);
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		// The tag lets destroyItem find this grid's adapter and remove it from gridAdapters.
		grid.setTag(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				TextBgRes res = labels.get(i);
				TextDrawer textDrawer = new TextDrawer(context, res.getName());
				textDrawer.setBgRes(res);
				listLabelView.editText(textDrawer);
			}
		});
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		gridAdapters.remove(((View) object).getTag());
		container.removeView((View) object);
	}

	public void loadImage() {
		for (List<TextBgRes> labels : pages) {
			for (TextBgRes res : labels) {
				// Skips resources that are already keyed, so repeated calls don't reload icons; a
				// null icon is stored as well and is not retried.
				if (!icons.containsKey(res)) {
					icons.put(res, res.getIconBitmap());
				}
			}
		}
		notifyGrids();
	}

	public void releaseImage() {
		// The map is copied and cleared, and the grids are notified, before any recycling. This
		// way every ImageView is rebound to a null bitmap before the old bitmaps are recycled;
		// recycling first could leave a cell drawing a recycled bitmap.
		Map<TextBgRes, Bitmap> held = new HashMap<TextBgRes, Bitmap>(icons);
		icons.clear();
		notifyGrids();
		for (Bitmap bitmap : held.values()) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	private void notifyGrids() {
		for (BaseAdapter adapter : gridAdapters) {
			adapter.notifyDataSetChanged();
		}
	}
}
