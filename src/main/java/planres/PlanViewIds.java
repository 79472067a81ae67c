package planres;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PlanViewIds {
    public static final int bookClickArea = R.id.bookClickArea;

    public static final int bookCover = R.id.bookCover;

    public static final int rbAge6 = R.id.rbAge6;

    public static final int rbIntroduce = R.id.rbIntroduce;

    public static final int readGuideTip = R.id.readGuideTip;

    public static final int tagItem = R.id.tagItem;

    public static final int tagPosition = R.id.tagPosition;

    public static final int weekMasterTitle = R.id.weekMasterTitle;

    public static final int weekNumber = R.id.weekNumber;

    public static final int weekSubTitle = R.id.weekSubTitle;

    private PlanViewIds() {
    }
}
