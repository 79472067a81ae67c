package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ServiceViewIds {
    public static final int icon = R.id.icon;

    public static final int imageBottom = R.id.imageBottom;

    public static final int imageTop = R.id.imageTop;

    public static final int iv_red = R.id.iv_red;

    public static final int label = R.id.label;

    public static final int rootView = R.id.rootView;

    public static final int seekBar = R.id.seekBar;

    public static final int tvProgress = R.id.tvProgress;

    public static final int vClose = R.id.vClose;

    private ServiceViewIds() {
    }
}
