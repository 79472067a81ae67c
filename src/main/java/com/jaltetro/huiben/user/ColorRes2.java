package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ColorRes2 {
    public static final int dividerBackground = R.color.dividerBackground;

    public static final int grantedText = R.color.grantedText;

    public static final int refusedText = R.color.refusedText;

    public static final int setting_text_normal = R.color.setting_text_normal;

    public static final int setting_text_vip = R.color.setting_text_vip;

    public static final int statusBar = R.color.statusBar;

    public static final int status_bar_color = R.color.status_bar_color;

    public static final int user_exit_login_text = R.color.user_exit_login_text;

    private ColorRes2() {
    }
}
