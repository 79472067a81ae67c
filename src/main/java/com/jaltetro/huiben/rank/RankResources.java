package com.jaltetro.huiben.rank;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class RankResources {
    public static final int rank_bg_top = R.drawable.rank_bg_top;

    public static final int rank_bg_top_pad = R.drawable.rank_bg_top_pad;

    public static final int rank_loading = R.drawable.rank_loading;

    private RankResources() {
    }
}
