/*
 * Hosts a two-page sticker picker: a ViewPager whose pages are selected by two top tabs, plus a
 * banner ad and a one-time animated hint button that points to the picture page. onCreate builds
 * the views and loads the ad, onStart decodes the logo and re-syncs tab highlighting, and onResume
 * shows a progress dialog and then asks the pager adapter to load its images. A chosen sticker
 * reaches a static listener through callSelectedListener, which then closes the activity. The hint
 * is dismissed for good once the preference "sticker_to_pic_clik" is saved, either by tapping the
 * hint or by changing pages while it shows.
 */
package com.miribex.fontover.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.fontover.R;
import com.miribex.fontover.application.FontOverApplication;
import com.miribex.fontover.resource.res.StickerImageRes;
import com.miribex.fontover.utils.FOBitmapUtil;
import com.miribex.fontover.view.StickerTextListView;
import com.miribex.fontover.view.part.StickerPagerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.sysutillib.PreferencesUtil;

public class StickerActivity extends FragmentActivityTemplate
{

	private StickerPagerAdapter pAdapter;
	/**
	 * Static, so it outlives any single instance and is shared by all of them; it stays set until
	 * setStickerSelectedListener replaces it.
	 */
	private static StickerSelectedListener stickerSelectedListener;
	private ViewPager viewPager;
	private StickerTextListView sListView;
	private View backButton;
	private View toPicButton;

