package com.umeng;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int umeng_socialize_back_icon=0x7f0800b6;
    public static final int umeng_socialize_btn_bg=0x7f0800b7;
    public static final int umeng_socialize_copy=0x7f0800b8;
    public static final int umeng_socialize_copyurl=0x7f0800b9;
    public static final int umeng_socialize_delete=0x7f0800ba;
    public static final int umeng_socialize_edit_bg=0x7f0800bb;
    public static final int umeng_socialize_menu_default=0x7f0800bd;
    public static final int umeng_socialize_more=0x7f0800be;
    public static final int umeng_socialize_share_music=0x7f0800bf;
    public static final int umeng_socialize_share_video=0x7f0800c0;
    public static final int umeng_socialize_share_web=0x7f0800c1;
    private drawable() {}
  }

  public static final class id {
    public static final int progress_bar_parent=0x7f090127;
    public static final int root=0x7f090134;
    public static final int socialize_image_view=0x7f09016d;
    public static final int socialize_text_view=0x7f09016e;
    public static final int umeng_back=0x7f09021a;
    public static final int umeng_del=0x7f09021b;
    public static final int umeng_image_edge=0x7f09021c;
    public static final int umeng_share_btn=0x7f09021d;
    public static final int umeng_share_icon=0x7f09021e;
    public static final int umeng_socialize_follow=0x7f09021f;
    public static final int umeng_socialize_follow_check=0x7f090220;
    public static final int umeng_socialize_share_bottom_area=0x7f090221;
    public static final int umeng_socialize_share_edittext=0x7f090222;
    public static final int umeng_socialize_share_titlebar=0x7f090223;
    public static final int umeng_socialize_share_word_num=0x7f090224;
    public static final int umeng_socialize_titlebar=0x7f090225;
    public static final int umeng_title=0x7f090226;
    public static final int umeng_web_title=0x7f090227;
    public static final int webView=0x7f090235;
    private id() {}
  }

  public static final class layout {
    public static final int socialize_share_menu_item=0x7f0c0089;
    public static final int umeng_socialize_oauth_dialog=0x7f0c0093;
    public static final int umeng_socialize_share=0x7f0c0094;
    private layout() {}
  }

  public static final class string {
    public static final int app_name=0x7f100045;
    public static final int umeng_socialize_sharetodouban=0x7f100151;
    public static final int umeng_socialize_sharetolinkin=0x7f100152;
    public static final int umeng_socialize_sharetorenren=0x7f100153;
    public static final int umeng_socialize_sharetosina=0x7f100154;
    public static final int umeng_socialize_sharetotencent=0x7f100155;
    public static final int umeng_socialize_sharetotwitter=0x7f100156;
    private string() {}
  }

  public static final class style {
    public static final int Theme_UMDefault=0x7f110178;
    public static final int umeng_socialize_popup_dialog=0x7f110210;
    private style() {}
  }
}
