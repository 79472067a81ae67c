/*
 * Holds three style resource ids as compile-time int constants, referred to by name.
 */
package com.jaltetro.huiben.anibook.jojo.pic;

public final class PictureBooksStyleIds {
    public static final int styleFirst = 2131886379;
    public static final int styleSecond = 2131886380;
    public static final int styleThird = 2131886381;
}
