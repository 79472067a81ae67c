/*
 * Holds the two R.raw ids user_setting_bgm and user_setting_click under shorter field names.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Sounds of the setting screens.
 */
public final class UserSoundRes {
    public static final int bgm = R.raw.user_setting_bgm;

    public static final int click = R.raw.user_setting_click;

    private UserSoundRes() {
    }
}
