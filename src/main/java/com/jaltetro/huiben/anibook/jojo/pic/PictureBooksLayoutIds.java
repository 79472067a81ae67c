/*
 * Holds the layout resource ids that the picture-book view bindings inflate.
 */
package com.jaltetro.huiben.anibook.jojo.pic;

public final class PictureBooksLayoutIds {
    public static final int layoutContentItem = 2131558496;
    public static final int layoutContentTxtItem = 2131558497;
    public static final int layoutPlay = 2131558498;
}
