/*
 * Horizontal strip of shape stickers for the text-shape activity. One adapter is created at
 * construction and set as the list's item-click listener. It becomes the list's data source only
 * once setShapeStickerManager supplies a manager. The "more" button hands control back to the
 * activity, and dispose passes cleanup on to the adapter.
 */
package com.miribex.fontover.shape.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.fontover.R;
import com.miribex.fontover.resource.manager.ShapeStickerManager;
import com.miribex.fontover.shape.activity.TextShapeActivity;
import com.miribex.fontover.shape.view.part.ShapeStickerAdapter;

import org.cyvirix.lib.ui.HorizontalListView;

public class ShapeStickerBarView extends FrameLayout {

	private HorizontalListView hListView;
	private TextShapeActivity textShapeActivity;

	public ShapeStickerBarView(TextShapeActivity shapeActivity) {
		super(shapeActivity);
		this.textShapeActivity = shapeActivity;
		iniView();
	}

	private void iniView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_shape_sticker_bar, this, true);
		hListView = (HorizontalListView) this.findViewById(R.id.shape_sticker_list_view);

		// The "more" button asks the activity to open its sticker action, provided the activity
		// reference is set.
		findViewById(R.id.shape_sticker_more).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (textShapeActivity != null) {
					textShapeActivity.clickStickerButton();
				}
			}
		});
		shapeStickerAdapter = new ShapeStickerAdapter(textShapeActivity);
		hListView.setOnItemClickListener(shapeStickerAdapter);
	}

	private ShapeStickerAdapter shapeStickerAdapter;

	/**
	 * Must follow construction. Each call gives the adapter a new manager and sets the same
	 * adapter on the list again.
	 */
	public void setShapeStickerManager(ShapeStickerManager shapeStickerManager) {
		shapeStickerAdapter.setShapeStickerManager(shapeStickerManager);
		hListView.setAdapter(shapeStickerAdapter);
	}

	/**
	 * The adapter reference is kept after disposal and is not checked for null.
	 */
	public void dispose() {
		shapeStickerAdapter.dispose();
	}
}
