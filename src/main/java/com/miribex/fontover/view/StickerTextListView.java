/*
 * A list of the text stickers from the assets "stickers/text" folder, each row full width and 96
 * dp high, drawn through a ResIconAdapter. StickerPagerAdapter adds the tap handling.
 */
package com.miribex.fontover.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import com.miribex.fontover.resource.manager.ShapeStickerManager;
import com.miribex.fontover.view.part.ResIconAdapter;

/**
 * The sticker shop's text stickers, one per row.
 */
public class StickerTextListView extends ListView {

	public StickerTextListView(Context context) {
		super(context);
		ResIconAdapter adapter = new ResIconAdapter(context, AbsListView.LayoutParams.MATCH_PARENT, 96);
		adapter.setItems(new ShapeStickerManager(context, "stickers/text").getStickers());
		setAdapter(adapter);
	}
}
