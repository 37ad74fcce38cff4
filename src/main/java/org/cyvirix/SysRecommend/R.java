package org.cyvirix.SysRecommend;

public final class R {
    public static final class attr {
        public static final int res_fiterDividerWidth=0x7f010001;
        public static final int sysutil_dividerWidth=0x7f010000;
    }
    public static final class color {
        public static final int bg_brown1=0x7f070003;
        public static final int bg_fresh1=0x7f070004;
        public static final int black=0x7f070002;
        public static final int bottom_purple=0x7f07006b;
        public static final int rec_bottom_bg=0x7f07006c;
        public static final int rec_download=0x7f07006d;
        public static final int rec_download_press=0x7f07006e;
        public static final int transparent=0x7f07001b;
        public static final int white=0x7f070001;
    }
    public static final class drawable {
        public static final int app_rc_close=0x7f02005b;
        public static final int app_rc_ok_lidow=0x7f02005c;
        public static final int blackimg=0x7f0201ad;
        public static final int btn_cancel_recommend=0x7f020066;
        public static final int btn_cancel_recommend_nopress=0x7f020067;
        public static final int btn_cancel_recommend_press=0x7f020068;
        public static final int btn_download=0x7f020069;
        public static final int download=0x7f020099;
        public static final int icon=0x7f0200bb;
        public static final int img_item_override_select=0x7f0200cf;
        public static final int img_item_select=0x7f0200d0;
        public static final int imgnew=0x7f02011e;
        public static final int loading=0x7f020131;
        public static final int main=0x7f020132;
        public static final int rec_download=0x7f020143;
        public static final int recommend_close=0x7f020144;
        public static final int recommend_corner_bg=0x7f020145;
        public static final int recommend_skip_bg=0x7f020146;
        public static final int res_tranparent=0x7f020147;
        public static final int shadow=0x7f02014b;
    }
    public static final class id {
        public static final int FrameLayout1=0x7f0b00c1;
        public static final int appName=0x7f0b0166;
        public static final int btnCancel=0x7f0b01a0;
        public static final int btnOk=0x7f0b01a2;
        public static final int btn_close=0x7f0b0065;
        public static final int frm_container=0x7f0b00c2;
        public static final int imageBackGround=0x7f0b00c5;
        public static final int imageClose=0x7f0b019d;
        public static final int imageDownload=0x7f0b00c9;
        public static final int imageNew=0x7f0b00c7;
        public static final int imageOverrideSelect=0x7f0b00c8;
        public static final int image_main=0x7f0b0169;
        public static final int imgItemSelect=0x7f0b00cb;
        public static final int img_ad=0x7f0b019b;
        public static final int img_icon=0x7f0b0163;
        public static final int img_rec_start_page=0x7f0b0194;
        public static final int item_icon=0x7f0b00c3;
        public static final int item_image=0x7f0b00bf;
        public static final int item_layout=0x7f0b00c4;
        public static final int item_text=0x7f0b00c0;
        public static final int layout_ad=0x7f0b0197;
        public static final int layout_base=0x7f0b0196;
        public static final int layout_download=0x7f0b0198;
        public static final int layout_imgad=0x7f0b019a;
        public static final int ly_cancel=0x7f0b019f;
        public static final int ly_download=0x7f0b01a1;
        public static final int ly_main=0x7f0b0168;
        public static final int ly_recommend=0x7f0b008b;
        public static final int my_bottom=0x7f0b019e;
        public static final int my_top=0x7f0b0162;
        public static final int progressBar=0x7f0b00c6;
        public static final int recView_root=0x7f0b01a3;
        public static final int recommendAppView=0x7f0b0062;
        public static final int rl_rec_content=0x7f0b0064;
        public static final int rl_reposition=0x7f0b0063;
        public static final int rl_skip=0x7f0b0195;
        public static final int root_rec_startpage=0x7f0b0193;
        public static final int textView1=0x7f0b00ca;
        public static final int tx_loading=0x7f0b019c;
        public static final int tx_ok_text=0x7f0b0199;
        public static final int txt_Desc=0x7f0b0167;
    }
    public static final class layout {
        public static final int activity_recommend_app=0x7f03001d;
        public static final int activity_recommend_app_dynamic=0x7f03001e;
        public static final int activity_recommend_app_dynamic2=0x7f03001f;
        public static final int res_view_image_item=0x7f03002e;
        public static final int res_view_widget_selectitem=0x7f03002f;
        public static final int view_rec_start_page=0x7f030068;
        public static final int view_recommend_app=0x7f030069;
        public static final int view_recommend_app_dynamic=0x7f03006a;
        public static final int view_recommend_app_dynamic2=0x7f03006b;
    }
    public static final class string {
        public static final int alert_dialog_cancel=0x7f050003;
        public static final int alert_dialog_ok=0x7f050002;
        public static final int dlg_processing=0x7f050001;
        public static final int menu_settings=0x7f050000;
        public static final int rec_accept=0x7f050022;
        public static final int rec_desc=0x7f050023;
        public static final int rec_loading=0x7f050024;
        public static final int rec_startpage_skip=0x7f050025;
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
        public static final int[] HorizontalListView={
            0x010100e0, 0x01010129, 0x010103a5, 0x7f010001,
            0x7f010090
        };
        public static final int[] SYSUtil_HorizontalListView={
            0x010100e0, 0x01010129, 0x010103a5, 0x7f010000
        };
        public static final int HorizontalListView_android_divider=1;
        public static final int HorizontalListView_android_fadingEdgeLength=0;
        public static final int HorizontalListView_android_requiresFadingEdge=2;
        public static final int HorizontalListView_res_fiterDividerWidth=3;
        public static final int SYSUtil_HorizontalListView_android_divider=1;
        public static final int SYSUtil_HorizontalListView_android_fadingEdgeLength=0;
        public static final int SYSUtil_HorizontalListView_android_requiresFadingEdge=2;
        public static final int SYSUtil_HorizontalListView_sysutil_dividerWidth=3;
    }
}
