/*
 * Holds three dimension resource ids as compile-time int constants, referred to by name.
 */
package com.jaltetro.huiben.anibook.jojo.pic;

public final class PictureBooksDimenIds {
    public static final int dimenPrimary = 2131165273;
    public static final int dimenSecondary = 2131165275;
    public static final int dimenTertiary = 2131165276;
}
