package org.cyvirix.instafilter;

public final class R {
    public static final class array {
        public static final int entries_list_preference=0x7f0c0000;
        public static final int entriesvalue_list_preference=0x7f0c0001;
    }
    public static final class attr {
        public static final int fiterDividerWidth=0x7f010090;
        public static final int fiterMaxFontSize=0x7f01008f;
        public static final int res_fiterDividerWidth=0x7f010001;
        public static final int sysutil_dividerWidth=0x7f010000;
    }
    public static final class color {
        public static final int bg_bg_color=0x7f070049;
        public static final int bg_bg_sel_color=0x7f07004a;
        public static final int bg_brown1=0x7f070003;
        public static final int bg_brown2=0x7f070035;
        public static final int bg_brown3=0x7f070036;
        public static final int bg_brown4=0x7f070037;
        public static final int bg_brown5=0x7f070038;
        public static final int bg_brown6=0x7f070039;
        public static final int bg_fresh1=0x7f070004;
        public static final int bg_fresh2=0x7f070030;
        public static final int bg_fresh3=0x7f070031;
        public static final int bg_fresh4=0x7f070032;
        public static final int bg_fresh5=0x7f070033;
        public static final int bg_fresh6=0x7f070034;
        public static final int bg_purple1=0x7f07003a;
        public static final int bg_purple2=0x7f07003b;
        public static final int bg_purple3=0x7f07003c;
        public static final int bg_purple4=0x7f07003d;
        public static final int bg_purple5=0x7f07003e;
        public static final int bg_purple6=0x7f07003f;
        public static final int black=0x7f070002;
        public static final int bottom_bar=0x7f07007c;
        public static final int color_text=0x7f07004b;
        public static final int contact_nopressed=0x7f070045;
        public static final int contact_pressed=0x7f070044;
        public static final int crop_title_text=0x7f07007e;
        public static final int followme_nopressed=0x7f070043;
        public static final int followme_pressed=0x7f070042;
        public static final int grey=0x7f07002d;
        public static final int main_bg=0x7f07004c;
        public static final int main_text=0x7f07004d;
        public static final int setting_nopressed=0x7f070047;
        public static final int setting_pressed=0x7f070046;
        public static final int share_bg=0x7f070048;
        public static final int size_nopressed=0x7f070041;
        public static final int size_pressed=0x7f070040;
        public static final int top_bar_filter=0x7f07007d;
        public static final int top_gray=0x7f07002f;
        public static final int transparent=0x7f07001b;
        public static final int white=0x7f070001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a000d;
        public static final int activity_vertical_margin=0x7f0a000e;
    }
    public static final class drawable {
        public static final int back_normal=0x7f0201af;
        public static final int back_pressed=0x7f0201b0;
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
        public static final int lens_blur_fragment_shader=0x7f05003e;
        public static final int lens_blur_vertex_shader=0x7f05003d;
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
        /**  Base application theme. 
         */
        public static final int AppBaseTheme=0x7f060000;
        /**  Application theme. 
         */
        public static final int AppTheme=0x7f060001;
        public static final int bottom_tabs_divider=0x7f06000c;
        public static final int bottom_tabs_image=0x7f06000b;
        public static final int bottom_tabs_ld=0x7f060009;
        public static final int bottom_tabs_ll=0x7f060008;
        public static final int dialog=0x7f0600a5;
        public static final int top_tabs_ll=0x7f06000a;
    }
    public static final class styleable {
        public static final int FontFitTextView_fiterMaxFontSize=0;
        /**  Indices into the HorizontalListView attribute array. 
         */
        public static final int HorizontalListView_android_divider=1;
        public static final int HorizontalListView_android_fadingEdgeLength=0;
        public static final int HorizontalListView_android_requiresFadingEdge=2;
        public static final int HorizontalListView_fiterDividerWidth=4;
        public static final int HorizontalListView_res_fiterDividerWidth=3;
        public static final int SYSUtil_HorizontalListView_android_divider=1;
        public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength=0;
        public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge=2;
        public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth=3;
        public static final int[] FontFitTextView={
            0x7f01008f        };
        /**  Attributes that can be used with a HorizontalListView.
         */
        public static final int[] HorizontalListView={
            0x010100e0, 0x01010129, 0x010103a5,
            0x7f010001, 0x7f010090        };
        public static final int[] SYSUtil_HorizontalListView={
            0x010100e0, 0x01010129, 0x010103a5,
            0x7f010000        };
    }
}
