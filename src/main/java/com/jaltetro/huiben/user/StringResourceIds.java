/*
 * Publishes int resource ids as static final fields: three are set from literal numbers and two
 * are copied from R.raw entries, each fixed once the class loads.
 */
package com.jaltetro.huiben.user;

public final class StringResourceIds {
  public static final int fmtSuffixDay;

  public static final int fmtSuffixMonth;

  public static final int fmtVoucherDiscount;

  static {
    fmtSuffixDay = 2131820551;
    fmtSuffixMonth = 2131820552;
    fmtVoucherDiscount = 2131820595;
  }

  public static final int bgm;

  public static final int click;

  static {
    bgm = com.jaltetro.huiben.R.raw.user_setting_bgm;
    click = com.jaltetro.huiben.R.raw.user_setting_click;
  }
}
