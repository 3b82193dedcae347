package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 0x7f040092;
    public static final int cardCornerRadius = 0x7f040093;
    public static final int cardElevation = 0x7f040094;
    public static final int cardMaxElevation = 0x7f040096;
    public static final int cardPreventCornerOverlap = 0x7f040097;
    public static final int cardUseCompatPadding = 0x7f040098;
    public static final int cardViewStyle = 0x7f040099;
    public static final int contentPadding = 0x7f040124;
    public static final int contentPaddingBottom = 0x7f040125;
    public static final int contentPaddingLeft = 0x7f040127;
    public static final int contentPaddingRight = 0x7f040128;
    public static final int contentPaddingTop = 0x7f04012a;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f06002e;
    public static final int cardview_light_background = 0x7f06002f;
    public static final int cardview_shadow_end_color = 0x7f060030;
    public static final int cardview_shadow_start_color = 0x7f060031;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f070059;
    public static final int cardview_default_elevation = 0x7f07005a;
    public static final int cardview_default_radius = 0x7f07005b;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f12000c;
    public static final int CardView = 0x7f12010f;
    public static final int CardView_Dark = 0x7f120110;
    public static final int CardView_Light = 0x7f120111;

    private style() {}
  }

  public static final class styleable {
    public static final int CardView_android_minHeight = 0x01;
    public static final int CardView_android_minWidth = 0x00;
    public static final int CardView_cardBackgroundColor = 0x02;
    public static final int CardView_cardCornerRadius = 0x03;
    public static final int CardView_cardElevation = 0x04;
    public static final int CardView_cardMaxElevation = 0x05;
    public static final int CardView_cardPreventCornerOverlap = 0x06;
    public static final int CardView_cardUseCompatPadding = 0x07;
    public static final int CardView_contentPadding = 0x08;
    public static final int CardView_contentPaddingBottom = 0x09;
    public static final int CardView_contentPaddingLeft = 0x0a;
    public static final int CardView_contentPaddingRight = 0x0b;
    public static final int CardView_contentPaddingTop = 0x0c;
    public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f040092, 0x7f040093, 0x7f040094, 0x7f040096, 0x7f040097, 0x7f040098, 0x7f040124, 0x7f040125, 0x7f040127, 0x7f040128, 0x7f04012a };

    private styleable() {}
  }
}
