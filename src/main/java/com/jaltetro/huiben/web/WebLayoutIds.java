/*
 * Holds the layout resource ids for the web screen, its loading view and its main-frame error
 * view.
 */
package com.jaltetro.huiben.web;

public final class WebLayoutIds {
  public static final int webActivityCommonWebview = 2131558831;

  public static final int webLayoutLoading = 2131558832;

    public static final int mainFrameError = com.jaltetro.huiben.R.layout.web_layout_main_frame_error;
}
