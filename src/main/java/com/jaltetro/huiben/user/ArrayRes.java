/*
 * Holds the setting screens' array resource ids under constant names, in title and icon pairs for
 * the account, study and privacy sections; the private constructor keeps the class from being
 * instantiated.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Array resources of the setting screens, in the style of the other *Ids holders.
 */
public final class ArrayRes {
    public static final int setting_account_title_list = R.array.setting_account_title_list;

    public static final int setting_account_icon_list = R.array.setting_account_icon_list;

    public static final int setting_study_title_list = R.array.setting_study_title_list;

    public static final int setting_study_icon_list = R.array.setting_study_icon_list;

    public static final int setting_account_privacy_titles = R.array.setting_account_privacy_titles;

    public static final int setting_account_privacy_icons = R.array.setting_account_privacy_icons;

    private ArrayRes() {
    }
}
