/*
 * Holds the style resource ids for the web screen and web dialogs, plus two raw resource ids.
 */
package com.jaltetro.huiben.web;

public final class WebStyleIds {
  public static final int webDialogTheme = 2131820552;

  public static final int webTheme = 2131820551;

    public static final int bgm = com.jaltetro.huiben.R.raw.web_bgm;
    public static final int commonBtnEffect = com.jaltetro.huiben.R.raw.web_common_btn_effect;
}
