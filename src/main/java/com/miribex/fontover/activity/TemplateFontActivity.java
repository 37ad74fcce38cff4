/*
 * Shows a photo fitted and centred under a text-sticker editor, and hands the combined picture to
 * the share sheet. The photo is read from the "uri" extra and sampled to the image area. That
 * area, imageContentWidth by imageContentHeight, comes from the parent class. initContentView
 * reads uri to load the bitmap, so it relies on initIntentParam having run first. For cropping,
 * the photo leaves through SwapBitmap.swapIn, and onActivityResult takes the cropped one back from
 * SwapBitmap.swapOut and refits the sticker surface to it.
 */
package com.miribex.fontover.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.miribex.fontover.R;
import com.miribex.fontover.share.ShareDialog;
import com.miribex.fontover.share.ShareFunctionInterface;

import org.cyvirix.instatextview.textview.InstaTextView3;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.swap.SwapBitmap;

/**
 * 文字编辑界面: the photo fitted to the image area with the text editor over it; texts, labels,
 * crop and share.
 */
public class TemplateFontActivity extends LidowActivityFather implements ShareFunctionInterface {
	/**
	 * Request code that onActivityResult checks, so it acts only on the crop screen's result.
	 */
	private static final int REQUEST_CROP = 1;

	private Uri uri;
	private Bitmap srcBitmap;
	private ImageView imageView;
	private InstaTextView3 instaTextView;
	private View backButton;

	protected void initIntentParam() {
		String uriString = getIntent().getStringExtra("uri");
		// A missing extra leaves uri null here instead of failing.
		uri = uriString == null ? null : Uri.parse(uriString);
	}

	protected void initContentView() {
		setContentView(R.layout.activity_template_font);
		View imageArea = findViewById(R.id.template_image_area);
		// The area gets the same box the photo is sampled to below and fitted into by showPhoto.
		imageArea.getLayoutParams().width = imageContentWidth;
		imageArea.getLayoutParams().height = imageContentHeight;
		imageView = (ImageView) findViewById(R.id.template_image);
		instaTextView = (InstaTextView3) findViewById(R.id.template_text_view);

		backButton = findViewById(R.id.template_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home screen finished when it opened this one, so it is started again.
				startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
				finish();
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		findViewById(R.id.template_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ShareDialog(TemplateFontActivity.this, TemplateFontActivity.this).show();
			}
		});
		findViewById(R.id.template_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instaTextView.addText();
			}
		});
		findViewById(R.id.template_label).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instaTextView.addLabel();
			}
		});
		findViewById(R.id.template_crop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The crop screen gets the photo through this static slot, not through the intent;
				// onActivityResult clears the slot again.
				SwapBitmap.swapIn = srcBitmap;
				startActivityForResult(new Intent(TemplateFontActivity.this, CropActivity.class), REQUEST_CROP);
			}
		});

		// On a null bitmap a toast is shown and the back click relaunches the home screen and
		// finishes this one; the return keeps showPhoto from ever seeing a null bitmap.
		srcBitmap = BitmapUtil.getSampledBitmapFromUri(this, uri, imageContentWidth, imageContentHeight);
		if (srcBitmap == null) {
			Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
			backButton.performClick();
			return;
		}
		showPhoto();
	}

	protected void measureNoAd() {
	}

	/**
	 * Shows the photo fitted and centred in the image area and puts the sticker surface on it.
	 */
	private void showPhoto() {
		imageView.setImageBitmap(srcBitmap);
		// The smaller ratio is used so the whole photo shows. For example, an area of 1080x1200
		// and a photo of 2000x1000 give min(0.54, 1.2) = 0.54, so the photo shows at 1080x540 with
		// left 0 and top (1200-540)/2 = 330.
		float scale = Math.min((float) imageContentWidth / srcBitmap.getWidth(),
				(float) imageContentHeight / srcBitmap.getHeight());
		float width = srcBitmap.getWidth() * scale;
		float height = srcBitmap.getHeight() * scale;
		float left = (imageContentWidth - width) / 2;
		float top = (imageContentHeight - height) / 2;
		// The sticker surface is limited to the rectangle the photo actually fills, not the whole
		// area.
		instaTextView.getShowTextStickerView().changeSurfaceSize(new RectF(left, top, left + width, top + height));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every result, whether or not the crop succeeded, so the static slot stops
		// holding the photo.
		SwapBitmap.swapIn = null;
		// The crop screen recycles the old photo once it has handed on the cropped one.
		if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && SwapBitmap.swapOut != null) {
			srcBitmap = SwapBitmap.swapOut;
			showPhoto();
		}
	}

	@Override
	public void onBackPressed() {
		backButton.performClick();
	}

	/**
	 * The photo at its own size with the stickers drawn over it.
	 */
	public Bitmap getResultBitmap() {
		// A mutable ARGB_8888 copy, so a Canvas can draw on it while the shown photo stays
		// untouched.
		Bitmap result = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap stickers = instaTextView.getShowTextStickerView().getResultBitmap();
		if (stickers != null) {
			// The sticker layer is stretched with filtering to the photo's full pixel size, so
			// each text keeps its place relative to the photo. The layer is recycled afterwards
			// because it is needed only for this draw.
			new Canvas(result).drawBitmap(stickers, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
					new Paint(Paint.FILTER_BITMAP_FLAG));
			stickers.recycle();
		}
		return result;
	}

	public TemplateFontActivity getActivity() {
		return this;
	}

	public View getBackButton() {
		return backButton;
	}
}
