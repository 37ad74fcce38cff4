/*
 * Stand-in for the xinmei ad SDK (no registry serves it): the close button of a full-screen ad, an X across the view.
 */
package com.xinmei.adsdk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CloseView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CloseView(Context context) {
		super(context);
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		canvas.drawLine(0, 0, w, h, paint);
		canvas.drawLine(w, 0, 0, h, paint);
	}
}
