/*
 * Puts the photo, sampled to a square at the shorter side of the image area, in ShapeMainView
 * under a shape overlay, with a StickerCanvasView for stickers on top. Shapes are applied through
 * setShape, which ShapeTemplateAdapter calls on a tap. Stickers are added through addSticker,
 * called by ShapeStickerAdapter and by the sticker shop's listener. The two bars share one
 * container, and the tabs show one bar at a time. getResultBitmap renders the photo with its
 * overlay at the photo's shorter side and stretches the sticker layer over it for ShareDialog.
 */
package com.miribex.fontover.shape.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miribex.fontover.R;
import com.miribex.fontover.activity.LidowActivityFather;
import com.miribex.fontover.activity.StickerActivity;
import com.miribex.fontover.resource.manager.ShapeManager;
import com.miribex.fontover.resource.manager.ShapeStickerManager;
import com.miribex.fontover.resource.res.StickerImageRes;
import com.miribex.fontover.shape.view.ShapeMainView;
import com.miribex.fontover.shape.view.ShapeStickerBarView;
import com.miribex.fontover.shape.view.ShapeTemplateBarView;
import com.miribex.fontover.share.ShareDialog;
import com.miribex.fontover.share.ShareFunctionInterface;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.lib.sticker.util.StickerStateCallback;

/**
 * 形状编辑界面: the photo in a square under a shape overlay, with stickers over it.
 */
public class TextShapeActivity extends LidowActivityFather implements ShareFunctionInterface {
	private Uri uri;
	private Bitmap srcBitmap;
	private ShapeMainView shapeMainView;
	private StickerCanvasView stickerView;
	private ShapeTemplateBarView templateBar;
	private ShapeStickerBarView stickerBar;
	private View backButton;

	protected void initIntentParam() {
		String uriString = getIntent().getStringExtra("uri");
		uri = uriString == null ? null : Uri.parse(uriString);
	}

	protected void initContentView() {
		setContentView(R.layout.activity_text_shape);
		// Side of the square image area, and the bound the photo is sampled to; for example,
		// 1080x1400 gives 1080.
		int side = Math.min(imageContentWidth, imageContentHeight);
		View imageArea = findViewById(R.id.shape_image_area);
		imageArea.getLayoutParams().width = side;
		imageArea.getLayoutParams().height = side;
		shapeMainView = (ShapeMainView) findViewById(R.id.shape_main_view);
		stickerView = (StickerCanvasView) findViewById(R.id.shape_sticker_view);
		stickerView.startRender();
		// A touch on no sticker goes on to the photo below.
		stickerView.setTouchResult(false);
		stickerView.setStickerCallBack(new StickerStateCallback() {
			public void stickerSelected(Sticker sticker) {
			}

			public void onImageDown(Sticker sticker) {
			}

			public void editButtonClicked() {
				// The sticker is taken before it is removed, so its image can be released once it
				// is off the canvas.
				Sticker sticker = stickerView.getCurRemoveSticker();
				stickerView.removeCurSelectedSticker();
				sticker.releaseImage();
			}

			public void noStickerSelected() {
			}

			public void onDoubleClicked() {
			}
		});

		backButton = findViewById(R.id.shape_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relaunches the app's launch activity and finishes this screen, the same as the
				// template screen's back button.
				startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
				finish();
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		findViewById(R.id.shape_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShareDialog(TextShapeActivity.this, TextShapeActivity.this).show();
			}
		});

		FrameLayout bar = (FrameLayout) findViewById(R.id.shape_bar_container);
		templateBar = new ShapeTemplateBarView(this);
		templateBar.setShapeManager(new ShapeManager(this));
		stickerBar = new ShapeStickerBarView(this);
		stickerBar.setShapeStickerManager(new ShapeStickerManager(this, "stickers/picture"));
		// The sticker bar starts hidden to match the shape tab, which is selected below.
		stickerBar.setVisibility(View.GONE);
		bar.addView(templateBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		bar.addView(stickerBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final View shapeTab = findViewById(R.id.shape_tab);
		final View stickerTab = findViewById(R.id.sticker_tab);
		shapeTab.setSelected(true);
		View.OnClickListener tabListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves both tabs: the tapped tab is selected and its bar shown, and
				// the other tab and bar are hidden.
				shapeTab.setSelected(v == shapeTab);
				stickerTab.setSelected(v == stickerTab);
				templateBar.setVisibility(v == shapeTab ? View.VISIBLE : View.GONE);
				stickerBar.setVisibility(v == stickerTab ? View.VISIBLE : View.GONE);
			}
		};
		shapeTab.setOnClickListener(tabListener);
		stickerTab.setOnClickListener(tabListener);

		// If the load fails, the back click finishes the screen and the return skips
		// iniSelectedPos, so no shape is applied without a photo.
		srcBitmap = BitmapUtil.getSampledBitmapFromUri(this, uri, side, side);
		if (srcBitmap == null) {
			Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
			backButton.performClick();
			return;
		}
		shapeMainView.setImageBitmap(srcBitmap);
		templateBar.iniSelectedPos();
	}

	protected void measureNoAd() {
	}

	/** Puts the shape's overlay on the photo. */
	public void setShape(WBRes res) {
		shapeMainView.setShape(res);
	}

	/** Puts the sticker in the middle of the picture, a third of its width. */
	public void addSticker(StickerImageRes res) {
		Bitmap bitmap = res.getImageBitmap();
		if (bitmap == null) {
			return;
		}
		// The sticker is scaled to a third of the canvas width and then centred. On a 1080 px
		// square canvas, a 300 px image scales by 1.2 to 360 px and is shifted by (1080-360)/2 =
		// 360 on each axis.
		float scale = stickerView.getWidth() / 3f / bitmap.getWidth();
		Matrix pan = new Matrix();
		pan.setScale(scale, scale);
		pan.postTranslate((stickerView.getWidth() - bitmap.getWidth() * scale) / 2,
				(stickerView.getHeight() - bitmap.getHeight() * scale) / 2);
		stickerView.addSticker(new Sticker(bitmap), new Matrix(), pan, new Matrix());
	}

	/** Opens the sticker shop; the sticker chosen there is put over the picture. */
	public void clickStickerButton() {
		// The listener is set statically on StickerActivity before it starts, and the sticker
		// chosen there comes back through addSticker.
		StickerActivity.setStickerSelectedListener(new StickerActivity.StickerSelectedListener() {
			@Override
			public void onSelected(StickerImageRes sImageRes) {
				addSticker(sImageRes);
			}
		});
		startActivity(new Intent(this, StickerActivity.class));
	}

	@Override
	public void onBackPressed() {
		backButton.performClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		templateBar.dispose();
		stickerBar.dispose();
	}

	/**
	 * A square at the photo's shorter side: the photo as placed, the overlay, then the stickers.
	 */
	public Bitmap getResultBitmap() {
		// The output side is the photo's shorter side, whatever the screen size; for example,
		// 1600x1200 gives 1200.
		int side = Math.min(srcBitmap.getWidth(), srcBitmap.getHeight());
		Bitmap result = shapeMainView.getResultBitmap(side);
		// The sticker layer is drawn only when there are stickers; it is stretched to the square
		// and then recycled.
		if (stickerView.getStickersCount() > 0) {
			Bitmap stickers = stickerView.getResultBitmap();
			new Canvas(result).drawBitmap(stickers, null, new Rect(0, 0, side, side), new Paint(Paint.FILTER_BITMAP_FLAG));
			stickers.recycle();
		}
		return result;
	}

	public TextShapeActivity getActivity() {
		return this;
	}

	public View getBackButton() {
		return backButton;
	}
}
