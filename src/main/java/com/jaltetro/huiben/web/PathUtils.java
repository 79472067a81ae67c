package com.jaltetro.huiben.web;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PathUtils {
    public static final int backIcon = R.id.backIcon;

    public static final int divider = R.id.divider;

    public static final int loadingIcon = R.id.loadingIcon;

    public static final int loadingLayout = R.id.loadingLayout;

    public static final int titleView = R.id.titleView;

    public static final int toolbar = R.id.toolbar;

    public static final int webContainer = R.id.webContainer;

    private PathUtils() {
    }
}
