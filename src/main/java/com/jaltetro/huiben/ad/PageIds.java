package com.jaltetro.huiben.ad;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PageIds {
    public static final int AGE_DIVISION = R.raw.age_division;

    private PageIds() {
    }
}
