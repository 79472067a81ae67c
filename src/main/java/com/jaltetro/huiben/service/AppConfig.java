package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do: the eye-protection
 * icon of the read settings, on and off.
 */
public final class AppConfig {
    public static final int ic_eye_on = R.drawable.service_ic_eye_on;
    public static final int ic_eye_off = R.drawable.service_ic_eye_off;

    private AppConfig() {
    }
}
