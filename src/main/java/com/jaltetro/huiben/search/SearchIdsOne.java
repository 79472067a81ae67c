/*
 * Holds one fixed resource id, assigned once at class initialization.
 */
package com.jaltetro.huiben.search;

public final class SearchIdsOne {
  public static final int resourceId;
  static {
    resourceId = 2131166707;
  }
}
