/*
 * Each field holds a dimension resource id, not a size, so a caller resolves it through Resources,
 * e.g. getDimensionPixelSize(RankDimens.rank_grid_spacing).
 */
package com.jaltetro.huiben.rank;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class RankDimens {
    /**
     * Each dimension comes as a phone entry and a pad entry; which one applies is chosen by the
     * caller, not here.
     */
    public static final int BOTTOM_OFFSET_PAD = R.dimen.BOTTOM_OFFSET_PAD;

    public static final int BOTTOM_OFFSET_PHONE = R.dimen.BOTTOM_OFFSET_PHONE;

    public static final int BOTTOM_RADIUS_PAD = R.dimen.BOTTOM_RADIUS_PAD;

    public static final int BOTTOM_RADIUS_PHONE = R.dimen.BOTTOM_RADIUS_PHONE;

    public static final int rank_grid_item_width = R.dimen.rank_grid_item_width;

    public static final int rank_grid_item_width_pad = R.dimen.rank_grid_item_width_pad;

    public static final int rank_grid_row_spacing = R.dimen.rank_grid_row_spacing;

    public static final int rank_grid_row_spacing_pad = R.dimen.rank_grid_row_spacing_pad;

    public static final int rank_grid_spacing = R.dimen.rank_grid_spacing;

    public static final int rank_grid_spacing_pad = R.dimen.rank_grid_spacing_pad;

    /**
     * Outside code cannot make instances; only the static ids are read.
     */
    private RankDimens() {
    }
}
