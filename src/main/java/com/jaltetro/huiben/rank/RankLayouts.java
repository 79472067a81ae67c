package com.jaltetro.huiben.rank;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class RankLayouts {
    public static final int rank_activity_day_day_free_rank_list = R.layout.rank_activity_day_day_free_rank_list;

    private RankLayouts() {
    }
}
