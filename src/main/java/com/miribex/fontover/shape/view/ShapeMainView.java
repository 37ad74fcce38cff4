/*
 * Composes a square output image from a user-positioned picture and an overlaid shape bitmap. The
 * inflated layout supplies a touch-zoomable view that holds the picture and an image view that
 * shows the current shape. setImageBitmap loads the picture into the touch view, and setShape
 * swaps the overlay and recycles the one it replaces. getResultBitmap redraws both layers into a
 * new square bitmap, scaled from the touch view's width, and size changes are forwarded to an
 * optional listener.
 */
package com.miribex.fontover.shape.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miribex.fontover.R;
import com.miribex.fontover.resource.res.ShapeRes;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import org.cyvirix.lib.resource.WBRes;

public class ShapeMainView extends FrameLayout {

	public ShapeMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation happens in the constructor, so the child view references exist before any
		// setter is called.
		iniView();
	}

	private ShapeViewTouch shapeViewTouch;
	private ImageView shapeImage;

	private void iniView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_shape_main, this, true);
		shapeViewTouch = (ShapeViewTouch) this.findViewById(R.id.shape_view_touch);

		shapeImage = (ImageView) this.findViewById(R.id.shape_image);
	}

	public void setImageBitmap(Bitmap bitmap) {
		if (shapeViewTouch != null && bitmap != null) {
			// Passes no initial matrix and allows zoom between 0.1 and 4 times, then applies
			// fit-to-screen display on top of that.
			shapeViewTouch.setImageBitmap(bitmap, null, 0.1f, 4f);
			shapeViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		}
	}

	private Bitmap shapeBitmap;
	private ShapeRes shapeRes;

	public void setShape(WBRes res) {
		if (res != null) {
			// Selecting the same resource instance again is ignored, so the current bitmap is
			// neither reloaded nor recycled.
			if (shapeRes != res) {
				// The image view is cleared before recycling so that it never draws a recycled
				// bitmap.
				shapeImage.setImageBitmap(null);
				if (shapeRes != null) {
					if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
						shapeBitmap.recycle();
						shapeBitmap = null;
					}
				}
				shapeRes = (ShapeRes) res;
				shapeBitmap = shapeRes.getLocalImageBitmap();
				if (shapeBitmap != null) {
					shapeImage.setImageBitmap(shapeBitmap);
				}
			}
		}
	}

	/**
	 * Starts from a white square, redraws the picture with the touch view's on-screen matrix
	 * scaled to the output size, then stretches the shape overlay over the whole square. If the
	 * touch view has no drawable, a plain white bitmap is returned.
	 */
	public Bitmap getResultBitmap(int squareside) {
		Paint bmpPaint = new Paint();
		bmpPaint.setDither(true);
		bmpPaint.setAntiAlias(true);
		Bitmap newbmp = Bitmap.createBitmap(squareside, squareside, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newbmp);
		cv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		cv.drawColor(Color.WHITE);

		FastBitmapDrawable d = (FastBitmapDrawable) shapeViewTouch.getDrawable();
		if (d != null) {
			Bitmap oriBmp = d.getBitmap();
			if (oriBmp != null) {
				Matrix touchMatrix = shapeViewTouch.getImageViewMatrix();
				Matrix outMatrix = new Matrix();
				outMatrix.set(touchMatrix);

				int viewwidth = shapeViewTouch.getWidth();
				// Only the width is used, so the same factor applies on both axes. For example, a
				// view 540 wide and a squareside of 1080 give a scale of 2, so a point shown at
				// (100, 50) lands at (200, 100).
				float scale = (float) squareside / viewwidth;
				outMatrix.postScale(scale, scale);
				cv.drawBitmap(oriBmp, outMatrix, null);
			}

			// The overlay sits inside the drawable check, so it is drawn only when the touch view
			// holds a drawable.
			if (shapeBitmap != null) {
				if (!shapeBitmap.isRecycled()) {
					cv.drawBitmap(shapeBitmap, null, new Rect(0, 0, squareside, squareside), bmpPaint);
				}
			}
		}
		return newbmp;
	}

	private OnSizeChanged sizeChanged;

	public interface OnSizeChanged {
		public void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	public OnSizeChanged getSizeChanged() {
		return sizeChanged;
	}

	public void setSizeChanged(OnSizeChanged sizeChanged) {
		this.sizeChanged = sizeChanged;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Forwards the new and old sizes to the listener, if one is set, without calling the
		// superclass.
		if (sizeChanged != null) {
			sizeChanged.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
