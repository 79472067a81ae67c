package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DimenIds {
    public static final int settingSlideDistance = R.dimen.settingSlideDistance;

    private DimenIds() {
    }
}
