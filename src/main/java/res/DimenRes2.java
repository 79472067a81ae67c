package res;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class DimenRes2 {
    public static final int footerHeightNarrow = R.dimen.footerHeightNarrow;

    public static final int footerHeightWide = R.dimen.footerHeightWide;

    public static final int itemHeightNarrow = R.dimen.itemHeightNarrow;

    public static final int itemHeightWide = R.dimen.itemHeightWide;

    public static final int pagePaddingEndNarrow = R.dimen.pagePaddingEndNarrow;

    public static final int pagePaddingEndWide = R.dimen.pagePaddingEndWide;

    public static final int pagePaddingStartNarrow = R.dimen.pagePaddingStartNarrow;

    public static final int pagePaddingStartWide = R.dimen.pagePaddingStartWide;

    private DimenRes2() {
    }
}
