package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class BookItemDrawables {
    public static final int leftTagDefault = R.drawable.left_tag_default;

    public static final int leftTagLimitFree = R.drawable.left_tag_limit_free;

    public static final int loadMoreCover = R.drawable.load_more_cover;

    private BookItemDrawables() {
    }
}
