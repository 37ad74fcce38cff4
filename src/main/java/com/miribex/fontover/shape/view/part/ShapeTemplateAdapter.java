package com.miribex.fontover.shape.view.part;

import android.view.View;
import android.widget.AdapterView;

import com.miribex.fontover.resource.manager.ShapeManager;
import com.miribex.fontover.shape.activity.TextShapeActivity;
import com.miribex.fontover.view.part.ResIconAdapter;

/**
 * The shapes of the template bar; a tap selects a shape and puts it on the photo.
 */
public class ShapeTemplateAdapter extends ResIconAdapter implements AdapterView.OnItemClickListener {
	private final TextShapeActivity textShapeActivity;

	public ShapeTemplateAdapter(TextShapeActivity textShapeActivity) {
		super(textShapeActivity, 72, 72);
		this.textShapeActivity = textShapeActivity;
	}

	public void setShapeManager(ShapeManager shapeManager) {
		setItems(shapeManager.getShapes());
	}

	/** Selects the first shape and puts it on the photo. */
	public void iniSelectedPos() {
		if (getCount() > 0) {
			onItemClick(null, null, 0, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setSelectedPos(position);
		textShapeActivity.setShape(getItem(position));
	}
}
