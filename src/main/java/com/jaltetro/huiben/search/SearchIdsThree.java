/*
 * Holds one fixed resource id, assigned once at class initialization.
 */
package com.jaltetro.huiben.search;

public final class SearchIdsThree {
  public static final int resourceId;
  static {
    resourceId = 2131820552;
  }
}
