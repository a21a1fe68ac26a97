package com.nordevio.lindong;

/** Application resources */
public final class R {
  private R() {}

  /** Animation resources */
  public static final class anim {
    private anim() {}

    public static int anim_acc_layout_animation_qlj = 0x7f01000c;
    public static int anim_app_item_in_qlj = 0x7f01000d;
    public static int fading_in_fast = 0x7f010050;
    public static int fading_out_fast = 0x7f010051;
    public static int public_heartbeat = 0x7f010075;
  }

  /** Attribute resources */
  public static final class attr {
    private attr() {}

    public static int color_checked = 0x7f03014c;
    public static int color_tick = 0x7f03014d;
    public static int color_unchecked = 0x7f03014e;
    public static int color_unchecked_stroke = 0x7f03014f;
    public static int cornerBackgroundColor = 0x7f03016d;
    public static int cornerRadius = 0x7f030173;
    public static int duration = 0x7f0301b9;
    public static int rippleColor = 0x7f03047c;
    public static int rippleLocation = 0x7f03047d;
    public static int rippleRepeat = 0x7f03047e;
    public static int rippleSpeed = 0x7f03047f;
    public static int stroke_width = 0x7f0304dc;
  }

  /** Color resources */
  public static final class color {
    private color() {}

    public static int agreement_bg = 0x7f050022;
    public static int black = 0x7f05003a;
    public static int black_1 = 0x7f05003b;
    public static int bottom_nav_icon_colors = 0x7f050048;
    public static int bottom_nav_text_colors = 0x7f050049;
    public static int color333333 = 0x7f050060;
    public static int color666666 = 0x7f050061;
    public static int color999999 = 0x7f050062;
    public static int colorA9A9A9 = 0x7f050063;
    public static int colorBlack = 0x7f050065;
    public static int colorF0F0F0 = 0x7f050067;
    public static int colorF5F5F5 = 0x7f050068;
    public static int colorPrimary = 0x7f05006e;
    public static int colorSuccess = 0x7f050070;
    public static int colorTextSecondary = 0x7f050071;
    public static int color_49D665 = 0x7f050078;
    public static int color_65c1ff = 0x7f05007b;
    public static int color_FF666666 = 0x7f050081;
    public static int color_blue = 0x7f050082;
    public static int color_d03d3d = 0x7f050084;
    public static int color_red = 0x7f0500a2;
    public static int common_gray = 0x7f0500a5;
    public static int default_blue = 0x7f0500c0;
    public static int default_gray = 0x7f0500c2;
    public static int ex = 0x7f0500f5;
    public static int gray = 0x7f050101;
    public static int h16 = 0x7f050110;
    public static int little_gray = 0x7f050157;
    public static int little_gray_2 = 0x7f050158;
    public static int much_gray = 0x7f0503f3;
    public static int nav_active_color = 0x7f0503f4;
    public static int nav_dead_color = 0x7f0503f5;
    public static int primaryWindowBackground = 0x7f05040d;
    public static int public_color_999999 = 0x7f050441;
    public static int purple = 0x7f050442;
    public static int transparent = 0x7f050472;
    public static int white = 0x7f050494;
    public static int wsdk_color_common_blue = 0x7f05049f;
  }

  /** Dimension resources */
  public static final class dimen {
    private dimen() {}

    public static int common_offset_horizon = 0x7f060059;
    public static int dp_10 = 0x7f060097;
    public static int text_size_default_tips_big = 0x7f06040e;
    public static int text_size_default_tips_small = 0x7f06040f;
    public static int text_size_default_title_small = 0x7f060410;
  }
}
