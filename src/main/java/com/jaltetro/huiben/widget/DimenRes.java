/*
 * Holds static int aliases of dimension resource ids from R.dimen under the same names. They are
 * ids, not sizes: a caller turns one into pixels through Resources, for example
 * getDimensionPixelSize, so the size for each device comes from the resource files.
 */
package com.jaltetro.huiben.widget;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DimenRes {
    public static final int filterLabelCollapsedWidth = R.dimen.filterLabelCollapsedWidth;

    public static final int filterLabelExpandedWidth = R.dimen.filterLabelExpandedWidth;

    public static final int filterLabelTabIconSize = R.dimen.filterLabelTabIconSize;

    public static final int filterLabelTabMarginBottom = R.dimen.filterLabelTabMarginBottom;

    public static final int filterLabelTabMarginTop = R.dimen.filterLabelTabMarginTop;

    public static final int filterLabelTabletHeight = R.dimen.filterLabelTabletHeight;

    /**
     * The history item size and spacing ids sit beside the plain itemWidth, itemHeight,
     * horizontalSpacing and verticalSpacing ids. The item decorations take pixels, so any id from
     * here must be resolved to pixels before it is passed to them.
     */
    public static final int historyItemHeight = R.dimen.historyItemHeight;

    public static final int historyItemHorizontalSpacing = R.dimen.historyItemHorizontalSpacing;

    public static final int historyItemVerticalSpacing = R.dimen.historyItemVerticalSpacing;

    public static final int historyItemWidth = R.dimen.historyItemWidth;

    public static final int horizontalSpacing = R.dimen.horizontalSpacing;

    public static final int itemHeight = R.dimen.itemHeight;

    public static final int itemWidth = R.dimen.itemWidth;

    public static final int verticalSpacing = R.dimen.verticalSpacing;

    private DimenRes() {
    }
}
