package com.jaltetro.huiben.ad;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class AdIdRes {
    public static final int imageView = R.id.imageView;

    public static final int iv_like_icon = R.id.iv_like_icon;

    public static final int layout_like_selected = R.id.layout_like_selected;

    public static final int tv_age_name = R.id.tv_age_name;

    public static final int tv_like_name = R.id.tv_like_name;

    public static final int view_age_divider = R.id.view_age_divider;

    private AdIdRes() {
    }
}
