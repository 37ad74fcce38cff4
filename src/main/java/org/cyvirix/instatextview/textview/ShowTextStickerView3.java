/*
 * Hosts a sticker canvas inflated from a layout and places text and label stickers on it, each
 * scaled to fit and centred. addTextView and addLabelView build a sticker from a TextDrawer, set
 * its scale and offset in the pan matrix and record it in selectedSticker; changeTextView
 * re-renders that sticker after its drawer changes, and onDoubleClicked hands the drawer to the
 * linked InstaTextView3 for editing. The view is the canvas's StickerStateCallback, so selection,
 * removal and double taps reach it from the canvas. changeSurfaceSize moves and resizes the canvas
 * on the handler's queue and rescales sticker offsets using the size it recorded on its previous
 * call.
 */
package org.cyvirix.instatextview.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.labelview.LabelSticker;
import org.cyvirix.lib.sticker.core.Sticker;
import org.cyvirix.lib.sticker.core.StickerRenderable;
import org.cyvirix.lib.sticker.drawonview.StickerCanvasView;
import org.cyvirix.lib.sticker.util.StickerStateCallback;
import org.cyvirix.lib.sysutillib.ScreenInfoUtil;
import org.cyvirix.lib.text.TextDrawer;
import org.cyvirix.lib.text.sticker.core.SmallTextSticker3;

public class ShowTextStickerView3 extends FrameLayout implements StickerStateCallback{
	
	/**
	 * Only the TextView constant is used here, as the tag on the canvas that iniView inflates.
	 */
	public enum StickerCanvasLocation {TextView,Other}
	private RelativeLayout rootLayout;
	protected StickerCanvasView surfaceView;

	/**
	 * Created with no Looper argument, so it is bound to the looper of the thread that constructs
	 * the view, and posted work runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Canvas size recorded by the last changeSurfaceSize; while either value is zero, sticker
	 * offsets are not rescaled.
	 */
	private float surfaceHeight = 0.0f;
	private float surfaceWidth = 0.0f;
	
	private InstaTextView3 instaTextView;
	public ShowTextStickerView3(Context context) {
		super(context);
		iniView();
	}

	public ShowTextStickerView3(Context context, AttributeSet attrs)
      {
		super(context, attrs);
		iniView();
      }
	
	/**
	 * Null is ignored. removeAllViews also detaches the inflated canvas, and unlike iniView this
	 * sets no tag, callback or rendering on the new canvas.
	 */
	public void setStickerCanvasView(final StickerCanvasView surface)
	{
		if(surface!=null)
		{
			rootLayout.removeAllViews();
			surfaceView = surface;
		}
	}
	
