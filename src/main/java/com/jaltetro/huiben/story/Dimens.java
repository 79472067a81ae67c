package com.jaltetro.huiben.story;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class Dimens {
    public static final int headerHeight = R.dimen.headerHeight;

    public static final int story_home_tab_height = R.dimen.story_home_tab_height;

    public static final int story_home_tab_height_pad = R.dimen.story_home_tab_height_pad;

    public static final int tabImageSize = R.dimen.tabImageSize;

    public static final int tabImageSizePad = R.dimen.tabImageSizePad;

    private Dimens() {
    }
}
