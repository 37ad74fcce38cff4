/*
 * Base class for the editing screens. onCreate works out the screen size in dp and a pixel image
 * area, then calls initIntentParam and then initContentView, so subclasses can use those sizes
 * when building their views. onResume and onPause report to MobclickAgent.
 */
package com.miribex.fontover.activity;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.sysutillib.ScreenInfoUtil;

/**
 * Activity的父类抽象类
 */
public abstract class LidowActivityFather extends FragmentActivityTemplate
{    
    /**
     * 主界面上图片区域的高度(px)
     */
    protected int imageContentHeight;
    /**
     * 主界面上图片区域的宽度(px)
     */
    protected int imageContentWidth;
    /**
     * 屏幕宽度(dp)
     */
    protected int screenWidthDp;
    /**
     * 屏幕高度(dp)
     */
    protected int screenHeightDp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);  
        this.screenWidthDp = ScreenInfoUtil.screenWidthDp(this);
        this.screenHeightDp = ScreenInfoUtil.screenHeightDp(this);
        this.imageContentWidth= ScreenInfoUtil.dip2px(this, screenWidthDp);
        // The height leaves 210 dp (50 + 160) off the screen height before converting to pixels,
        // e.g. a 640 dp screen gives a 430 dp area.
        this.imageContentHeight=ScreenInfoUtil.dip2px(this, screenHeightDp-50-160);
        initIntentParam();
        initContentView();
        // Any Throwable here is caught, so a failed class lookup never stops the activity from
        // being created.
        try
		{
			Class.forName("android.os.AsyncTask");
			measureAndLoadAd();
		}
		catch (Throwable e)
		{
		}
    }
    
    private void measureAndLoadAd(){
    }
    
    /**
     * 初始化传入的参数
     */
    protected abstract void initIntentParam();
    /**
     * 初始化布局ui
     */
    protected abstract void initContentView();

    protected abstract void measureNoAd();

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        

    }
 
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
   
}
