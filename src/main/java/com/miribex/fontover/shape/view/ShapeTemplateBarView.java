/*
 * Horizontal strip of shape templates for the text-shape activity. The adapter is created at
 * construction as the list's click listener and is attached as the list's data source once
 * setShapeManager receives a non-null manager. iniSelectedPos forwards a selection reset to the
 * adapter, and dispose releases the adapter and drops the reference to it.
 */
package com.miribex.fontover.shape.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.miribex.fontover.R;
import com.miribex.fontover.resource.manager.ShapeManager;
import com.miribex.fontover.shape.activity.TextShapeActivity;
import com.miribex.fontover.shape.view.part.ShapeTemplateAdapter;

import org.cyvirix.lib.ui.HorizontalListView;

public class ShapeTemplateBarView extends FrameLayout {

	public ShapeTemplateBarView(TextShapeActivity textShapeActivity) {
		super(textShapeActivity);
		this.textShapeActivity = textShapeActivity;
		iniView();
	}

	private TextShapeActivity textShapeActivity;
	private HorizontalListView hListView;

	private void iniView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_shape_template_bar, this, true);

		hListView = (HorizontalListView) this.findViewById(R.id.shape_template_list_view);

		shapeTemplateAdapter = new ShapeTemplateAdapter(textShapeActivity);
		hListView.setOnItemClickListener(shapeTemplateAdapter);
	}

	public void dispose() {
		// Clearing the field makes a second dispose do nothing, so dispose should be the last call
		// made on this bar.
		if (shapeTemplateAdapter != null) {
			shapeTemplateAdapter.dispose();
			shapeTemplateAdapter = null;
		}
	}

	private ShapeTemplateAdapter shapeTemplateAdapter;

	public void setShapeManager(ShapeManager shapeManager) {
		// A null manager is ignored, which leaves whatever adapter the list already had.
		if (shapeManager != null) {
			shapeTemplateAdapter.setShapeManager(shapeManager);
			hListView.setAdapter(shapeTemplateAdapter);
		}
	}

	public void iniSelectedPos() {
		shapeTemplateAdapter.iniSelectedPos();
	}
}
