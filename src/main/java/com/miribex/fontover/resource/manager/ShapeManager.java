/*
 * Builds one ShapeRes per file in the assets "shapes" folder, in the sorted order listAssets
 * gives. Each asset path serves as both name and icon file. A folder that can't be read gives an
 * empty list.
 */
package com.miribex.fontover.resource.manager;

import android.content.Context;

import com.miribex.fontover.resource.res.ShapeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The shapes, one per overlay file in assets/shapes, in name order.
 */
public class ShapeManager {
	private final List<ShapeRes> shapes = new ArrayList<ShapeRes>();

	public ShapeManager(Context context) {
		for (String path : ShapeStickerManager.listAssets(context, "shapes")) {
			ShapeRes res = new ShapeRes();
			res.setContext(context);
			res.setName(path);
			res.setIconFileName(path);
			shapes.add(res);
		}
	}

	public List<ShapeRes> getShapes() {
		return shapes;
	}
}
