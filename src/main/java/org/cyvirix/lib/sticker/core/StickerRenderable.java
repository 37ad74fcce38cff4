package org.cyvirix.lib.sticker.core;

import android.graphics.Matrix;

/**
 * A sticker with its place on a surface: its size, and the scale and rotation about its centre
 * followed by the pan that puts it on the surface.
 */
public class StickerRenderable {
	private final Sticker sticker;
	/**
	 * The matrices are kept, not copied, so changes made here are seen by whoever passed them in.
	 */
	private final Matrix rotateTransform;
	private final Matrix panTransform;
	private final Matrix scaleTransform;
	/**
	 * This size is used for the corners, the hit test and the pivot. setSize updates it when the
	 * bitmap is redrawn at another size.
	 */
	private int width;
	private int height;

	public StickerRenderable(Sticker sticker, Matrix rotate, Matrix pan, Matrix scale) {
		this.sticker = sticker;
		rotateTransform = rotate;
		panTransform = pan;
		scaleTransform = scale;
		width = sticker.getWidth();
		height = sticker.getHeight();
	}

	public Sticker getSticker() {
		return sticker;
	}

	public Matrix lastPanTransform() {
		return panTransform;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Sticker pixels to surface pixels.
	 */
	public Matrix getMatrix() {
		// The order is scale, then rotate, then pan. Both pivots are the centre, so the point
		// (w/2, h/2) is moved only by the pan.
		Matrix matrix = new Matrix(scaleTransform);
		matrix.postConcat(rotateTransform);
		matrix.postConcat(panTransform);
		return matrix;
	}

	/**
	 * Scales by factor and turns by degrees about the sticker's centre.
	 */
	public void scaleAndRotate(float factor, float degrees) {
		scaleTransform.postScale(factor, factor, width / 2f, height / 2f);
		rotateTransform.postRotate(degrees, width / 2f, height / 2f);
	}

	public void pan(float dx, float dy) {
		panTransform.postTranslate(dx, dy);
	}

	/**
	 * The sticker's corners on the surface: left-top, right-top, right-bottom, left-bottom.
	 */
	public float[] getCorners() {
		float[] points = { 0, 0, width, 0, width, height, 0, height };
		getMatrix().mapPoints(points);
		return points;
	}

	public boolean contains(float x, float y) {
		Matrix inverse = new Matrix();
		// A zero scale makes the matrix singular, and such a sticker can't be hit.
		if (!getMatrix().invert(inverse)) {
			return false;
		}
		float[] point = { x, y };
		inverse.mapPoints(point);
		// Points on the edges count as inside.
		return point[0] >= 0 && point[0] <= width && point[1] >= 0 && point[1] <= height;
	}
}
