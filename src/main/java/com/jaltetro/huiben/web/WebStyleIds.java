package com.jaltetro.huiben.web;

/**
 * Static final ints are copied into each caller at compile time, so every user must be rebuilt
 * after a change.
 */
public final class WebStyleIds {
  public static final int webDialogTheme = 2131820552;

  public static final int webTheme = 2131820551;
}
