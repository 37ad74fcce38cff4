/*
 * Lets the user crop a bitmap passed in through SwapBitmap. onResume loads SwapBitmap.swapIn into
 * the crop view, and the bottom-bar items change the width/height ratio through ItemClick. The OK
 * button stores the cropped bitmap in SwapBitmap.swapOut and returns RESULT_OK. onDestroy fires
 * the static listener once, recycles the source, and clears swapOut, so the caller must read
 * swapOut before then.
 */
package com.miribex.fontover.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import com.miribex.fontover.R;
import com.miribex.fontover.view.crop.CropBottomBar;
import com.miribex.fontover.view.crop.CropImageView;

import org.cyvirix.lib.resource.view.ResImageLayout;
import org.cyvirix.lib.swap.SwapBitmap;

public class CropActivity 
    extends LidowActivityFather
    implements ResImageLayout.OnItemClickListener 
{
	private CropImageView img_display;
	private CropBottomBar cropBottomBar;
	
	private Bitmap src;
	
	/**
	 * Static, so it outlives any one instance; onDestroy calls it at most once and then clears it.
	 */
	private static CropDestroyListener cropDestroyListener;
	protected void initIntentParam() {
	}

	protected void initContentView() {
		setContentView(R.layout.activity_crop);
		this.getWindow().setBackgroundDrawableResource(R.color.main_view_bg);
        img_display = (CropImageView)findViewById(R.id.img_display);
        cropBottomBar = (CropBottomBar)findViewById(R.id.crop_bottom_bar);
        cropBottomBar.loadAdapter();
        cropBottomBar.setItemClickListener(this);
        
        bt_ok = findViewById(R.id.overlayAccept);
        bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap bmp = img_display.getCropImage();
				// Only a new, live bitmap is handed out; a crop that returns the source itself
				// stores nothing. Clearing the view stops it drawing the bitmap that swapOut now
				// holds.
				if(bmp != src && bmp!=null && !bmp.isRecycled()){
					SwapBitmap.swapOut = bmp;
					img_display.setDrawable(null, 0, 0);
				}
				// No extras are set; the caller takes the result from SwapBitmap.swapOut.
				setResult(RESULT_OK, null);
				finish();
				 overridePendingTransition(android.R.anim.slide_in_left, 
                         android.R.anim.slide_out_right);
				
			}
		});
        bt_cancel = findViewById(R.id.overlayBack);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				 overridePendingTransition(android.R.anim.slide_in_left, 
                         android.R.anim.slide_out_right);
			}
		});
	}

	protected void measureNoAd() {
	}

	private View bt_ok;
	private View bt_cancel;
	public void onResume() {
		super.onResume();
		src = SwapBitmap.swapIn;
		// A null or recycled swapIn ends the screen with a warning instead of showing an empty
		// crop view.
		if(src!=null && !src.isRecycled()){
			img_display.setDrawable(new BitmapDrawable(getResources(), src), 0, 0);
			img_display.setFloatRatioWH(0);
		}else{
			finish();
			Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cropDestroyListener!=null)
		{
			cropDestroyListener.onDestroy();
			cropDestroyListener = null;
		}
		if(SwapBitmap.swapOut!=null){
			// The source is recycled only when it is not itself the output, so the caller's bitmap
			// is never freed here.
			if(src != null && !src.isRecycled() && src!=SwapBitmap.swapOut){
				src.recycle();
				src = null;
			}
			SwapBitmap.swapOut = null;
		}
		
		if(cropBottomBar != null)
			cropBottomBar.clearAdapter();
	}

	/**
	 * Maps bar item ids to a width/height ratio: 1 uses the source's own ratio, 2 sets 0 as
	 * onResume does, then 1:1, 4:3, 3:4, 16:9, 9:16 and 0.618; other ids do nothing.
	 */
	public void ItemClick(View vw, int id, String strMessage) {
		switch (id) {
		case 1:
			// Float division keeps the fraction, e.g. a 1200x800 source gives 1.5.
			img_display.setFloatRatioWH((float)src.getWidth()/src.getHeight());
			break;
		case 2:
			img_display.setFloatRatioWH(0);
			break;
		case 3:
			img_display.setFloatRatioWH(1);
			break;
		case 4:
			img_display.setFloatRatioWH(4.f/3.f);
			break;
		case 5:
			img_display.setFloatRatioWH(3.f/4.f);
			break;
		case 6:
			img_display.setFloatRatioWH(16.f/9.f);
			break;
		case 7:
			img_display.setFloatRatioWH(9.f/16.f);
			break;
		case 8:
			img_display.setFloatRatioWH(0.618f);
			break;
		default:
			break;
		}
		
	}
	public static CropDestroyListener getCropDestroyListener() {
		return cropDestroyListener;
	}

	public static void setCropDestroyListener(
			CropDestroyListener cropListener) {
		cropDestroyListener = cropListener;
	}
	public static interface CropDestroyListener{
		public void onDestroy();
	}
}
