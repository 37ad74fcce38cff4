/*
 * Keeps an ordered list of placed stickers, whose last entry is drawn on top and hit first, and
 * one current sticker marked with a white frame, a red edit button at its left-top and a blue
 * handle at its right-bottom. A down touch picks the edit button, the handle or a sticker and sets
 * a mode that the following moves use to pan, or to scale and turn, the current sticker. Nothing
 * is drawn before startRender; getResultBitmap draws the stickers without the marks.
 */
package org.cyvirix.lib.sticker.drawonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.sticker.core.StickerRenderable;
import org.cyvirix.lib.sticker.util.StickerStateCallback;

/**
 * A transparent surface of stickers. A tap selects a sticker, a drag moves it, its right-bottom
 * handle scales and turns it, its left-top button asks the owner to edit it, and a double tap on
 * it tells the owner too; a tap on no sticker deselects.
 */
public class StickerCanvasView extends View {
	/**
	 * Modes of the gesture after a down touch: NONE ignores moves, DRAG pans the current sticker,
	 * HANDLE scales and turns it.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int HANDLE = 2;

	private final List<StickerRenderable> stickers = new ArrayList<StickerRenderable>();
	private final float density = getResources().getDisplayMetrics().density;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private StickerRenderable current;
	private StickerStateCallback callback;
	private boolean rendering = false;
	private boolean shown = true;
	private boolean touchResult = true;
	private int mode = NONE;
	private float lastX;
	private float lastY;
	private StickerRenderable lastDownSticker;
	private long lastDownTime;

	public StickerCanvasView(Context context) {
		super(context);
	}

	public StickerCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Stickers are drawn from now on. */
	public void startRender() {
		rendering = true;
		invalidate();
	}

	public void setStickerCallBack(StickerStateCallback callback) {
		this.callback = callback;
	}

	public int getStickersCount() {
		return stickers.size();
	}

	public List<StickerRenderable> getStickers() {
		return stickers;
	}

	/** Adds the sticker on top and makes it the current one. */
	public void addSticker(Sticker sticker, Matrix rotate, Matrix pan, Matrix scale) {
		current = new StickerRenderable(sticker, rotate, pan, scale);
		stickers.add(current);
		invalidate();
	}

	/** What a touch on no sticker answers: true keeps the gesture here, false lets it through. */
	public void setTouchResult(boolean touchResult) {
		this.touchResult = touchResult;
	}

	/** The current sticker's bitmap changed to this size. */
	public void replaceCurrentStickerSize(int width, int height) {
		if (current != null) {
			current.setSize(width, height);
		}
		invalidate();
	}

	public void onShow() {
		shown = true;
		invalidate();
	}

	public void onHide() {
		shown = false;
		invalidate();
	}

	/** The stickers alone on a transparent bitmap of the surface's size. */
	public Bitmap getResultBitmap() {
		// createBitmap rejects a zero size, so before layout this gives a 1x1 transparent bitmap;
		// rendering and shown don't affect it.
		Bitmap result = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		drawStickers(new Canvas(result));
		return result;
	}

	public Sticker getCurRemoveSticker() {
		return current == null ? null : current.getSticker();
	}

	public void removeCurSelectedSticker() {
		stickers.remove(current);
		current = null;
		invalidate();
	}

	public void clearStickers() {
		stickers.clear();
		current = null;
		invalidate();
	}

	private void drawStickers(Canvas canvas) {
		for (StickerRenderable renderable : stickers) {
			renderable.getSticker().draw(canvas, renderable.getMatrix(), bitmapPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!rendering || !shown) {
			return;
		}
		drawStickers(canvas);
		if (current != null) {
			float[] c = current.getCorners();
			markPaint.setColor(Color.WHITE);
			markPaint.setStrokeWidth(density);
			// i steps 0, 2, 4, 6 over the four corners and the modulo joins the last back to the
			// first, e.g. i=6 draws left-bottom to left-top.
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], markPaint);
			}
			float radius = 10 * density;
			markPaint.setColor(Color.RED);
			canvas.drawCircle(c[0], c[1], radius, markPaint);
			markPaint.setColor(Color.BLUE);
			canvas.drawCircle(c[4], c[5], radius, markPaint);
			markPaint.setColor(Color.WHITE);
			float arm = radius / 2;
			canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, markPaint);
			canvas.drawLine(c[0] + arm, c[1] - arm, c[0] - arm, c[1] + arm, markPaint);
		}
	}

	private boolean near(float x, float y, float px, float py) {
		// Used for both the edit button and the handle, e.g. 32 px at density 2.
		return Math.hypot(x - px, y - py) < 16 * density;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!shown) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return touchDown(event, x, y);
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				current.pan(x - lastX, y - lastY);
			} else if (mode == HANDLE) {
				// The centre is the midpoint of the left-top and right-bottom corners. Scale is
				// the ratio of finger distances from it, and the turn is the change of angle:
				// centre (100,100), last (150,100), now (100,200) give factor 100/50 = 2 and 90
				// degrees. A zero distance would divide by zero or leave the angle undefined, so
				// that move is skipped.
				float[] c = current.getCorners();
				float cx = (c[0] + c[4]) / 2;
				float cy = (c[1] + c[5]) / 2;
				double before = Math.hypot(lastX - cx, lastY - cy);
				double after = Math.hypot(x - cx, y - cy);
				if (before > 0 && after > 0) {
					double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
					current.scaleAndRotate((float) (after / before), (float) Math.toDegrees(turn));
				}
			}
			// Each move then applies only the change since the previous event.
			lastX = x;
			lastY = y;
			invalidate();
			return mode != NONE;
		default:
			// Up, cancel and any other action, such as a second finger going down, end the
			// gesture.
			mode = NONE;
			return true;
		}
	}

	private boolean touchDown(MotionEvent event, float x, float y) {
		mode = NONE;
		lastX = x;
		lastY = y;
		// The marks are tested before the stickers, so they work where they stick out past the
		// sticker's edge; when both are near, the edit button wins.
		if (current != null) {
			float[] c = current.getCorners();
			if (near(x, y, c[0], c[1])) {
				if (callback != null) {
					callback.editButtonClicked();
				}
				invalidate();
				// mode stays NONE, so a drag starting on the edit button moves nothing.
				return true;
			}
			if (near(x, y, c[4], c[5])) {
				mode = HANDLE;
				return true;
			}
		}
		StickerRenderable hit = null;
		// From the end, the topmost sticker, stopping at the first hit.
		for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
			if (stickers.get(i).contains(x, y)) {
				hit = stickers.get(i);
			}
		}
		if (hit == null) {
			current = null;
			invalidate();
			if (callback != null) {
				callback.noStickerSelected();
			}
			return touchResult;
		}
		// A second down on the same sticker within the system double tap timeout; clearing
		// lastDownSticker after one makes a third quick tap start a new pair.
		boolean doubleTap = hit == lastDownSticker
				&& event.getEventTime() - lastDownTime < ViewConfiguration.getDoubleTapTimeout();
		lastDownSticker = doubleTap ? null : hit;
		lastDownTime = event.getEventTime();
		current = hit;
		// Moving the hit to the end draws it on top and makes it win later hit tests.
		stickers.remove(hit);
		stickers.add(hit);
		mode = DRAG;
		if (callback != null) {
			callback.stickerSelected(hit.getSticker());
			callback.onImageDown(hit.getSticker());
			if (doubleTap) {
				callback.onDoubleClicked();
			}
		}
		invalidate();
		return true;
	}
}
