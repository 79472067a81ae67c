package com.jaltetro.huiben.anibook.jojo.pic;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PictureBooksViewIds {
    public static final int contentPager = R.id.contentPager;

    public static final int frameLayout = R.id.frameLayout;

    public static final int highlightText = R.id.highlightText;

    public static final int imageFour = R.id.imageFour;

    public static final int imageOne = R.id.imageOne;

    public static final int imageThree = R.id.imageThree;

    public static final int imageTwo = R.id.imageTwo;

    public static final int playPager = R.id.playPager;

    public static final int strokeText = R.id.strokeText;

    private PictureBooksViewIds() {
    }
}