	private ImageView topImage;
	/**
	 * Tab index must equal page index: selectedMenu compares positions directly, so index 0 is the
	 * text tab for page 0 and index 1 the picture tab for page 1.
	 */
	private List<View> topFlags;
	/**
	 * Created in loadAdmobAd during onCreate; the lifecycle methods use it without null checks.
	 */
	AdView adView;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.activity_sticker );
		getWindow( ).setBackgroundDrawableResource( R.color.sticker_main_bg );

		iniView( );

		loadAdmobAd( );
	}

	private void iniView( )
	{
		topFlags = new ArrayList<View>( );
		topImage = ( ImageView )findViewById( R.id.sticker_shop_logo );

		backButton = findViewById( R.id.btn_sticker_exit );
		backButton.setOnClickListener( new BtnExitClickListener( ) );

		View bText = findViewById( R.id.btn_text_sticker );
		bText.setOnClickListener( new BtnTextStickerClickListener( ) );
		// Added first so it sits at index 0, matching page 0.
		topFlags.add( bText );

		View bImage = findViewById( R.id.btn_picture_sticker );
		bImage.setOnClickListener( new BtnPictureStickerClickListener( ) );
		topFlags.add( bImage );

		
		viewPager = ( ViewPager )findViewById( R.id.view_pager );
		pAdapter = new StickerPagerAdapter( this );
		viewPager.setAdapter( pAdapter );
		viewPager.setOnPageChangeListener( new ViewPagerChangeListener( ) );
		
		

		// Show the animated hint button until the user has visited the picture page once
		if ( PreferencesUtil.get( this, "temp", "sticker_to_pic_clik" ) == null ) {
			// Assigned only while the preference is absent; otherwise it stays null and every
			// later hint-handling branch is skipped.
			toPicButton = findViewById( R.id.btn_to_picture );
			toPicButton.setVisibility( View.VISIBLE );
			Animation animation = AnimationUtils.loadAnimation( this, R.anim.btn_sticker_to_pic );
			toPicButton.startAnimation( animation );
			toPicButton.setOnClickListener( new View.OnClickListener( ) {

				@Override
				public void onClick( View v ) {
					// A non-null value here keeps the hint from appearing on later launches. If
					// setCurrentItem changes the page, onPageSelected may already hide and null
					// the button, hence the second null check below.
					PreferencesUtil.save( StickerActivity.this, "temp", "sticker_to_pic_clik", "yes" );
					if ( viewPager != null ) {
						viewPager.setCurrentItem( 1 );
						if ( toPicButton != null ) {
							toPicButton.clearAnimation( );
							toPicButton.setVisibility( View.INVISIBLE );
							toPicButton = null;
						}
					}
					
				}
			} );
		}
	}

	@Override
	public void onPause( ) {
		super.onPause( );
		MobclickAgent.onPause( this );
		adView.pause( );
	}
    @Override
    protected void onResume() {
    	 super.onResume( );
         
 		MobclickAgent.onResume( this );
 		adView.resume( );
 		 showProcessDialog();
 	    // The Handler is created on the main thread in onResume, so the delayed work runs there
 	    // 400 ms later, after the dialog has had time to appear. The dialog is dismissed even when
 	    // the adapter is null.
 	    new Handler().postDelayed(new Runnable() {
 	            public void run() {
 	            	if(pAdapter!=null)
 	            	{
 					    pAdapter.loadImage();	
 	            	}
 				    dismissProcessDialog();
 	            }
 	        }, 400);
    }

	@Override
	protected void onStart( ) {
		super.onStart( );
		// The logo is decoded on every start and recycled in onStop, so the bitmap is held only
		// while the activity is visible. Re-selecting the tab restores the highlight for the
		// current page, e.g. the picture tab when returning on page 1.
		Bitmap b = FOBitmapUtil.getImageFromResource( getResources( ), R.drawable.img_sticker_shop_logo );
		topImage.setImageBitmap( b );
		selectedMenu( viewPager.getCurrentItem( ) );
	}
    
	@Override
	protected void onStop( ) {
		super.onStop( );
		FOBitmapUtil.recycleImageView( topImage );
	}

	@Override
	protected void onDestroy( ) {
		adView.destroy( );
		super.onDestroy( );
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// Back closes the activity through the exit button's handler, and returning false means
		// the event is not marked as consumed; other keys keep their default handling.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			backButton.performClick( );
			return false;
		}
		return super.onKeyDown( keyCode, event );
	}

	/**
	 * Only the tab whose index equals pos is selected: pos 1 deselects the text tab and selects
	 * the picture tab, and an out-of-range pos leaves both tabs unselected.
	 */
	private void selectedMenu( int pos ) {
		for ( int i = 0; i < topFlags.size( ); i++ ) {
			if ( i == pos )
				topFlags.get( i ).setSelected( true );
			else
				topFlags.get( i ).setSelected( false );
		}
	}

	protected class ViewPagerChangeListener implements ViewPager.OnPageChangeListener
	{

		public void onPageScrollStateChanged( int state ) {

		}

		public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
		}

		/**
		 * Runs for swipes and for tab taps alike. A page change while the hint is showing counts
		 * as using the hint, so the preference is saved once and the button is hidden and dropped.
		 */
		public void onPageSelected( int position ) {
			selectedMenu( position );
			
			if (toPicButton != null) {
				if ( PreferencesUtil.get(StickerActivity.this, "temp", "sticker_to_pic_clik" ) == null ) {
					PreferencesUtil.save( StickerActivity.this, "temp", "sticker_to_pic_clik", "yes" );
				}
				toPicButton.clearAnimation( );
				toPicButton.setVisibility( View.INVISIBLE );
				toPicButton = null;
			}

		}
	}

	protected class BtnTextStickerClickListener implements View.OnClickListener
	{

		@Override
		public void onClick( View view ) {
			viewPager.setCurrentItem( 0 );
		}
	}

	protected class BtnPictureStickerClickListener implements View.OnClickListener
	{

		@Override
		public void onClick( View view ) {
			viewPager.setCurrentItem( 1 );
		}
	}

	protected class BtnMoreStickerClickListener implements View.OnClickListener
	{

		@Override
		public void onClick( View view ) {
		}
	}

	/**
	 * Also reached through the back key, via performClick in onKeyDown.
	 */
	protected class BtnExitClickListener implements View.OnClickListener
	{

		@Override
		public void onClick( View view ) {
			
			StickerActivity.this.finish( );
			StickerActivity.this.overridePendingTransition( android.R.anim.slide_in_left , android.R.anim.slide_out_right);
		}
	}

	public interface StickerSelectedListener
	{

		public void onSelected(StickerImageRes sImageRes);
	}

	/**
	 * The activity closes with the same transition as the exit button, whether or not a listener
	 * was registered.
	 */
	public void callSelectedListener(StickerImageRes sImageRes) {
		if (stickerSelectedListener != null) {
			stickerSelectedListener.onSelected(sImageRes);
		}
		StickerActivity.this.finish( );
		StickerActivity.this.overridePendingTransition( android.R.anim.slide_in_left , android.R.anim.slide_out_right);
	}
	
	public static StickerSelectedListener getStickerSelectedListener( ) {
		return stickerSelectedListener;
	}
	
	/**
	 * Passing null turns off sticker notification; callSelectedListener still closes the activity.
	 */
	public static void setStickerSelectedListener( StickerSelectedListener stickerSelectedListener ) {
		StickerActivity.stickerSelectedListener = stickerSelectedListener;
	}
	
	/**
	 * The banner is built in code and added to the ad_banner container, sized to fill it, using
	 * the application-wide unit id. The listener overrides only call super, so ad events cause no
	 * behaviour in this activity.
	 */
	private void loadAdmobAd() {
		adView = new AdView(this);
		adView.setAdUnitId( FontOverApplication.admobID );
		adView.setAdSize( AdSize.BANNER );
		LinearLayout layout = (LinearLayout)findViewById( R.id.ad_banner );
		layout.addView( adView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
		AdRequest adRequest = new AdRequest.Builder( ).build( );
		
		adView.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		        super.onAdClosed();
		    }

		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		        super.onAdFailedToLoad(errorCode);
		    }

		    @Override
		    public void onAdLeftApplication() {
		        super.onAdLeftApplication();        
		    }

		    @Override
		    public void onAdLoaded() {
		        super.onAdLoaded();
		        
		    }

		    @Override
		    public void onAdOpened() {
		        super.onAdOpened();
		        
		    }
		});
		adView.loadAd( adRequest );

	}
}
