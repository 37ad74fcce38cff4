/*
 * Runs the start screen. Three buttons start the camera or the image picker. onActivityResult
 * sends the picked or captured image, as a "uri" string extra, to TemplateFontActivity or
 * TextShapeActivity and then closes this screen. A recommendation button rotates through three
 * button-ad managers linked in a ring and shows the next one that loaded on each resume. onDestroy
 * releases the home bitmap, the ad managers and the native ad view.
 */
package com.miribex.fontover.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.fontover.R;
import com.miribex.fontover.ad.viewDuAdNativeHome;
import com.miribex.fontover.application.FontOverApplication;
import com.miribex.fontover.menu.MenuPopWindow;
import com.miribex.fontover.shape.activity.TextShapeActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.cyvirix.admanager.ButtonAdLoadSuccessListener;
import org.cyvirix.admanager.ButtonAdManagerInterface;
import org.cyvirix.admanager.DapButtonAdManager;
import org.cyvirix.admanager.KikaButtonAdManager;
import org.cyvirix.admanager.RecButtonAdManager;
import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.feedback.Feedback;
import org.cyvirix.lib.rate.pop.AppRate;
import org.cyvirix.lib.recapp.RecommendAppButtonItem_Dynamic;
import org.cyvirix.lib.reqdata.RecButtonData_Dynamic;
import org.cyvirix.lib.reqdata.RecData_Dynamic2;
import org.cyvirix.lib.share.ShareOtherApp;
import org.cyvirix.lib.sysutillib.PreferencesUtil;
import org.cyvirix.lib.sysutillib.ScreenInfoUtil;

/**
 * 主界面
 */
public class HomeActivity extends FragmentActivityTemplate
{
    private View cameraButton;
    private View galleryButton;
    private View shapeButton;
    
    private ImageView homeImageView;
    private Bitmap homeBmp;
    
    /**
     * Set by the camera listener to the file the camera app writes into.
     */
    private File mCurrentPhotoFile;
    /**
     * Request codes that onActivityResult uses to choose where the returned image goes.
     */
    final static int SIZE_PICK_IMAGE=1;
    final static int SIZE_CAMERA_IMAGE=2;
    final static int SIZE_PICK_SHAPE_IMAGE=3;
    
    private Feedback feedback;		
    
