/*
 * Holds one fixed resource id, assigned once at class initialization.
 */
package com.jaltetro.huiben.search;

public final class SearchIdsFour {
  public static final int resourceId;
  static {
    resourceId = 2131886739;
  }
}
