package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class StyleableIds {
    public static final int[] SettingIconLabelView = R.styleable.SettingIconLabelView;

    public static final int SettingIconLabelView_icon = R.styleable.SettingIconLabelView_icon;

    public static final int SettingIconLabelView_text = R.styleable.SettingIconLabelView_text;

    private StyleableIds() {
    }
}
