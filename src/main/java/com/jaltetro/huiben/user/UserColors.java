package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class UserColors {
    public static final int linkColor = R.color.linkColor;

    private UserColors() {
    }
}
