package com.jaltetro.huiben.search;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class SearchStyleable {
    public static final int[] FilterSearchView = R.styleable.FilterSearchView;

    public static final int FilterSearchView_enabled = R.styleable.FilterSearchView_enabled;

    private SearchStyleable() {
    }
}
