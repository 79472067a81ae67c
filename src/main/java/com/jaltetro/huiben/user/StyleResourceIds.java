/*
 * Holds one int constant, set from a literal in a static initializer.
 */
package com.jaltetro.huiben.user;

public final class StyleResourceIds {
  public static final int style2131952830;

  static {
    style2131952830 = 2131952830;
  }
}
