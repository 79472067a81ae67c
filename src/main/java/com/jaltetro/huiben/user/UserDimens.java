/*
 * Holds R.dimen ids for decoration widths, margins and spacer heights, each in a Narrow and a Wide
 * variant.
 */
package com.jaltetro.huiben.user;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class UserDimens {
    /**
     * These are resource ids, not sizes; a caller turns them into pixels through Resources, for
     * example getDimensionPixelSize. Every Narrow field here has a Wide partner of the same base
     * name, spacerHeight included.
     */
    public static final int decorationWidthNarrow = R.dimen.decorationWidthNarrow;

    public static final int decorationWidthWide = R.dimen.decorationWidthWide;

    public static final int gridDecorationWidthNarrow = R.dimen.gridDecorationWidthNarrow;

    public static final int gridDecorationWidthWide = R.dimen.gridDecorationWidthWide;

    public static final int gridMarginEndNarrow = R.dimen.gridMarginEndNarrow;

    public static final int gridMarginEndWide = R.dimen.gridMarginEndWide;

    public static final int gridMarginStartNarrow = R.dimen.gridMarginStartNarrow;

    public static final int gridMarginStartWide = R.dimen.gridMarginStartWide;

    public static final int itemMarginEndNarrow = R.dimen.itemMarginEndNarrow;

    public static final int itemMarginEndWide = R.dimen.itemMarginEndWide;

    public static final int itemMarginStartNarrow = R.dimen.itemMarginStartNarrow;

    public static final int itemMarginStartWide = R.dimen.itemMarginStartWide;

    public static final int spacerHeightNarrow = R.dimen.spacerHeightNarrow;

    public static final int spacerHeightWide = R.dimen.spacerHeightWide;

    /**
     * Private constructor: the class is only a holder of constants.
     */
    private UserDimens() {
    }
}
