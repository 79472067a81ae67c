/*
 * Holds three dimension resource ids as compile-time int constants.
 */
package com.jaltetro.huiben.base;

public final class BaseDimenIds {
    public static final int dimenSmall = 2131951960;

    public static final int dimenMedium = 2131951961;

    public static final int dimenLarge = 2131952825;
}
