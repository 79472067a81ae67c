package com.jaltetro.huiben.web;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class WebViewIds {
    public static final int errorReload = R.id.errorReload;

    private WebViewIds() {
    }
}
