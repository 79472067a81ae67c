package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ReadModeAttrs {
    public static final int[] ReadModeView = R.styleable.ReadModeView;

    public static final int ReadModeView_icon = R.styleable.ReadModeView_icon;

    public static final int ReadModeView_subtitle = R.styleable.ReadModeView_subtitle;

    public static final int ReadModeView_title = R.styleable.ReadModeView_title;

    private ReadModeAttrs() {
    }
}
