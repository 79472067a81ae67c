package resources;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class ResumeChain {
    public static final int bookContent = R.id.bookContent;

    public static final int itemDataTag = R.id.itemDataTag;

    public static final int itemPositionTag = R.id.itemPositionTag;

    public static final int monthSelectedIcon = R.id.monthSelectedIcon;

    public static final int monthTitle = R.id.monthTitle;

    public static final int pagView = R.id.pagView;

    private ResumeChain() {
    }
}
