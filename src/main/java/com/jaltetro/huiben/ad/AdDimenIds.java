package com.jaltetro.huiben.ad;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class AdDimenIds {
    public static final int backup_like_item_width = R.dimen.backup_like_item_width;

    public static final int likeItemHeight = R.dimen.likeItemHeight;

    public static final int likeItemHeightTablet = R.dimen.likeItemHeightTablet;

    public static final int likeItemWidth = R.dimen.likeItemWidth;

    public static final int likeItemWidthTablet = R.dimen.likeItemWidthTablet;

    private AdDimenIds() {
    }
}