	/**
	 * Inflates with no parent, then adds the root with FrameLayout's default MATCH_PARENT params,
	 * and registers this view as the canvas's callback.
	 */
	private void iniView()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.text_show_text_view,null);
		addView(rootLayout);
		surfaceView = (StickerCanvasView) rootLayout.findViewById(R.id.text_surface_view);
		surfaceView.setTag(StickerCanvasLocation.TextView);
		surfaceView.startRender();
		surfaceView.setStickerCallBack(this);

		surfaceView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns 0 once dispose has cleared the canvas reference.
	 */
	public int getStickerCount()
	{
		if(surfaceView == null){
			return 0;
		}else{
			return surfaceView.getStickersCount();
		}
	}
	
	/**
	 * The sticker most recently added, selected through the callback, or removed (then null).
	 */
	protected Sticker selectedSticker;
	
	/**
	 * Null or empty text adds nothing, but the canvas is still shown and redrawn.
	 */
	public void addTextView(TextDrawer textDrawer)
	{
		if(textDrawer == null || (textDrawer.getTextString()==null || textDrawer.getTextString().length() == 0)){
			
		}else{
			int width = surfaceView.getWidth();
			int height = surfaceView.getHeight();
			SmallTextSticker3 paster = new SmallTextSticker3(textDrawer,width);
			paster.updateBitmap();
			float bmWidth = paster.getWidth();
			float bmHeight =paster.getHeight();
			Matrix rotateTrans = new Matrix();
			Matrix panTrans = new Matrix();
			Matrix scaleTrans = new Matrix();
			float newBmWidth = bmWidth;
			float newBmHeight = bmHeight;
			// Shrinks the width in 6 px steps until it is at most 5/6 of the canvas width, derives
			// a truncated height from the aspect ratio, caps that at 5/6 of the canvas height the
			// same way, then recomputes the width. Example: canvas 600x900, bitmap 700x200: WH
			// 3.5, width 496 after 34 steps, height (int)141.7 = 141, width 493.5. The guard keeps
			// WH from dividing by zero.
			if(bmWidth !=0 && bmHeight !=0){
	
				float WH = bmWidth/ bmHeight;
				while (newBmWidth > width-width/6.0f) {
					newBmWidth -=6.0f;
				}
				newBmHeight = (int) (newBmWidth/WH);
				while (newBmHeight > height-height/6.0f) {
					newBmHeight -=6.0f;
				}
				newBmWidth = newBmHeight*WH;
			}
			
			float dx = (width-newBmWidth)/2.0f;
			// Negative only when the fitted sticker is wider than the canvas; it then starts 5 dp
			// from the left edge.
			if(dx<0){
				dx = ScreenInfoUtil.dip2px(getContext(), 5);
			}
			float dy = (height-newBmHeight)/2.0f;
			if(dy<0){
				dy = height/2;
			}
			// Scale is set before the translation so dx and dy stay in canvas pixels; in the
			// example s = 493.5/700 ≈ 0.705, dx 53.25, dy 379.5.
			float s = newBmWidth/bmWidth;
			panTrans.setScale(s, s);
			panTrans.postTranslate(dx,dy);
			surfaceView.addSticker(paster,rotateTrans,panTrans,scaleTrans);
			selectedSticker = paster;
			surfaceView.setFocusable(true);
			surfaceView.setTouchResult(true);
			// The canvas gets the unscaled bitmap size; the shrink lives only in panTrans.
			surfaceView.replaceCurrentStickerSize((int)bmWidth,(int)bmHeight);
		}
		
		if(surfaceView.getVisibility()!=View.VISIBLE){
			surfaceView.setVisibility(View.VISIBLE);
		}
		surfaceView.onShow();
		surfaceView.invalidate();
		
	}
	/**
	 * Same placement as addTextView for a LabelSticker, except only the width is capped and the
	 * height follows the aspect ratio uncapped.
	 */
	public void addLabelView(TextDrawer textDrawer)
	{
		if(textDrawer == null || textDrawer.getTextString() == null || textDrawer.getTextString().length() == 0)
		{
			
		}else{
			int width = surfaceView.getWidth();
			int height = surfaceView.getHeight();
			
			LabelSticker paster = new LabelSticker(getContext(), textDrawer);
			paster.updateBitmap();
			float bmWidth = paster.getWidth();
			float bmHeight =paster.getHeight();
			Matrix rotateTrans = new Matrix();
			Matrix panTrans = new Matrix();
			Matrix scaleTrans = new Matrix();
			float newBmWidth = bmWidth;
			float newBmHeight = bmHeight;
			if(bmWidth !=0 && bmHeight !=0){
	
				float WH = bmWidth/ bmHeight;
				while (newBmWidth > width-width/6.0f) {
					newBmWidth -=6.0f;
				}
				newBmHeight = (int) (newBmWidth/WH);
			}
			
			float dx = (width-newBmWidth)/2.0f;
			if(dx<0){
				dx = ScreenInfoUtil.dip2px(getContext(), 5);
			}
			float dy = (height-newBmHeight)/2.0f;
			if(dy<0){
				dy = height/2;
			}
			float s = newBmWidth/bmWidth;
			panTrans.setScale(s, s);
			panTrans.postTranslate(dx,dy);
			surfaceView.addSticker(paster,rotateTrans,panTrans,scaleTrans);
			selectedSticker = paster;
			surfaceView.setFocusable(true);
			surfaceView.setTouchResult(true);
			surfaceView.replaceCurrentStickerSize((int)bmWidth,(int)bmHeight);
		}
		
		if(surfaceView.getVisibility()!=View.VISIBLE){
			surfaceView.setVisibility(View.VISIBLE);
		}
		
		surfaceView.onShow();
		surfaceView.invalidate();
		
	}
	
	
	/**
	 * Rebuilds the selected sticker's bitmap from its drawer and passes the new unscaled size to
	 * the canvas; a null or other sticker type is only redisplayed.
	 */
	public void changeTextView()
	{
		if(selectedSticker !=null)
		{
			if(selectedSticker instanceof SmallTextSticker3)
			{
				SmallTextSticker3 smallTextSticker = (SmallTextSticker3)selectedSticker;
				smallTextSticker.updateBitmap();
				
				int bmWidth = smallTextSticker.getWidth();
				int bmHeight = smallTextSticker.getHeight();
				surfaceView.replaceCurrentStickerSize(bmWidth,bmHeight);
				
			}else if(selectedSticker instanceof LabelSticker)
			{
				LabelSticker labelSticker = (LabelSticker)selectedSticker;
				labelSticker.updateBitmap();
				int bmWidth = labelSticker.getWidth();
				int bmHeight = labelSticker.getHeight();
				surfaceView.replaceCurrentStickerSize(bmWidth,bmHeight);
			}
		}
		if(surfaceView.getVisibility()!=View.VISIBLE){
			surfaceView.setVisibility(View.VISIBLE);
		}
		surfaceView.onShow();
		surfaceView.invalidate();
		
	}
	
	/**
	 * Returns null while the canvas holds no stickers.
	 */
	public Bitmap getResultBitmap()
	{
		if(getStickerCount()>0)
		{
			return surfaceView.getResultBitmap();
		}
		return null;
	}

	/**
	 * Each sticker's pan offset is scaled by new size over old size, e.g. 400x600 to 800x1200
	 * moves (100,150) to (200,300). Negative results clamp to 0; results past the edge go to 6/7
	 * of it, e.g. x 720 with new width 700 becomes 600.
	 */
	public void changeSurfaceSize(final RectF sizeRectF)
	{
		handler.post(new Runnable(){
			@Override
			public void run() {
				if(surfaceView!=null)
				{
					if(surfaceWidth != 0 && surfaceHeight != 0){
						for (StickerRenderable sR : surfaceView.getStickers()) {
							// Once a free-puzzle sticker is met while the old size is under 400 in
							// both dimensions, it and every later sticker keep their offsets.
							if(sR.getSticker().getIsFreePuzzleBitmap() && surfaceWidth < 400 && surfaceHeight < 400){
								break;
							}
							float[] values = new float[9];
							sR.lastPanTransform().getValues(values);
							float x = values[Matrix.MTRANS_X] * sizeRectF.width() / surfaceWidth;
							float y = values[Matrix.MTRANS_Y] * sizeRectF.height() / surfaceHeight;
							if(x < 0){
								x = 0;
							}
							if(y < 0){
								y = 0;
							}
							if(x > sizeRectF.width()){
								x = sizeRectF.width() - sizeRectF.width()/7.0f;
							}
							if(y > sizeRectF.height()){
								y = sizeRectF.height() - sizeRectF.height()/7.0f;
							}
							// Moves by the difference, so the scale that addTextView set stays.
							sR.lastPanTransform().postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
						}
						
					}
					// The new size is recorded only after the loop, since the loop divides by the
					// previous one.
					setSurfaceSize(sizeRectF);
					surfaceWidth = sizeRectF.width();
					surfaceHeight = sizeRectF.height();
				}
			}
			
		});
		
		
	}
	
	/**
	 * Moves and resizes the canvas without touching sticker offsets or the recorded size, so a
	 * later changeSurfaceSize still scales from the size recorded earlier.
	 */
	public void changeShowSurfaceSize(final RectF sizeRectF)
	{
		handler.post(new Runnable(){
			@Override
			public void run() {				
					setSurfaceSize(sizeRectF);
			}
			
		});
		
		
	}
	
	/**
	 * From API 11 the position is set with setX and setY; before that with layout margins.
	 */
	@SuppressLint("NewApi")
	private void setSurfaceSize(RectF sizeRectF)  
	{
		if(surfaceView!=null)
		{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
			{
				surfaceView.setX(sizeRectF.left);
				surfaceView.setY(sizeRectF.top);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)sizeRectF.width(),(int)sizeRectF.height());
				surfaceView.setLayoutParams(lp);
			}else{
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)sizeRectF.width(),(int)sizeRectF.height());
				params.leftMargin = (int)sizeRectF.left;
				params.topMargin = (int)sizeRectF.top;
				surfaceView.setLayoutParams(params);
			}
		}
	}
	
	/**
	 * A null selection keeps the previous sticker.
	 */
	@Override
	public void stickerSelected(Sticker selectedItem) {
			if(selectedItem!=null)
			{
				selectedSticker = selectedItem;
			}
	}

	@Override
	public void onImageDown(Sticker downItem) {
	}

	/**
	 * Takes the sticker the canvas reports for removal; only the two text types are released and
	 * removed, then a collection is requested.
	 */
	@Override
	public void editButtonClicked() {
		selectedSticker = surfaceView.getCurRemoveSticker();
		if (selectedSticker != null) {
			if(selectedSticker instanceof SmallTextSticker3)
			{
				SmallTextSticker3 smallTextSticker = (SmallTextSticker3)selectedSticker;
				smallTextSticker.releaseImage();
				surfaceView.removeCurSelectedSticker();
				selectedSticker = null;
			}else if(selectedSticker instanceof LabelSticker)
			{
				LabelSticker labelSticker = (LabelSticker)selectedSticker;
				labelSticker.releaseImage();
				surfaceView.removeCurSelectedSticker();
				selectedSticker = null;
			}
		}
		System.gc();
	}
	
	/**
	 * The add methods turn the touch result back on.
	 */
	@Override
	public void noStickerSelected() {

		surfaceView.setTouchResult(false);

	}

	/**
	 * Needs setInstaTextView first. Editing is posted, so it runs on the handler's thread after
	 * this callback returns, and it hides the canvas while the text is edited.
	 */
	@Override
	public void onDoubleClicked() {
		
		if(instaTextView!=null&&selectedSticker!=null)
		{
			if(selectedSticker instanceof SmallTextSticker3)
			{
				final SmallTextSticker3 smallTextSticker = (SmallTextSticker3)selectedSticker;
				handler.post(new Runnable(){
	
					@Override
					public void run() {
						instaTextView.editText(smallTextSticker.getTextDrawer());
						surfaceView.onHide();
						instaTextView.callDoubleClick();
					}
					
				});
			}else if(selectedSticker instanceof LabelSticker)
			{
				final LabelSticker labelSticker = (LabelSticker)selectedSticker;
				handler.post(new Runnable(){

					@Override
					public void run() {
						instaTextView.editLabel(labelSticker.getTextDrawer());
						surfaceView.onHide();
						instaTextView.callDoubleClick();
					}
					
				});
			}
		}
	}
	

	/**
	 * Any value other than VISIBLE calls onHide without changing the view's own visibility.
	 */
	public void setSurfaceVisibility(int visibility)
	{
		if(surfaceView!=null)
		{
			if(visibility == View.VISIBLE){
				if(surfaceView.getVisibility()!=View.VISIBLE){
					surfaceView.setVisibility(View.VISIBLE);
				}
				surfaceView.onShow();
			}else{
				surfaceView.onHide();
			}
			surfaceView.invalidate();
		}
	}

	public InstaTextView3 getInstaTextView() {
		return instaTextView;
	}

	public void setInstaTextView(InstaTextView3 instaTextView) {
		this.instaTextView = instaTextView;
	}
	
	/**
	 * After this getStickerCount returns 0 and setSurfaceVisibility does nothing.
	 */
	public void dispose()
	{
		instaTextView = null;
		if(surfaceView!=null)
		{
			surfaceView.clearStickers();
			surfaceView.destroyDrawingCache();
			surfaceView = null;
		}
	}
	
}
