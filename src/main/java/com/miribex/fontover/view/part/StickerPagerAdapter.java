/*
 * Builds the sticker shop's two pages once, in the constructor. Page 0 is the text sticker list;
 * page 1 is a four-column grid of the "stickers/picture" stickers, 80 dp high and as wide as a
 * column. Both pages share one kind of click listener, which looks up the item in that page's own
 * adapter and passes it to StickerActivity.callSelectedListener. The pager adds and removes these
 * same views as pages come and go, and loadImage reads every icon of both pages up front.
 */
package com.miribex.fontover.view.part;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.fontover.activity.StickerActivity;
import com.miribex.fontover.resource.manager.ShapeStickerManager;
import com.miribex.fontover.resource.res.StickerImageRes;
import com.miribex.fontover.view.StickerTextListView;

/**
 * The sticker shop's pages: 0 the text stickers, 1 the picture stickers. A tap hands the sticker
 * to the shop's listener.
 */
public class StickerPagerAdapter extends PagerAdapter {
	private final AbsListView[] pages = new AbsListView[2];

	public StickerPagerAdapter(final StickerActivity activity) {
		pages[0] = new StickerTextListView(activity);
		GridView pictures = new GridView(activity);
		pictures.setNumColumns(4);
		ResIconAdapter pictureAdapter = new ResIconAdapter(activity, AbsListView.LayoutParams.MATCH_PARENT, 80);
		pictureAdapter.setItems(new ShapeStickerManager(activity, "stickers/picture").getStickers());
		pictures.setAdapter(pictureAdapter);
		pages[1] = pictures;
		for (AbsListView page : pages) {
			page.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The cast holds because both pages are filled from ShapeStickerManager lists,
					// whose items are StickerImageRes.
					activity.callSelectedListener((StickerImageRes) parent.getAdapter().getItem(position));
				}
			});
		}
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view is itself the key object that instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view is added again each time it comes back; destroyItem removes it first, so
		// it has no parent when it is re-added.
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Each page's adapter is a ResIconAdapter, set here or in StickerTextListView, so the cast
	 * inside the loop holds.
	 */
	public void loadImage() {
		for (AbsListView page : pages) {
			((ResIconAdapter) page.getAdapter()).loadImage();
		}
	}
}
