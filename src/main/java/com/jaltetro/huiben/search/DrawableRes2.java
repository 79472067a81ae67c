package com.jaltetro.huiben.search;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DrawableRes2 {
    public static final int placeholder = R.drawable.placeholder;

    public static final int resourceIdFirst = R.drawable.resource_id_first;

    private DrawableRes2() {
    }
}
