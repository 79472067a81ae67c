/*
 * Holds one style resource id as a compile-time int constant.
 */
package com.jaltetro.huiben.base;

public final class BaseStyleIds {
    public static final int dialogStyleId = 2131820552;
}
