package com.miribex.fontover.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view with a crop frame over it. The frame moves when its body is
 * dragged and resizes when a corner is dragged, keeping its width/height ratio when one is set.
 */
public class CropImageView extends View {
	private static final int NONE = 0;
	private static final int MOVE = 1;
	private static final int LEFT = 2;
	private static final int TOP = 4;
	/** A corner is LEFT or not (right) with TOP or not (bottom), plus 8 to tell it from NONE and MOVE. */
	private static final int CORNER = 8;

	private final float density = getResources().getDisplayMetrics().density;
	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF imageRect = new RectF();
	private final RectF frame = new RectF();
	private Drawable drawable;
	private int firstFrameWidth;
	private int firstFrameHeight;
	private float ratio;
	private int mode = NONE;
	private float lastX;
	private float lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dimPaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2 * density);
	}

	/**
	 * Shows the drawable, or nothing when it is null; the frame starts at frameWidth x frameHeight
	 * view pixels in the centre, or over the whole picture when they are 0.
	 */
	public void setDrawable(Drawable drawable, int frameWidth, int frameHeight) {
		this.drawable = drawable;
		firstFrameWidth = frameWidth;
		firstFrameHeight = frameHeight;
		layoutImage();
		invalidate();
	}

	/**
	 * Width/height ratio of the frame; 0 leaves it free.
	 */
	public void setFloatRatioWH(float ratio) {
		this.ratio = ratio;
		if (ratio > 0 && !imageRect.isEmpty()) {
			float w = imageRect.width();
			float h = w / ratio;
			if (h > imageRect.height()) {
				h = imageRect.height();
				w = h * ratio;
			}
			frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2,
					imageRect.centerY() + h / 2);
		}
		invalidate();
	}

	/**
	 * A new bitmap of the framed part in the source's pixels; the source itself when the frame
	 * covers all of an immutable source; null with no bitmap shown.
	 */
	public Bitmap getCropImage() {
		if (!(drawable instanceof BitmapDrawable) || imageRect.isEmpty()) {
			return null;
		}
		Bitmap src = ((BitmapDrawable) drawable).getBitmap();
		float scale = src.getWidth() / imageRect.width();
		int x = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
		int y = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
		int w = Math.max(1, Math.min(Math.round(frame.width() * scale), src.getWidth() - x));
		int h = Math.max(1, Math.min(Math.round(frame.height() * scale), src.getHeight() - y));
		return Bitmap.createBitmap(src, x, y, w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		layoutImage();
	}

	private void layoutImage() {
		int aw = getWidth() - getPaddingLeft() - getPaddingRight();
		int ah = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || aw <= 0 || ah <= 0 || drawable.getIntrinsicWidth() <= 0) {
			imageRect.setEmpty();
			frame.setEmpty();
			return;
		}
		float scale = Math.min((float) aw / drawable.getIntrinsicWidth(), (float) ah / drawable.getIntrinsicHeight());
		float w = drawable.getIntrinsicWidth() * scale;
		float h = drawable.getIntrinsicHeight() * scale;
		float left = getPaddingLeft() + (aw - w) / 2;
		float top = getPaddingTop() + (ah - h) / 2;
		imageRect.set(left, top, left + w, top + h);
		drawable.setBounds(Math.round(left), Math.round(top), Math.round(left + w), Math.round(top + h));
		if (firstFrameWidth > 0 && firstFrameHeight > 0) {
			float fw = Math.min(firstFrameWidth, w) / 2;
			float fh = Math.min(firstFrameHeight, h) / 2;
			frame.set(imageRect.centerX() - fw, imageRect.centerY() - fh, imageRect.centerX() + fw, imageRect.centerY() + fh);
		} else {
			frame.set(imageRect);
		}
		setFloatRatioWH(ratio);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null || frame.isEmpty()) {
			return;
		}
		drawable.draw(canvas);
		canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
		framePaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(frame, framePaint);
		framePaint.setStyle(Paint.Style.FILL);
		float handle = 5 * density;
		for (float x : new float[] { frame.left, frame.right }) {
			for (float y : new float[] { frame.top, frame.bottom }) {
				canvas.drawRect(x - handle, y - handle, x + handle, y + handle, framePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (frame.isEmpty()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = cornerAt(x, y);
			if (mode == NONE && frame.contains(x, y)) {
				mode = MOVE;
			}
			lastX = x;
			lastY = y;
			return mode != NONE;
		case MotionEvent.ACTION_MOVE:
			if (mode == MOVE) {
				float dx = Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right));
				float dy = Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom));
				frame.offset(dx, dy);
			} else if (mode != NONE) {
				resize(x, y);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		default:
			mode = NONE;
			return true;
		}
	}

	private int cornerAt(float x, float y) {
		float reach = 24 * density;
		boolean nearLeft = Math.abs(x - frame.left) < reach;
		boolean nearRight = Math.abs(x - frame.right) < reach;
		boolean nearTop = Math.abs(y - frame.top) < reach;
		boolean nearBottom = Math.abs(y - frame.bottom) < reach;
		if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
			return CORNER | (nearLeft ? LEFT : 0) | (nearTop ? TOP : 0);
		}
		return NONE;
	}

	/**
	 * Moves the dragged corner to (x, y) inside the picture; the opposite corner stays.
	 */
	private void resize(float x, float y) {
		boolean left = (mode & LEFT) != 0;
		boolean top = (mode & TOP) != 0;
		float anchorX = left ? frame.right : frame.left;
		float anchorY = top ? frame.bottom : frame.top;
		float maxW = left ? anchorX - imageRect.left : imageRect.right - anchorX;
		float maxH = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
		float min = 32 * density;
		float w = Math.min(Math.max(Math.abs(x - anchorX), min), maxW);
		float h = Math.min(Math.max(Math.abs(y - anchorY), min), maxH);
		if (ratio > 0) {
			if (w / h > ratio) {
				w = h * ratio;
			} else {
				h = w / ratio;
			}
		}
		float frameLeft = left ? anchorX - w : anchorX;
		float frameTop = top ? anchorY - h : anchorY;
		frame.set(frameLeft, frameTop, frameLeft + w, frameTop + h);
	}
}
