package com.jaltetro.huiben.task;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class SoundEffectIds {
    public static final int click = R.raw.click;

    public static final int clickSound = R.raw.click_sound;

    public static final int exChangeClick = R.raw.ex_change_click;

    public static final int exchange_success = R.raw.exchange_success;

    private SoundEffectIds() {
    }
}
