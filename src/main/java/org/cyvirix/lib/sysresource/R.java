package org.cyvirix.lib.sysresource;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
		public static final int res_fiterDividerWidth=0x7f010001;
		public static final int sysutil_dividerWidth=0x7f010000;
	}
	public static final class color {
		public static final int bg_brown1=0x7f070003;
		public static final int bg_fresh1=0x7f070004;
		public static final int black=0x7f070002;
		public static final int white=0x7f070001;
	}
	public static final class drawable {
		public static final int blackimg=0x7f0201ad;
		public static final int download=0x7f020099;
		public static final int img_item_override_select=0x7f0200cf;
		public static final int img_item_select=0x7f0200d0;
		public static final int imgnew=0x7f02011e;
		public static final int res_tranparent=0x7f020148;
	}
	public static final class id {
		public static final int FrameLayout1=0x7f0b00c1;
		public static final int frm_container=0x7f0b00c2;
		public static final int imageBackGround=0x7f0b00c5;
		public static final int imageDownload=0x7f0b00c9;
		public static final int imageNew=0x7f0b00c7;
		public static final int imageOverrideSelect=0x7f0b00c8;
		public static final int imgItemSelect=0x7f0b00cb;
		public static final int item_icon=0x7f0b00c3;
		public static final int item_image=0x7f0b00bf;
		public static final int item_layout=0x7f0b00c4;
		public static final int item_text=0x7f0b00c0;
		public static final int progressBar=0x7f0b00c6;
		public static final int textView1=0x7f0b00ca;
	}
	public static final class layout {
		public static final int res_view_image_item=0x7f03002e;
		public static final int res_view_widget_selectitem=0x7f03002f;
	}
	public static final class string {
		public static final int alert_dialog_cancel=0x7f050003;
		public static final int alert_dialog_ok=0x7f050002;
		public static final int dlg_processing=0x7f050001;
		public static final int menu_settings=0x7f050000;
		public static final int tag_app_from=0x7f050005;
		public static final int tag_made_with=0x7f050004;
		public static final int warning_failed_connectnet=0x7f05000f;
		public static final int warning_failed_download=0x7f050010;
		public static final int warning_failed_save=0x7f05000e;
		public static final int warning_failed_wallpaper=0x7f05000d;
		public static final int warning_no_camera=0x7f050007;
		public static final int warning_no_gallery=0x7f050006;
		public static final int warning_no_image=0x7f050009;
		public static final int warning_no_installed=0x7f05000c;
		public static final int warning_no_memory=0x7f05000a;
		public static final int warning_no_sd=0x7f050008;
		public static final int warning_no_sdmemory=0x7f05000b;
		public static final int warning_weichat_no_installed=0x7f050011;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f060000;
		public static final int AppTheme=0x7f060001;
	}
	public static final class styleable {
		public static final int[] HorizontalListView = { 0x010100e0, 0x01010129,
			0x010103a5, 0x7f010001, 0x7f010090 };
		public static final int HorizontalListView_android_divider = 1;
		public static final int HorizontalListView_android_fadingEdgeLength = 0;
		public static final int HorizontalListView_android_requiresFadingEdge = 2;
		public static final int HorizontalListView_res_fiterDividerWidth = 3;
		public static final int[] SYSUtil_HorizontalListView = { 0x010100e0,
			0x01010129, 0x010103a5, 0x7f010000 };
		public static final int SYSUtil_HorizontalListView_android_divider = 1;
		public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength = 0;
		public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge = 2;
		public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth = 3;
	};
}