    /**
     * Read once from preferences in iniView and passed to the menu popup on the menu key.
     */
    private boolean hasOpenFeedbackAlready;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home_page);
        // initRecView must run before onResume because it creates recAdManagerInterface and
        // mRecFolder, which onResume uses.
        iniView();
        initHomeImageView();
        initRecView();
        initNative();
       
    }

    private void iniView()
    {
    	
        cameraButton = findViewById(R.id.btn_home_camera);
        cameraButton.setOnClickListener(new BtnCameraClickListener());
        
        galleryButton = findViewById(R.id.btn_home_gallery);
        galleryButton.setOnClickListener(new BtnGalleryClickListener());
        
        shapeButton=findViewById(R.id.btn_home_shape);
        shapeButton.setOnClickListener(new BtnShapeClickListener());
           
        findViewById(R.id.btn_home_rate).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//Rate
				AppRate rate = new AppRate(HomeActivity.this);
				rate.setMessage(HomeActivity.this.getString(R.string.rate_msg));
				rate.setBtOkText(HomeActivity.this.getString(R.string.rate_ok));
				rate.setBtCancelText(HomeActivity.this.getString(R.string.rate_dismiss));
				rate.setTitle(HomeActivity.this.getString(R.string.rate_title));
				rate.showRate();
				
			}
		});
        
        findViewById(R.id.btn_home_share).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//Share
				Resources r = getResources();
				// Shares a text message that starts with the app name, using ShareOtherApp.
				ShareOtherApp.toOtherApp(HomeActivity.this , null , r.getString(R.string.app_name), 
	        			r.getString(R.string.app_name)+":"+"get it from Google play https://play.google.com/store/apps/details?id=com.miribex.fontover");
			}
		});
        
        // Only the exact, case-sensitive value "Opend" counts as opened; a missing value or any
        // other value leaves the flag false.
        String strvalue = PreferencesUtil.get(FontOverApplication.getContext(), "feedback_time", "saveValue");
    	
    	if( strvalue!=null && strvalue.compareTo("Opend") == 0 ){
    		hasOpenFeedbackAlready = true;
    	}
    	else{
    		hasOpenFeedbackAlready = false;
    	}
    }

	/**
	 * Sizes the top image area as a square whose side is the smaller of the screen width and half
	 * the screen height.
	 */
	private void initHomeImageView() {
		FrameLayout top_img_container=(FrameLayout)findViewById(R.id.ly_mainima_container);
		homeImageView = (ImageView) findViewById(R.id.main_img);
		homeBmp = BitmapUtil.getImageFromAssetsFile(getResources(), "home_top_image.png");
		int sw = ScreenInfoUtil.screenWidth(this);
		int sh = ScreenInfoUtil.screenHeight(this);
		// If the asset fails to load, the container keeps its layout size and shows no image.
		if (homeBmp != null && !homeBmp.isRecycled()) {
			// Example: on a 1080x1920 screen, half the height is 960 and 1080 is not less than
			// that, so the side is 960. On 720x1600 the side is 720.
			if (sw < sh / 2) {
				top_img_container.getLayoutParams().width = sw;
				top_img_container.getLayoutParams().height = sw;
			} else {
				top_img_container.getLayoutParams().width = sh / 2;
				top_img_container.getLayoutParams().height = sh / 2;
			}
			homeImageView.setImageBitmap(homeBmp);
		}
	}
    
    /**
     * Created with the activity on the main thread, so imageForCamera can post back to the UI from
     * its worker thread.
     */
    private Handler handler = new Handler();
    /**
     * 默认的应用包名
     */
    String defaultRecPackageStr="com.miribex.collagelab";
    /**
     * 默认的应用开启的首个页面
     */
    String defaultRecStartPageStr = "com.miribex.collagelab.activity.HomeActivity";
    private ImageView img_rec;
    private TextView txt_rec;
	private View ly_rec;
	/**
	 * Filled by initRecView and shared by RecButtonAdManager and RecButtonData_Dynamic.setFolder.
	 */
	private String mRecFolder = "";
	Bitmap recBitmap = null;
	public void initRecView(){
		ly_rec = findViewById(R.id.img_rec);
		img_rec = (ImageView)findViewById(R.id.img_rec);
		txt_rec = (TextView) findViewById(R.id.tv_rec);
		// The view tag holds the item shown last. If the tagged package is missing, its store page
		// opens. If it is installed, the default package's start page is launched, or its store
		// page opens when that package is not installed. With no tag, the default package is used
		// directly.
		ly_rec.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v.getTag()!=null){
					RecommendAppButtonItem_Dynamic selectItem = (RecommendAppButtonItem_Dynamic)v.getTag();
					String packageName = selectItem.getBeRecAppPackageName();
					if(!HasInstallTheApp(packageName))
					{
						downloadOtherApp(HomeActivity.this , packageName);
					}
					else{
						if(HasInstallTheApp(defaultRecPackageStr)){
			                Intent mIntent = new Intent();
			                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			                ComponentName comp = new ComponentName(defaultRecPackageStr,
			                		defaultRecStartPageStr);
			                mIntent.setComponent(comp);
			                mIntent.setAction(Intent.ACTION_VIEW);
			                startActivity(mIntent);
			            }
						else{
							downLoadApp(1);
						}
					}
				}else{
					if(HasInstallTheApp(defaultRecPackageStr)){
		                Intent mIntent = new Intent();
		                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                ComponentName comp = new ComponentName(defaultRecPackageStr,
		                		defaultRecStartPageStr);
		                mIntent.setComponent(comp);
		                mIntent.setAction(Intent.ACTION_VIEW);
		                startActivity(mIntent);
		            }else{
		            	downLoadApp(1);
		            }
				}
			}
		});
		// Hidden folder on external storage for recommendation button files; it is created here if
		// absent.
		File dir=new File(Environment.getExternalStorageDirectory().getPath()+"/.fontover/rec_button");
        if(!dir.exists())
        {
            dir.mkdirs();
        }
        mRecFolder = dir.getPath();
        initIconButtonAd();
	}
	/**
	 * Opens the store page for defaultRecPackageStr. If no activity handles the market: scheme, it
	 * falls back to the web store address. Other exceptions from the first attempt are dropped.
	 */
	public  void downLoadApp(int rec_app){
		String packageName = defaultRecPackageStr;
		String uri = "";
		Intent intent;
		try{
			uri = "market://details?id=" + packageName;
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			startActivity(intent);			
		}catch(ActivityNotFoundException e){
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
		}catch (Exception e) {
			
		}
	}
	/**
	 * 判断是否安装了目标包
	 * @param packageName
	 * @return
	 */
	private boolean HasInstallTheApp(String packageName){
        // A null name gives false without querying the system.
        if(packageName==null)
        	return false;
		return ShareOtherApp.isAppInstall(this, packageName);
	}
	/**
	 * Same market-then-web fallback as downLoadApp, but for any package and started from the given
	 * context.
	 */
	private void downloadOtherApp(Context context , String packageName){
		try{
			String uri = "market://details?id=" + packageName;	
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			context.startActivity(intent);

		}catch(ActivityNotFoundException e){
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
		}catch (Exception e) {
			
		}
	}
    protected class BtnCameraClickListener implements View.OnClickListener
    {

        public void onClick(View v)
        {
            // The camera is started only when external storage is mounted; otherwise the click
            // does nothing.
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state))
            {
            	File path =new File(Environment.getExternalStorageDirectory().getPath()+"/.tmpb/");
    			path.mkdirs();
                // imageForCamera rebuilds this same fixed path, so both places must change
                // together.
                mCurrentPhotoFile = new File(path, "capture.jpg");
                Uri newImageUri = Uri.fromFile(mCurrentPhotoFile);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera app writes the full image to this file, and the
                // result Intent is not read for it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, newImageUri);
                HomeActivity.this.startActivityForResult(intent, SIZE_CAMERA_IMAGE);
            }
        }

    }

    protected class BtnGalleryClickListener implements View.OnClickListener
    {

        public void onClick(View v)
        {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            HomeActivity.this.startActivityForResult(intent, SIZE_PICK_IMAGE);
        }

    }
    
    protected class BtnInsClickListener implements View.OnClickListener
    {

        public void onClick(View v)
        {
        }

    }
    
    protected class BtnShapeClickListener implements View.OnClickListener
    {

        public void onClick(View v)
        {
            // Same picker as the gallery button; only the request code differs, which sends the
            // result to TextShapeActivity.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            HomeActivity.this.startActivityForResult(intent, SIZE_PICK_SHAPE_IMAGE);
        }

    }
    
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        System.gc();
    }
    
    @Override
	protected void onResume()
	{
		super.onResume();
		// Each resume reloads the recommendation data and the rec ad, then shows the next ad in
		// the ring. Any exception is dropped, so a failure leaves the button as it was.
		MobclickAgent.onResume(this);
		try{
			RecData_Dynamic2.loadRecData("android_fontover",this);
			RecButtonData_Dynamic.loadRecData("android_fontover",this);
			RecButtonData_Dynamic.setFolder(mRecFolder);
			recAdManagerInterface.loadAd();
			showIconButtonAd();
		}catch(Exception e){
			
		}
	}

    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Shows the menu popup at the top right of the window and returns true so the menu key
			// is consumed.
			new MenuPopWindow(this, feedback, hasOpenFeedbackAlready).showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
   
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is detached before recycling so it never draws a recycled bitmap.
		homeImageView.setImageBitmap(null);
		if (homeBmp != null && !homeBmp.isRecycled()) {
			homeBmp.recycle();
		}
		homeBmp = null;
		// The ad managers are disposed in one try block; if one call throws, the later ones are
		// skipped.
		try{
			img_rec.setImageBitmap(null);
			dapAdManagerInterface.dispose();
			kikaAdManagerInterface.dispose();
			recAdManagerInterface.dispose();
		}catch (Exception e) {
		}
		try {
			// Same API check as initNative, because the native view is only loaded above
			// ICE_CREAM_SANDWICH.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				if (mNative != null) {
					mNative.unRegisterNative();
				}
			}
		}catch(Exception e){	
		} catch (Throwable e) {
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case SIZE_PICK_IMAGE:
                	Uri uri = data.getData();
                    
                	if(uri !=null ){
                		Intent intent=new Intent(this,TemplateFontActivity.class);
    					intent.putExtra("uri", uri.toString());
    					startActivity(intent);
    					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    					// This screen closes after handing off the image, so Back does not return
    					// here.
    					finish();
        		}
                	else {
				Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
		}
                   
                    break;
                case SIZE_CAMERA_IMAGE:
                    imageForCamera();
                    break;
                case SIZE_PICK_SHAPE_IMAGE:
                	Uri uriShape = data.getData();
                    
                	if(uriShape !=null ){
                		Intent intentShape=new Intent(this,TextShapeActivity.class);
						intentShape.putExtra("uri", uriShape.toString());
						startActivity(intentShape);
	    				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	    				finish();
                	} else {
							Toast.makeText(this, "The image does not exist!", Toast.LENGTH_LONG).show();
                	}
                	break;
                default:
                    break;
            }
        }

    }

    private void imageForCamera()
    {
    	// Shows a progress dialog. A worker thread waits 1.2 s, then posts to the main thread,
    	// which starts TemplateFontActivity with the capture file's URI, closes this screen and
    	// dismisses the dialog.
    	final Dialog dialog= ProgressDialog.show(this, "", getResources().getString(R.string.processing));
		new Thread()
		{
			@Override
			public void run()
			{
				File photoFile = new File(Environment.getExternalStorageDirectory().getPath()+"/.tmpb/capture.jpg");
                final Uri newImageUri = Uri.fromFile(photoFile);
				try
				{
					sleep(1200);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				handler.post(new Runnable(){
					
					@Override
					public void run() {
						Intent intent=new Intent(HomeActivity.this,TemplateFontActivity.class);
						intent.putExtra("uri", newImageUri.toString());
						HomeActivity.this.startActivity(intent);
						HomeActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						HomeActivity.this.finish();
						// The dismiss is wrapped because the activity has just been finished.
						try
						{
							dialog.dismiss();
						}
						catch (Exception e)
						{
						}
					}
				});
			}
		}.start();
    }
    //推荐系统
    ButtonAdManagerInterface dapAdManagerInterface;
    ButtonAdManagerInterface kikaAdManagerInterface;
    ButtonAdManagerInterface recAdManagerInterface;
    ButtonAdManagerInterface currentAdManagerInterface;
	/**
	 * Links the three managers into a ring, dap to kika to rec and back to dap, and starts loading
	 * each one. Only kika's success listener shows an ad as soon as it loads.
	 */
	public void initIconButtonAd(){
		dapAdManagerInterface = new DapButtonAdManager(this, 47223);
		kikaAdManagerInterface = new KikaButtonAdManager(this, "home_button_native");
		recAdManagerInterface = new RecButtonAdManager(this, mRecFolder);
		try{
			dapAdManagerInterface.loadAd();
			dapAdManagerInterface.setNextButtonAdManager(kikaAdManagerInterface);			
			kikaAdManagerInterface.loadAd();
			kikaAdManagerInterface.setNextButtonAdManager(recAdManagerInterface);			
			kikaAdManagerInterface.setButtonAdLoadSuccessListener(new ButtonAdLoadSuccessListener() {
				
				@Override
				public void onSuccess() {
					showIconButtonAd();				
				}
			});
			recAdManagerInterface.loadAd();
			recAdManagerInterface.setNextButtonAdManager(dapAdManagerInterface);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The first call starts at kika. If any manager has loaded, the loop walks the ring to the
	 * first one that succeeded, shows it, and moves past it so the next call starts after it. The
	 * loop ends because the ring holds a loaded manager. Example: only rec loaded and the current
	 * is kika, so kika, then rec is shown and current becomes dap; the next call goes from dap
	 * through kika to rec again.
	 */
	private void showIconButtonAd(){
		if(currentAdManagerInterface==null)
			currentAdManagerInterface = kikaAdManagerInterface;
		if(dapAdManagerInterface.getIsSuccess() || kikaAdManagerInterface.getIsSuccess() || recAdManagerInterface.getIsSuccess())
		{
            while (!currentAdManagerInterface.getIsSuccess())
            {
            	currentAdManagerInterface = currentAdManagerInterface.getNextButtonAdManager();
            }
            currentAdManagerInterface.showAd(this, img_rec, ly_rec, txt_rec);
			currentAdManagerInterface = currentAdManagerInterface.getNextButtonAdManager();
		}
	}
	viewDuAdNativeHome mNative;
	/**
	 * The ad container spans the screen width at 8/9 of that height, e.g. 1080 wide gives 960
	 * high. The native ad loads only above ICE_CREAM_SANDWICH and is hidden otherwise. Any
	 * Throwable is dropped.
	 */
	protected void initNative(){
		try{
			FrameLayout ly_topad_container=(FrameLayout)findViewById(R.id.ly_topad_container);
	        int sw = ScreenInfoUtil.screenWidth(this);
	        int height = sw*8/9;
	        ly_topad_container.getLayoutParams().width = sw;
	        ly_topad_container.getLayoutParams().height = height;
			mNative = (viewDuAdNativeHome) findViewById(R.id.du_native);			
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//判断当前SDK版本
				mNative.setBtnDelete();
				mNative.setPID(59400);
				mNative.loadNativeAd();
			} else {
				mNative.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){	
		}catch (Throwable e) {
		}
	}

}
