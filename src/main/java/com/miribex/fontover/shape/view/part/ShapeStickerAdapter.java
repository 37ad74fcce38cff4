/*
 * Shows the stickers of a ShapeStickerManager as 72x72 dp icons. A tap passes the tapped item to
 * TextShapeActivity.addSticker, which places it centred over the photo at a third of the canvas
 * width.
 */
package com.miribex.fontover.shape.view.part;

import android.view.View;
import android.widget.AdapterView;

import com.miribex.fontover.resource.manager.ShapeStickerManager;
import com.miribex.fontover.resource.res.StickerImageRes;
import com.miribex.fontover.shape.activity.TextShapeActivity;
import com.miribex.fontover.view.part.ResIconAdapter;

/**
 * The stickers of the sticker bar; a tap puts that sticker over the photo.
 */
public class ShapeStickerAdapter extends ResIconAdapter implements AdapterView.OnItemClickListener {
	private final TextShapeActivity textShapeActivity;

	public ShapeStickerAdapter(TextShapeActivity textShapeActivity) {
		super(textShapeActivity, 72, 72);
		this.textShapeActivity = textShapeActivity;
	}

	public void setShapeStickerManager(ShapeStickerManager manager) {
		setItems(manager.getStickers());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast relies on the items having come from setShapeStickerManager, whose list holds
		// only StickerImageRes.
		textShapeActivity.addSticker((StickerImageRes) getItem(position));
	}
}
