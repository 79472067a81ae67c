/*
 * Gathers dimension ids as static int constants. The private constructor means only the fields are
 * used.
 */
package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DimenRes {
    public static final int book_cover_width = R.dimen.book_cover_width;

    /**
     * Each _pad id sits next to the id it pairs with, e.g. book_cover_width_pad after
     * book_cover_width. homeGroupTabHeightPad writes Pad in camelCase instead.
     */
    public static final int book_cover_width_pad = R.dimen.book_cover_width_pad;

    public static final int historyItemHeight = R.dimen.historyItemHeight;

    public static final int historyItemHorizontalSpacing = R.dimen.historyItemHorizontalSpacing;

    public static final int historyItemVerticalSpacing = R.dimen.historyItemVerticalSpacing;

    public static final int historyItemWidth = R.dimen.historyItemWidth;

    public static final int homeGroupTabHeight = R.dimen.homeGroupTabHeight;

    public static final int homeGroupTabHeightPad = R.dimen.homeGroupTabHeightPad;

    public static final int padProgressWidth = R.dimen.padProgressWidth;

    public static final int padTabHeight = R.dimen.padTabHeight;

    public static final int padTabSpacing = R.dimen.padTabSpacing;

    public static final int tabIconSize = R.dimen.tabIconSize;

    public static final int tabSpacing = R.dimen.tabSpacing;

    private DimenRes() {
    }
}
