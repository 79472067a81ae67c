package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class UserStringIds {
    public static final int badge_item_complete = R.string.badge_item_complete;

    public static final int badge_item_complete_not = R.string.badge_item_complete_not;

    private UserStringIds() {
    }
}
