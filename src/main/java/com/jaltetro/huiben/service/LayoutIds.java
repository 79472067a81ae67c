package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class LayoutIds {
    public static final int sherlockDownloadingPopup = R.layout.sherlock_downloading_popup;

    public static final int view_setting_icon_label = R.layout.view_setting_icon_label;

    private LayoutIds() {
    }
}
