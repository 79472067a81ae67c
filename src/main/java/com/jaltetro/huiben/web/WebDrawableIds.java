/*
 * Holds the resource id of the back icon drawable as a constant.
 */
package com.jaltetro.huiben.web;

public final class WebDrawableIds {
  public static final int backIcon = 2131231631;
}
