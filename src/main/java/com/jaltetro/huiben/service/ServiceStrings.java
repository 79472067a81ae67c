/*
 * Exposes string resources from R.string under the names callers use, with one field per string
 * and each field named exactly like its R field. As in the other holders, the values are read from
 * R when the class initializes. They cannot be used as constants unless R's fields are constants.
 */
package com.jaltetro.huiben.service;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ServiceStrings {
    public static final int SERVICE_GET_RESOURCE_FAIL = R.string.SERVICE_GET_RESOURCE_FAIL;

    /**
     * Each loadError field keeps the numeric suffix of its R name unchanged; loadErrorDefault is
     * the one without a suffix.
     */
    public static final int loadError1010 = R.string.loadError1010;

    public static final int loadError1020 = R.string.loadError1020;

    public static final int loadError1021 = R.string.loadError1021;

    public static final int loadError1022 = R.string.loadError1022;

    public static final int loadError1023 = R.string.loadError1023;

    public static final int loadError1026 = R.string.loadError1026;

    public static final int loadError1031 = R.string.loadError1031;

    public static final int loadError1032 = R.string.loadError1032;

    public static final int loadErrorDefault = R.string.loadErrorDefault;

    public static final int loadNextPageFail = R.string.loadNextPageFail;

    public static final int resourceCheckFailedTip = R.string.resourceCheckFailedTip;

    public static final int resourceFail = R.string.resourceFail;

    public static final int service_close_auto_flip_page = R.string.service_close_auto_flip_page;

    public static final int service_eye_close = R.string.service_eye_close;

    public static final int service_eye_mode = R.string.service_eye_mode;

    public static final int service_eye_open = R.string.service_eye_open;

    public static final int service_open_auto_flip_page = R.string.service_open_auto_flip_page;

    public static final int service_shop_hint = R.string.service_shop_hint;

    public static final int service_shop_hint_highlight_text = R.string.service_shop_hint_highlight_text;

    public static final int shareSuccess = R.string.shareSuccess;

    public static final int shareUnavailable = R.string.shareUnavailable;

    /**
     * Private, so the class is never instantiated and only carries static ids.
     */
    private ServiceStrings() {
    }
}
