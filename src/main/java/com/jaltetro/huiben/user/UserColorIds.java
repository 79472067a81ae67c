package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class UserColorIds {
    public static final int badge_text_finished = R.color.badge_text_finished;

    public static final int badge_text_unfinished = R.color.badge_text_unfinished;

    private UserColorIds() {
    }
}
