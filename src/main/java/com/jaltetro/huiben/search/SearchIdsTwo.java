/*
 * Holds two fixed resource ids, each assigned once at class initialization.
 */
package com.jaltetro.huiben.search;

public final class SearchIdsTwo {
  public static final int resourceIdFirst;
  public static final int resourceIdSecond;
  static {
    resourceIdFirst = 2131230959;
    resourceIdSecond = 2131231372;
  }
}
