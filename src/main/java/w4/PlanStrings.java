package w4;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class PlanStrings {
    public static final int ageTitle = R.string.ageTitle;

    public static final int introduceTitle = R.string.introduceTitle;

    private PlanStrings() {
    }
}
